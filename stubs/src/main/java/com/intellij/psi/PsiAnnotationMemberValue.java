// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public interface PsiAnnotationMemberValue extends PsiElement {
}
