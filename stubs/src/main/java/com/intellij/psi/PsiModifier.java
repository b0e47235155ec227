// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public interface PsiModifier {
  String PUBLIC = "public";
  String PROTECTED = "protected";
  String PRIVATE = "private";
  String STATIC = "static";
  String FINAL = "final";
}
