// Stand-in for the IDE (stubs/).
package com.intellij.lang.javascript.library;

import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.impl.LightFilePointer;
import java.util.Set;

/** The stand-in's core JavaScript libraries are two small declaration files of its own. */
public final class JSCorePredefinedLibrariesProvider {
  public static Set<VirtualFile> getJavaScriptCorePredefinedLibraryFiles() { return Set.of(file("es5.d.ts")); }

  public static Set<VirtualFile> getES6CorePredefinedLibraryFiles() { return Set.of(file("es6.d.ts")); }

  private static VirtualFile file(String name) {
    return new LightFilePointer(VfsUtilCore.convertFromUrl(JSCorePredefinedLibrariesProvider.class.getResource("/standin/" + name))).getFile();
  }
}
