// Stand-in for the IDE (stubs/).
package org.jetbrains.kotlin.asJava.elements;

import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLiteral;
import com.intellij.psi.impl.PsiElementBase;

/** An annotation argument of Kotlin code, as its light annotation shows it: source text and value. */
public class KtLightPsiLiteral extends PsiElementBase implements PsiAnnotationMemberValue, PsiLiteral {
  private final Object value;

  public KtLightPsiLiteral(PsiElement parent, String text, Object value) {
    super(parent, text);
    this.value = value;
  }

  @Override
  public Object getValue() { return value; }
}
