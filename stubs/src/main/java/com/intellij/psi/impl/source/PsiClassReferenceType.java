// Stand-in for the IDE (stubs/).
package com.intellij.psi.impl.source;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiType;
import java.util.function.Supplier;

/** A class type as written: its name and type arguments; the class resolves on demand. */
public class PsiClassReferenceType extends PsiType {
  private final String name;
  private final PsiType[] parameters;
  private final Supplier<PsiClass> resolver;

  public PsiClassReferenceType(String name, PsiType[] parameters, Supplier<PsiClass> resolver) {
    this.name = name;
    this.parameters = parameters;
    this.resolver = resolver;
  }

  public PsiClass resolve() { return resolver.get(); }

  public String getName() { return name; }

  public PsiType[] getParameters() { return parameters; }

  public PsiJavaCodeReferenceElement getReference() {
    return new PsiJavaCodeReferenceElement() {
      @Override
      public PsiClass resolve() { return PsiClassReferenceType.this.resolve(); }

      @Override
      public PsiType[] getTypeParameters() { return parameters; }
    };
  }

  /**
   * The type arguments are left out, so List<String> gives List, where the IDE's text keeps them.
   */
  @Override
  public String getPresentableText() { return name; }
}
