package io.brirabex

enum class BodyType(val contentType: String?) {
    NO_BODY(null),
    JSON("application/json"),
    FORM_URL_ENCODED("application/x-www-form-urlencoded"),
    FORM_DATA("multipart/form-data");

    /**
     * Matching is case-sensitive, e.g. "Application/JSON" gives NO_BODY; NO_BODY itself never
     * matches.
     */
    companion object {
        /**
         * Parameters such as a charset are ignored; an unknown media type gives NO_BODY.
         */
        fun fromContentType(contentType: String): BodyType =
            entries.firstOrNull { it.contentType != null && contentType.trim().startsWith(it.contentType) } ?: NO_BODY
    }
}
