package io.brirabex

enum class HttpVerb {
    GET,
    HEAD,
    POST,
    PUT,
    PATCH,
    DELETE,
    OPTIONS,
    TRACE;

    val method: String get() = name

    /**
     * An unknown verb such as "LINK" throws IllegalArgumentException.
     */
    companion object {
        /**
         * Takes a verb in any case, also as a qualified constant such as RequestMethod.POST.
         */
        fun from(value: String): HttpVerb = valueOf(value.substringAfterLast('.').trim().uppercase())
    }
}
