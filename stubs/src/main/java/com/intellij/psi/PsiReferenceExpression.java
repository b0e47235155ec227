// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public interface PsiReferenceExpression extends PsiAnnotationMemberValue {
  PsiElement resolve();
}
