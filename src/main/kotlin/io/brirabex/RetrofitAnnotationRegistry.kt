/*
 * Indexes every RetrofitHttpMethod by annotationName; duplicate names keep the last entry.
 */
package io.brirabex

object RetrofitAnnotationRegistry {
    val ANNOTATIONS_TO_SEARCH = RetrofitHttpMethod.values().associateBy { it.annotationName }
}
