// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public interface PsiLiteral extends PsiElement {
  Object getValue();
}
