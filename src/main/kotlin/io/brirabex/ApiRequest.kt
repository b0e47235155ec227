/*
 * Describes one imported request. All fields are fixed at construction except the id, which the
 * generator assigns after parsing. The class is not a data class, so the import context's maps key
 * each request by identity.
 */
package io.brirabex

class ApiRequest(
    val name: String,
    val method: String,
    val path: String,
    val url: String,
    val bodyType: BodyType,
    val queryParams: List<QueryParam>,
    val formDataParams: List<FormDataField>,
    val urlEncodedParams: List<FormField>,
    val headers: List<Header>,
    val jsonBody: String?,
) {
    /**
     * Set by the generator from the request's source, so a re-import keeps it.
     */
    var id: String = ""

    /**
     * create picks the name through the naming strategy. With methodName getUser and path
     * /users/{id}, METHOD_NAME gives getUser and PATH gives /users/{id}.
     */
    companion object {
        fun create(
            path: String,
            url: String,
            httpMethod: String,
            methodName: String,
            namingStrategy: RequestNamingStrategy,
            bodyType: BodyType,
            queryParams: List<QueryParam>,
            formDataParams: List<FormDataField>,
            urlEncodedParams: List<FormField>,
            headers: List<Header>,
            jsonBody: String?,
        ) = ApiRequest(
            namingStrategy.requestName(methodName, path), httpMethod, path, url, bodyType,
            queryParams, formDataParams, urlEncodedParams, headers, jsonBody,
        )
    }
}
