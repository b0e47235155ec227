// Stand-in for the IDE (stubs/).
package com.intellij.codeInsight.hints;

public interface ChangeListener {
  void settingsChanged();
}
