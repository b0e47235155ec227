/*
 * Presents a NodeModulesLibraryDirectory as a predefined scripting library whose contents come
 * from the directory's synthetic library rather than from a file list. It declares no source
 * files, collects no global definitions and skips indexing sources without mappings.
 */
package io.brirabex

import com.intellij.javascript.nodejs.library.node_modules.NodeModulesLibraryDirectory
import com.intellij.openapi.roots.SyntheticLibrary
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.ArrayUtilRt
import com.intellij.webcore.libraries.ScriptingLibraryModel
import com.intellij.webcore.libraries.ScriptingLibraryModelBackedBySyntheticLibrary

class BriraBexLibraryModel(private val myLibraryDir: NodeModulesLibraryDirectory)
  : ScriptingLibraryModelBackedBySyntheticLibrary(myLibraryDir.libraryName,
                                                  ArrayUtilRt.EMPTY_STRING_ARRAY,
                                                  ScriptingLibraryModel.LibraryLevel.PREDEFINED,
                                                  false) {

  override fun getSourceFiles(): Set<VirtualFile> {
    return emptySet()
  }

  override fun collectFilesWithGlobalDefinitions(files: Collection<VirtualFile>) {
  }

  override fun shouldIndexSourcesWithoutMappings(): Boolean {
    return false
  }

  /**
   * The mapping is the directory that contains node_modules, not node_modules itself.
   */
  override fun getDefaultMappings() = listOf(myLibraryDir.nodeModulesDir.parent)
  override fun getSyntheticLibrary(): SyntheticLibrary {
    return myLibraryDir.library
  }

}
