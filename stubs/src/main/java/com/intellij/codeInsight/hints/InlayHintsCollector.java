// Stand-in for the IDE (stubs/).
package com.intellij.codeInsight.hints;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;

public interface InlayHintsCollector {
  /** Returns whether the traversal goes on. */
  boolean collect(PsiElement element, Editor editor, InlayHintsSink sink);
}
