// Stand-in for the IDE (stubs/).
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiElement;

public interface YAMLKeyValue extends PsiElement {
  /** The key without its quotes. */
  String getKeyText();

  /** The key's leaf, whose text keeps its quotes. */
  PsiElement getKey();

  YAMLValue getValue();
}
