package io.brirabex

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/**
 * Told when the libraries that scripts see change, e.g. the libraries directory setting.
 */
interface PredefinedLibrariesInvalidator {
    /**
     * Receives the project whose script library set changed, so that project's cached library data
     * can be dropped.
     */
    fun invalidatePredefinedLibrariesCache(project: Project)

    companion object {
        val EP_NAME = ExtensionPointName.create<PredefinedLibrariesInvalidator>("io.brirabex.predefinedLibrariesInvalidator")
    }
}
