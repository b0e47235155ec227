/*
 * Turns a body schema into a sample value tree of maps, one-element lists and scalars, then
 * renders that tree as JSON indented by two spaces per level. Every date comes from the fixed
 * sampleDate and every scalar is a constant, so the same schema always yields the same text.
 */
package io.brirabex

import com.intellij.psi.PsiElement
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Builds a sample JSON body from a body descriptor's schema.
 */
object JsonGenerator {
    /**
     * One fixed instant in UTC, so date samples do not depend on when or where the code runs.
     */
    private val sampleDate = ZonedDateTime.of(2024, 1, 15, 10, 30, 0, 0, ZoneOffset.UTC)

    fun generateJson(bodyDescriptor: BodyDescriptor): String {
        val schema = bodyDescriptor.schema
        val sample = sample(schema, emptyList())
        // A root name wraps the sample as a one-key object, e.g. {"user": {...}}.
        return render(schema.rootName?.let { mapOf(it to sample) } ?: sample, "")
    }

    /**
     * A class met again inside itself gives null, so a recursive type stops.
     */
    private fun sample(schema: TypeSchema, enclosing: List<PsiElement?>): Any? {
        // Scalars get fixed placeholders: 0 for integers, 0.0 for decimals, true for booleans,
        // "string" for strings and null for untyped values.
        val value = when (schema) {
            is IntegerSchema -> 0
            is DecimalSchema -> 0.0
            is BooleanSchema -> true
            is StringSchema -> "string"
            is AnySchema -> null
            is DateTimeSchema -> dateTime(schema)
            is ObjectSchema -> {
                val element = schema.pointer?.element
                // A map schema has no pointer, so its element is null and never counts as a cycle.
                // The early return also skips the list wrapping, so a recursive collection
                // property gives null rather than [null].
                if (element != null && element in enclosing) return null
                schema.properties.mapValues { sample(it.value, enclosing + element) }
            }
        }
        // A collection is sampled as a one-element list of the item sample.
        return if (schema.isCollection) listOf(value) else value
    }

    private fun dateTime(schema: DateTimeSchema): Any = when (schema.format) {
        // If the pattern cannot be used, including a null pattern, the result falls back to the
        // pattern text, or to an empty string when there is none.
        DateTimeFormat.PATTERN -> runCatching { DateTimeFormatter.ofPattern(schema.pattern).format(sampleDate) }.getOrDefault(schema.pattern ?: "")
        DateTimeFormat.ISO_DATE -> DateTimeFormatter.ISO_LOCAL_DATE.format(sampleDate)
        DateTimeFormat.ISO_TIME -> DateTimeFormatter.ISO_LOCAL_TIME.format(sampleDate)
        DateTimeFormat.ISO_DATE_TIME -> DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(sampleDate)
        // This returns a Long, so render writes it as a bare number.
        DateTimeFormat.UNIX_TIMESTAMP_MILLIS -> sampleDate.toInstant().toEpochMilli()
    }

    /**
     * Each level adds two spaces. For example, the map {n=0} at indent "" renders as "{", then a
     * line "  \"n\": 0", then "}". An empty map becomes "{}".
     */
    private fun render(value: Any?, indent: String): String = when (value) {
        is Map<*, *> -> if (value.isEmpty()) "{}" else value.entries.joinToString(",\n", "{\n", "\n$indent}") {
            "$indent  ${quote(it.key.toString())}: ${render(it.value, "$indent  ")}"
        }
        is List<*> -> value.joinToString(",\n", "[\n", "\n$indent]") { "$indent  ${render(it, "$indent  ")}" }
        is String -> quote(value)
        else -> value.toString()
    }

    /**
     * Only backslashes and double quotes are escaped.
     */
    private fun quote(text: String) = "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
}
