// Stand-in for the IDE (stubs/).
package com.intellij.codeInsight.hints;

import javax.swing.JComponent;

public interface ImmediateConfigurable {
  JComponent createComponent(ChangeListener listener);
}
