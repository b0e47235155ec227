// Stand-in for the IDE (stubs/).
package com.intellij.webcore.libraries;

import com.intellij.openapi.vfs.VirtualFile;
import java.util.Set;

public class ScriptingLibraryModel {
  public enum LibraryLevel { PREDEFINED }

  private final String name;
  private final Set<VirtualFile> sourceFiles;

  protected ScriptingLibraryModel(String name, Set<VirtualFile> sourceFiles) {
    this.name = name;
    this.sourceFiles = sourceFiles;
  }

  public static ScriptingLibraryModel createPredefinedLibrary(String name, VirtualFile[] files, boolean isCompact) {
    // isCompact is ignored here.
    return new ScriptingLibraryModel(name, Set.of(files));
  }

  public String getName() { return name; }

  public Set<VirtualFile> getSourceFiles() { return sourceFiles; }

  public Set<VirtualFile> getAllFiles() { return getSourceFiles(); }
}
