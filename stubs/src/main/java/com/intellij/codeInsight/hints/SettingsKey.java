// Stand-in for the IDE (stubs/).
package com.intellij.codeInsight.hints;

public class SettingsKey<T> {
  /**
   * The id is dropped here; the IDE's key keeps it.
   */
  public SettingsKey(String id) {
  }
}
