// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public interface PsiParameterList {
  PsiParameter[] getParameters();
}
