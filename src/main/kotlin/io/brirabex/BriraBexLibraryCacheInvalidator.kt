/*
 * Clears the project's cached predefined JavaScript libraries so the providers are queried again.
 */
package io.brirabex

import com.intellij.lang.javascript.library.JSPredefinedLibraryManager
import com.intellij.openapi.project.Project

class BriraBexLibraryCacheInvalidator : PredefinedLibrariesInvalidator {
  override fun invalidatePredefinedLibrariesCache(project: Project) {
    JSPredefinedLibraryManager.getPredefinedLibraryManager(project).invalidatePredefinedLibrariesCache()
  }
}
