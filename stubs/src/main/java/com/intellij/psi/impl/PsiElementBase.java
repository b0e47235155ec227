// Stand-in for the IDE (stubs/).
package com.intellij.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public abstract class PsiElementBase extends UserDataHolderBase implements PsiElement {
  private final PsiElement parent;
  private final String text;

  protected PsiElementBase(PsiElement parent, String text) {
    this.parent = parent;
    this.text = text;
  }

  @Override
  public PsiElement getParent() { return parent; }

  @Override
  public String getText() { return text; }

  /** Only the script elements the stand-in parses have offsets. */
  @Override
  public TextRange getTextRange() { return null; }

  /**
   * A parentless element gives null here, where the IDE's base class throws an invalid-element
   * exception.
   */
  @Override
  public PsiFile getContainingFile() { return parent == null ? null : parent.getContainingFile(); }

  @Override
  public Project getProject() { return parent == null ? null : parent.getProject(); }

  @Override
  public String toString() { return getClass().getSimpleName() + ":" + text; }
}
