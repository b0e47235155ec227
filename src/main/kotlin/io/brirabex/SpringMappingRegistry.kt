package io.brirabex

object SpringMappingRegistry {
    /**
     * RequestMapping maps to null because its verb comes from the annotation's "method" attribute.
     */
    val ANNOTATION_TO_METHODS = mapOf(
        "org.springframework.web.bind.annotation.RequestMapping" to null,
        "org.springframework.web.bind.annotation.GetMapping" to HttpMethod2.GET,
        "org.springframework.web.bind.annotation.PostMapping" to HttpMethod2.POST,
        "org.springframework.web.bind.annotation.PutMapping" to HttpMethod2.PUT,
        "org.springframework.web.bind.annotation.DeleteMapping" to HttpMethod2.DELETE,
        "org.springframework.web.bind.annotation.PatchMapping" to HttpMethod2.PATCH
    )
}
