// Stand-in for the IDE (stubs/).
package com.intellij.refactoring.suggested

import com.intellij.psi.PsiElement

val PsiElement.endOffset: Int get() = textRange.endOffset
