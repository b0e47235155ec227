// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public class PsiPrimitiveType extends PsiType {
  private final String name;

  public PsiPrimitiveType(String name) { this.name = name; }

  public String getName() { return name; }

  @Override
  public String getPresentableText() { return name; }
}
