package io.brirabex

/**
 * For example 'a' gives a, while 'a" and a lone quote come back unchanged.
 */
object StringLiteralUtil {
    /**
     * Strips one pair of matching quotes (', " or `) around the text; other text comes back as it is.
     */
    fun unquoted(text: String): String =
        if (text.length >= 2 && text[0] in "'\"`" && text.last() == text[0]) text.substring(1, text.length - 1) else text
}
