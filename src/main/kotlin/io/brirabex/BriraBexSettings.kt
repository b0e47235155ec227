package io.brirabex

import com.intellij.openapi.project.Project

/**
 * Project settings: the variables that fill {{name}} placeholders in requests, and the external
 * node_modules folder that scripts may import from.
 */
class BriraBexSettings(private val project: Project) {
    val variables = mutableMapOf<String, String>()

    /**
     * A change invalidates the cached libraries through every registered invalidator.
     */
    var librariesDirectory: String = ""
        set(value) {
            // Assigned before invalidating, so invalidators reading the setting see the new value;
            // an unchanged value also invalidates.
            field = value
            PredefinedLibrariesInvalidator.EP_NAME.extensions.forEach { it.invalidatePredefinedLibrariesCache(project) }
        }
}
