/*
 * JAX-RS import settings, adding nothing to the inherited naming strategy.
 */
package io.brirabex

class ParseOptions : GeneratorSettings()
