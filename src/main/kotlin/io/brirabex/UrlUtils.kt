package io.brirabex

/**
 * Example: combineUrls("/api/", null, "", "users") gives api/users, with no leading slash.
 */
object UrlUtils {
    /**
     * Joins the parts with one slash between them; null and empty parts are dropped.
     */
    fun combineUrls(vararg parts: String?): String =
        parts.filterNotNull().map { it.trim('/') }.filter { it.isNotEmpty() }.joinToString("/")
}
