/*
 * Resolves module paths in files flagged as BriraBex files against the external library directory
 * and its @types child. The path loses any file URL prefix and is then resolved relative to the
 * importing file, with a context that adds those two directories to the default roots. It depends
 * on BriraBexExternalLibraryProvider having cached a root for the project, which happens in
 * getPredefinedLibraries. Without that entry nothing resolves here.
 */
package io.brirabex

import com.intellij.lang.ecmascript6.resolve.JSFileReferencesUtil
import com.intellij.lang.ecmascript6.resolve.JSProcessedPath
import com.intellij.lang.javascript.config.JSImportResolveContext
import com.intellij.lang.javascript.frameworks.modules.JSResolvableModuleReferenceContributor
import com.intellij.lang.javascript.frameworks.modules.resolver.JSDefaultFileReferenceContext
import com.intellij.lang.javascript.frameworks.modules.resolver.JSFileImportsResolverImpl
import com.intellij.lang.javascript.psi.resolve.JSResolveResult
import com.intellij.lang.typescript.tsconfig.TypeScriptConfig
import com.intellij.lang.typescript.tsconfig.TypeScriptConfigUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.ResolveResult
import com.intellij.psi.util.PsiUtilCore

class BriraBexModuleReferenceContributor : JSResolvableModuleReferenceContributor() {
  /**
   * The largest possible Int is returned as this contributor's weight.
   */
  override fun getDefaultWeight(): Int = Int.MAX_VALUE

  override fun resolveElement(element: PsiElement, path: String): Array<ResolveResult> {
    val containingFile = element.containingFile

    // No result when the element has no containing file or that file has no virtual file.
    val virtualFile = containingFile?.virtualFile ?: return ResolveResult.EMPTY_ARRAY
    // Only files flagged as BriraBex files resolve through here; the flag must be exactly true,
    // so null counts as unset.
    if (virtualFile.getCopyableUserData(BriraBexKeys.JET_CLIENT_FILE_KEY) != true
    ) return ResolveResult.EMPTY_ARRAY

    var resolvedPath = JSProcessedPath.getActualPathString(path)
    // When a file URL prefix is found, it is cut off so only the plain path is resolved.
    val fileUrl = JSFileReferencesUtil.findFileUrlPrefix(resolvedPath)
    fileUrl?.let {
      resolvedPath = resolvedPath.substring(fileUrl.length)
    }

    val project = element.project
    val nodeModules = getJCExternalJSLibraryProvider().getRootDir(project) ?: return ResolveResult.EMPTY_ARRAY
    // Null when there is no @types child. listOfNotNull in the context then drops it from the
    // roots.
    val typings = nodeModules.findChild("@types")
    // The config may be null, and it is passed on to the context unchecked.
    val config = TypeScriptConfigUtil.getConfigForPsiFile(element.containingFile, true)

    val importResolveContext: JSImportResolveContext = BriraBexFileReferenceContext(resolvedPath, element, typings, nodeModules, config)
    val resolver = JSFileImportsResolverImpl(project, importResolveContext, importResolveContext.implicitExtensions)

    val resolveResult = resolver.resolveDirectFile(resolvedPath, virtualFile).resolvedTarget()
    val targetFile = PsiUtilCore.findFileSystemItem(project, resolveResult)
    // At most one result is returned: the file-system item the path resolved to.
    return if (targetFile != null) arrayOf(JSResolveResult(targetFile)) else ResolveResult.EMPTY_ARRAY
  }

  private class BriraBexFileReferenceContext(
    reference: String,
    element: PsiElement,
    private val typings: VirtualFile?,
    private val nodeModules: VirtualFile?,
    config: TypeScriptConfig?
  ) : JSDefaultFileReferenceContext(reference, element, config) {
    override fun getDefaultRoots(project: Project, name: String, file: VirtualFile): Collection<VirtualFile> {
      // The two extra roots come after the inherited ones, @types before the library directory.
      return super.getDefaultRoots(project, name, file) + listOfNotNull(typings, nodeModules)
    }
  }
}
