// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public abstract class PsiType {
  public abstract String getPresentableText();

  @Override
  public String toString() { return getPresentableText(); }
}
