// Stand-in for the IDE (stubs/).
package com.intellij.lang.javascript.config;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.Collection;

public interface JSImportResolveContext {
  String[] getImplicitExtensions();

  Collection<VirtualFile> getDefaultRoots(Project project, String name, VirtualFile file);
}
