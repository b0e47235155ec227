// Stand-in for the IDE (stubs/).
package com.intellij.lang.javascript.psi.resolve;

import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;

public interface JSElementResolveScopeProvider {
  GlobalSearchScope getElementResolveScope(PsiElement element);
}
