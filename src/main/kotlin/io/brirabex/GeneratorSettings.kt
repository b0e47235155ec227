/*
 * Base settings shared by every framework; by default each request is named after its method.
 */
package io.brirabex

open class GeneratorSettings(var requestNamingStrategy: RequestNamingStrategy = RequestNamingStrategy.METHOD_NAME)
