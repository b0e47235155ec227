// Stand-in for the IDE (stubs/).
package org.jetbrains.kotlin.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import org.jetbrains.kotlin.lexer.KtTokens;

/** A function declaration in a Kotlin file, with its name as an identifier leaf. */
public class KtNamedFunction extends PsiElementBase {
  private final LeafPsiElement nameIdentifier;

  public KtNamedFunction(PsiElement parent, String text, String name) {
    super(parent, text);
    nameIdentifier = new LeafPsiElement(this, KtTokens.IDENTIFIER, name);
  }

  public PsiElement getNameIdentifier() { return nameIdentifier; }
}
