// Stand-in for the IDE (stubs/).
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** The libraries are the classes the stand-in IDE loads, JDK included, outside the project folder. */
public final class ProjectScope {
  public static GlobalSearchScope getLibrariesScope(Project project) {
    GlobalSearchScope projectFiles = GlobalSearchScope.projectScope(project);
    return new GlobalSearchScope() {
      @Override
      public boolean contains(VirtualFile file) { return file != null && !projectFiles.contains(file); }

      @Override
      public boolean isSearchInLibraries() { return true; }
    };
  }
}
