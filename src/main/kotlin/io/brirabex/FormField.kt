/*
 * The name of one url-encoded form field of a request.
 */
package io.brirabex

class FormField(val name: String)
