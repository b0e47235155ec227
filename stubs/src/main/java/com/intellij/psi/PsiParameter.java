// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public interface PsiParameter extends PsiVariable {
}
