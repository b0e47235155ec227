// Stand-in for the IDE (stubs/).
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.tree.IElementType;

public class LeafPsiElement extends PsiElementBase {
  private final IElementType elementType;

  public LeafPsiElement(PsiElement parent, IElementType elementType, String text) {
    super(parent, text);
    this.elementType = elementType;
  }

  public IElementType getElementType() { return elementType; }
}
