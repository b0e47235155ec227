// Stand-in for the IDE (stubs/).
package com.intellij.psi.impl.compiled;

import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;

public abstract class ClsElementImpl {
  public static final Key<PsiElement> COMPILED_ELEMENT = Key.create("COMPILED_ELEMENT");
}
