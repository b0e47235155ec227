/*
 * A query parameter's name and whether the endpoint requires it.
 */
package io.brirabex

class QueryParam(val name: String, val required: Boolean)
