/*
 * Lists the request verbs, along with HTTP_METHOD and PATH entries beside them.
 */
package io.brirabex

enum class HttpMethod {
    GET,
    HEAD,
    DELETE,
    POST,
    PUT,
    OPTIONS,
    HTTP_METHOD,
    PATH;
}
