// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public class PsiArrayType extends PsiType {
  private final PsiType componentType;

  public PsiArrayType(PsiType componentType) { this.componentType = componentType; }

  public PsiType getComponentType() { return componentType; }

  @Override
  public String getPresentableText() { return componentType.getPresentableText() + "[]"; }
}
