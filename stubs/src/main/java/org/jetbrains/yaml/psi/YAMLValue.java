// Stand-in for the IDE (stubs/).
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiElement;

public interface YAMLValue extends PsiElement {
}
