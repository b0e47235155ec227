// Stand-in for the IDE (stubs/).
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Set;

public abstract class GlobalSearchScope extends SearchScope {
  public boolean isSearchInLibraries() { return false; }

  public static GlobalSearchScope projectScope(Project project) {
    Path base = Path.of(project.getBasePath()).toAbsolutePath().normalize();
    return new GlobalSearchScope() {
      // Any file under the base folder counts here, while the IDE goes by the project's content
      // roots.
      @Override
      public boolean contains(VirtualFile file) { return file != null && file.toNioPath().startsWith(base); }
    };
  }

  public static GlobalSearchScope filesScope(Project project, Collection<? extends VirtualFile> files) {
    Set<VirtualFile> scope = Set.copyOf(files);
    return new GlobalSearchScope() {
      @Override
      public boolean contains(VirtualFile file) { return scope.contains(file); }
    };
  }
}
