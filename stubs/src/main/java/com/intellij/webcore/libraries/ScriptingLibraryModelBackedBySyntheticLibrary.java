// Stand-in for the IDE (stubs/).
package com.intellij.webcore.libraries;

import com.intellij.openapi.roots.SyntheticLibrary;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/** A library whose files come from a synthetic library, such as a node_modules folder. */
public abstract class ScriptingLibraryModelBackedBySyntheticLibrary extends ScriptingLibraryModel {
  protected ScriptingLibraryModelBackedBySyntheticLibrary(String name, String[] urls, LibraryLevel level, boolean isCompact) {
    super(name, Set.of());
  }

  public abstract SyntheticLibrary getSyntheticLibrary();

  public void collectFilesWithGlobalDefinitions(Collection<VirtualFile> files) {
  }

  public boolean shouldIndexSourcesWithoutMappings() { return true; }

  public List<VirtualFile> getDefaultMappings() { return List.of(); }
}
