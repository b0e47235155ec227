// Stand-in for the IDE (stubs/).
package org.jetbrains.kotlin.asJava.elements;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.impl.PsiElementBase;

/** The name identifier of a light method, standing for the name in the Kotlin source. */
public class KtLightIdentifier extends PsiElementBase implements PsiIdentifier {
  private final PsiElement origin;

  public KtLightIdentifier(PsiElement parent, PsiElement origin) {
    super(parent, origin.getText());
    this.origin = origin;
  }

  public PsiElement getOrigin() { return origin; }
}
