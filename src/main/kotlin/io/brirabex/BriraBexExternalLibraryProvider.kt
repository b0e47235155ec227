/*
 * Turns the directory path set in the project's BriraBexSettings into a predefined JavaScript
 * library backed by that node_modules-style directory, and caches the resolved directory per
 * project. getPredefinedLibraries refreshes the cache on every call. getRootDir and
 * getRequiredLibraryFilesToIndex only read it, so they reflect whatever the last
 * getPredefinedLibraries call found for each project.
 */
package io.brirabex

import com.intellij.javascript.nodejs.library.node_modules.NodeModulesDirectoryManager
import com.intellij.javascript.nodejs.library.node_modules.NodeModulesLibraryDirectory
import com.intellij.lang.javascript.library.JSPredefinedLibraryProvider
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.webcore.libraries.ScriptingLibraryModel
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap

class BriraBexExternalLibraryProvider : JSPredefinedLibraryProvider() {

  /**
   * Maps each project to its configured path string and the VirtualFile it resolved to. Entries
   * exist only while the setting is non-blank and points at a valid directory.
   */
  private val cachedDirectories = ConcurrentHashMap<Project, Pair<String, VirtualFile>>()

  override fun getPredefinedLibraries(project: Project): Array<ScriptingLibraryModel> {
    val manager = NodeModulesDirectoryManager.getInstance(project)
    val settings = project.service<BriraBexSettings>()

    val directory = settings.librariesDirectory
    if (directory.isBlank()) {
      cachedDirectories.remove(project)
      return emptyArray()
    }

    val dir = LocalFileSystem.getInstance().findFileByNioFile(Path.of(directory))
    // A path that resolves to nothing, or to a regular file, removes the entry and yields no
    // library.
    return if (dir != null && dir.exists() && dir.isDirectory && dir.isValid) {
      cachedDirectories[project] = directory to dir
      arrayOf(BriraBexLibraryModel(NodeModulesLibraryDirectory(manager, dir, "BriraBex External Library")))
    }
    else {
      cachedDirectories.remove(project)
      emptyArray()
    }
  }

  fun getRootDir(project: Project): VirtualFile? {
    // Null when the project has no cached entry, meaning no usable directory was found.
    return cachedDirectories[project].let { it?.second }
  }

  override fun getRequiredLibraryFilesToIndex(): MutableSet<VirtualFile> {
    // One directory per project that currently has a cached entry.
    return cachedDirectories.values.map { it.second }.toMutableSet()
  }

}
