// Stand-in for the IDE (stubs/).
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;

public interface PsiElement {
  Project getProject();

  PsiElement getParent();

  PsiFile getContainingFile();

  String getText();

  TextRange getTextRange();

  <T> T getUserData(Key<T> key);

  <T> void putUserData(Key<T> key, T value);

  <T> T getCopyableUserData(Key<T> key);

  <T> void putCopyableUserData(Key<T> key, T value);
}
