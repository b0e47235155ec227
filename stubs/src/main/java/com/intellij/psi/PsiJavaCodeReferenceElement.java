// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public interface PsiJavaCodeReferenceElement {
  PsiElement resolve();

  PsiType[] getTypeParameters();
}
