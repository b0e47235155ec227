/*
 * Gives elements in files that carry a script context provider a resolve scope made only of the
 * core JavaScript and ES6 library files plus every file of the bundled BriraBex libraries. Other
 * files get null.
 */
package io.brirabex

import com.intellij.lang.javascript.library.JSCorePredefinedLibrariesProvider
import com.intellij.lang.javascript.psi.resolve.JSElementResolveScopeProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.search.GlobalSearchScope

class BriraBexResolveScopeProvider : JSElementResolveScopeProvider {

  override fun getElementResolveScope(element: PsiElement): GlobalSearchScope? {
    val containingFile = element.containingFile
    val context = containingFile.getCopyableUserData(JsContextKeys.SCRIPT_CONTEXT_PROVIDER_KEY)
    if (context != null) {
      val project = element.project

      // The scope is limited to core JavaScript, ES6 and the bundled BriraBex definitions, so
      // project files are not visible from these scripts.
      return GlobalSearchScope.filesScope(project,
        ArrayList(JSCorePredefinedLibrariesProvider.getJavaScriptCorePredefinedLibraryFiles())
          .also { scope ->
            scope.addAll(JSCorePredefinedLibrariesProvider.getES6CorePredefinedLibraryFiles())
          }
          .also {
            // Library files are collected afresh on every call, including any BriraBex library
            // whose file was missing before.
            scope -> scope.addAll(BriraBexLibraries.predefinedJCLibraries()
          .flatMap { lib -> lib.allFiles })
      })
    }
    // Files without a script context provider get no scope from this provider.
    return null
  }

}
