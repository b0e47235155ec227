/*
 * Maps Spring mapping annotations to their fixed HTTP verb. RequestMapping maps to null, so the
 * parser reads its method attribute instead, while its key still marks a method as mapped.
 */
package io.brirabex

object SpringMappingRegistry {
    val ANNOTATION_TO_METHODS = mapOf(
        "org.springframework.web.bind.annotation.RequestMapping" to null,
        "org.springframework.web.bind.annotation.GetMapping" to HttpVerb.GET,
        "org.springframework.web.bind.annotation.PostMapping" to HttpVerb.POST,
        "org.springframework.web.bind.annotation.PutMapping" to HttpVerb.PUT,
        "org.springframework.web.bind.annotation.DeleteMapping" to HttpVerb.DELETE,
        "org.springframework.web.bind.annotation.PatchMapping" to HttpVerb.PATCH
    )
}
