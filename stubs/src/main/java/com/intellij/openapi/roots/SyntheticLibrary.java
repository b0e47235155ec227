// Stand-in for the IDE (stubs/).
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;
import java.util.Collection;

public abstract class SyntheticLibrary {
  public abstract Collection<VirtualFile> getSourceRoots();
}
