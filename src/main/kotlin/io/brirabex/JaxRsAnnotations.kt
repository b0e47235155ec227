/*
 * Lists the JAX-RS annotation names searched on methods, and maps each one, plus @Path, to the
 * HttpMethod case that handles it.
 */
package io.brirabex

internal val ANNOTATIONS_TO_SEARCH = setOf(
  "javax.ws.rs.GET",
  "javax.ws.rs.HEAD",
  "javax.ws.rs.DELETE",
  "javax.ws.rs.POST",
  "javax.ws.rs.PUT",
  "javax.ws.rs.OPTIONS",
  "javax.ws.rs.HttpMethod",
)

internal val ALL_METHOD_ANNOTATIONS = mapOf(
  "javax.ws.rs.GET" to HttpMethod.GET,
  "javax.ws.rs.HEAD" to HttpMethod.HEAD,
  "javax.ws.rs.DELETE" to HttpMethod.DELETE,
  "javax.ws.rs.POST" to HttpMethod.POST,
  "javax.ws.rs.PUT" to HttpMethod.PUT,
  "javax.ws.rs.OPTIONS" to HttpMethod.OPTIONS,
  "javax.ws.rs.HttpMethod" to HttpMethod.HTTP_METHOD,
  "javax.ws.rs.Path" to HttpMethod.PATH,
)
