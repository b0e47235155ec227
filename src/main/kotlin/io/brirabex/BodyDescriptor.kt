package io.brirabex

/**
 * The body type's name and its schema, from which the sample JSON is built.
 */
class BodyDescriptor(val name: String, val schema: ObjectSchema)
