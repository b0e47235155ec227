// Stand-in for the IDE (stubs/).
package com.intellij.openapi.project;

import com.intellij.openapi.util.Computable;

/** The stand-in indexes a project when it opens it, so it is always in smart mode. */
public class DumbService {
  public static DumbService getInstance(Project project) { return new DumbService(); }

  /**
   * Runs the action at once, without the read lock the IDE takes.
   */
  public <T> T runReadActionInSmartMode(Computable<T> action) { return action.compute(); }
}
