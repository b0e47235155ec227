/*
 * Gathers the parts of one request before ApiRequest is built. The parameter lists default to
 * empty, while bodyDescriptor has no default and may be null.
 */
package io.brirabex

class RequestDescriptor(
    val bodyType: BodyType,
    val queryParams: List<QueryParam> = emptyList(),
    val formDataParams: List<FormDataField> = emptyList(),
    val urlEncodedParams: List<FormField> = emptyList(),
    val headers: List<Header> = emptyList(),
    val bodyDescriptor: BodyDescriptor?,
)
