/*
 * Builds predefined libraries from declaration files bundled as class-path resources, one for chai
 * typings and one for BriraBex definitions. Each resource is reached through a pointer that tags
 * the file as a bundled library file whenever it is fetched. predefinedJCLibraries keeps only the
 * libraries whose files can be found.
 */
package io.brirabex

import com.intellij.lang.javascript.library.JSPredefinedLibraryProvider
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.impl.LightFilePointer
import com.intellij.webcore.libraries.ScriptingLibraryModel

object BriraBexLibraries {

  /**
   * Both pointers are created on first use and then reused.
   */
  private val chaiPointer: LightFilePointer by lazy { getChaiLibraryPointer() }

  private val briraBexDtsPointer: LightFilePointer by lazy { getBriraBexDtsLibraryPointer() }

  internal fun getChaiLibraryPointer(): LightFilePointer {
    return getLibrary("/node_modules/@types/chai/index.d.ts")
  }

  internal fun getBriraBexDtsLibraryPointer(): LightFilePointer {
    return getLibrary("/node_modules/jet-client/jet-client.d.ts")
  }

  private fun getLibrary(path: String): LightFilePointer {
    // The leading slash makes the path absolute within the class loader, and the !! throws if the
    // resource is not bundled.
    return BundledLightFilePointer(PredefinedJCLibraryProvider::class.java.getResource(path).let {
      VfsUtilCore.convertFromUrl(it!!)
    })
  }

  @JvmStatic
  fun predefinedJCLibraries(): Array<ScriptingLibraryModel> {
    // If a cached pointer yields no file, a fresh pointer is tried once. A library whose file is
    // still missing is dropped, so the array has zero, one or two entries, all with the same name.
    return arrayOf(
      (chaiPointer.file
        ?: getChaiLibraryPointer().file)?.let { library ->
        ScriptingLibraryModel.createPredefinedLibrary("BriraBex Library", arrayOf(library), false)
      },
      (briraBexDtsPointer.file
        ?: getBriraBexDtsLibraryPointer().file)?.let { library ->
        ScriptingLibraryModel.createPredefinedLibrary("BriraBex Library", arrayOf(library), false)
      }
    ).filterNotNull().toTypedArray()
  }

  private class BundledLightFilePointer(s: String) : LightFilePointer(s) {

    override fun getFile(): VirtualFile? {
      return super.getFile()?.also {
        // putUserDataIfAbsent leaves an existing flag untouched, so repeated calls do not
        // overwrite it.
        it.putUserDataIfAbsent(JSPredefinedLibraryProvider.BUNDLED_LIBRARY_FILE, true)
      }
    }

  }

}
