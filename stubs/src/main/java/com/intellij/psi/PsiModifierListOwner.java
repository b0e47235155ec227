// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public interface PsiModifierListOwner extends PsiElement {
  boolean hasModifierProperty(String name);

  PsiAnnotation[] getAnnotations();

  default PsiAnnotation getAnnotation(String qualifiedName) {
    for (PsiAnnotation annotation : getAnnotations()) {
      if (annotation.hasQualifiedName(qualifiedName)) return annotation;
    }
    return null;
  }
}
