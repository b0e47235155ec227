// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public interface PsiAnnotation extends PsiAnnotationMemberValue {
  String getQualifiedName();

  default boolean hasQualifiedName(String qualifiedName) { return qualifiedName.equals(getQualifiedName()); }

  PsiAnnotationMemberValue findDeclaredAttributeValue(String attributeName);
}
