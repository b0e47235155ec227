// Stand-in for the IDE (stubs/).
package com.intellij.lang.javascript.psi.resolve;

import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveResult;

public class JSResolveResult implements ResolveResult {
  private final PsiElement element;

  public JSResolveResult(PsiElement element) { this.element = element; }

  @Override
  public PsiElement getElement() { return element; }
}
