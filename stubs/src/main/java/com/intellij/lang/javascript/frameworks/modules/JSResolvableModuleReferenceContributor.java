// Stand-in for the IDE (stubs/).
package com.intellij.lang.javascript.frameworks.modules;

import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveResult;

public abstract class JSResolvableModuleReferenceContributor {
  public int getDefaultWeight() { return 0; }

  public abstract ResolveResult[] resolveElement(PsiElement element, String path);
}
