package io.brirabex

/**
 * A header taken from a parameter has no value yet.
 */
class Header(val name: String, val value: String = "")
