// Stand-in for the IDE (stubs/).
package com.intellij.psi;

public interface PsiFile extends PsiFileSystemItem {
}
