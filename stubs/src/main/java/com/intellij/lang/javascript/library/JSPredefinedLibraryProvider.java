// Stand-in for the IDE (stubs/).
package com.intellij.lang.javascript.library;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.webcore.libraries.ScriptingLibraryModel;
import java.util.Set;

public abstract class JSPredefinedLibraryProvider {
  public static final ExtensionPointName<JSPredefinedLibraryProvider> EP_NAME = ExtensionPointName.create("JavaScript.predefinedLibraryProvider");
  public static final Key<Boolean> BUNDLED_LIBRARY_FILE = Key.create("BUNDLED_LIBRARY_FILE");

  public abstract ScriptingLibraryModel[] getPredefinedLibraries(Project project);

  public Set<VirtualFile> getRequiredLibraryFilesToIndex() { return Set.of(); }
}
