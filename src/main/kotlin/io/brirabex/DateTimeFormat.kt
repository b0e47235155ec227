/*
 * How JsonGenerator writes a date-time sample: by pattern, in an ISO form, or as epoch
 * milliseconds.
 */
package io.brirabex

enum class DateTimeFormat {
    PATTERN,
    ISO_DATE,
    ISO_TIME,
    ISO_DATE_TIME,
    UNIX_TIMESTAMP_MILLIS,
}
