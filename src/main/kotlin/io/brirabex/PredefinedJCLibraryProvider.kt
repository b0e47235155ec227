/*
 * Supplies the bundled chai and BriraBex declaration libraries as predefined libraries, with the
 * same list for every project.
 */
package io.brirabex

import com.intellij.lang.javascript.library.JSPredefinedLibraryProvider
import com.intellij.openapi.project.Project
import com.intellij.webcore.libraries.ScriptingLibraryModel

class PredefinedJCLibraryProvider : JSPredefinedLibraryProvider() {
  override fun getPredefinedLibraries(project: Project): Array<ScriptingLibraryModel> {
    return BriraBexLibraries.predefinedJCLibraries()
  }
}
