/*
 * The key of one multipart form-data part of a request.
 */
package io.brirabex

class FormDataField(val key: String)
