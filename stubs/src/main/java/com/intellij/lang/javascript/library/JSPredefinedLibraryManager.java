// Stand-in for the IDE (stubs/).
package com.intellij.lang.javascript.library;

import com.intellij.openapi.project.Project;
import com.intellij.webcore.libraries.ScriptingLibraryModel;
import java.util.List;
import java.util.stream.Stream;

/** Keeps the libraries the providers give for a project until the cache is invalidated. */
public class JSPredefinedLibraryManager {
  private final Project project;
  private List<ScriptingLibraryModel> libraries;

  public JSPredefinedLibraryManager(Project project) { this.project = project; }

  public static JSPredefinedLibraryManager getPredefinedLibraryManager(Project project) {
    return project.getService(JSPredefinedLibraryManager.class);
  }

  public synchronized List<ScriptingLibraryModel> getPredefinedLibraries() {
    if (libraries == null) {
      libraries = Stream.of(JSPredefinedLibraryProvider.EP_NAME.getExtensions()).flatMap(p -> Stream.of(p.getPredefinedLibraries(project))).toList();
    }
    return libraries;
  }

  public synchronized void invalidatePredefinedLibrariesCache() { libraries = null; }
}
