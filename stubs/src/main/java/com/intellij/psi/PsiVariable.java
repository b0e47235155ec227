// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public interface PsiVariable extends PsiModifierListOwner {
  String getName();

  PsiType getType();

  Object computeConstantValue();
}
