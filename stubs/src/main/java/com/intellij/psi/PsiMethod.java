// Stand-in for the IDE (stubs/).
package com.intellij.psi;

import java.util.Arrays;
import java.util.stream.Stream;

public interface PsiMethod extends PsiModifierListOwner {
  String getName();

  PsiIdentifier getNameIdentifier();

  PsiClass getContainingClass();

  PsiParameterList getParameterList();

  boolean isConstructor();

  PsiType getReturnType();

  /** Methods of the supertypes that this one overrides: same name and parameter types. */
  default PsiMethod[] findSuperMethods() {
    PsiClass owner = getContainingClass();
    // Unlike the IDE, a private or static method still gets super methods here.
    if (owner == null || isConstructor()) return new PsiMethod[0];
    return Stream.of(owner.getSupers()).flatMap(type -> Stream.of(type.getAllMethods()))
      .filter(method -> method.getName().equals(getName()) && !method.isConstructor()
        && Arrays.equals(parameterTypes(method), parameterTypes(this)))
      .distinct().toArray(PsiMethod[]::new);
  }

  private static String[] parameterTypes(PsiMethod method) {
    return Stream.of(method.getParameterList().getParameters()).map(p -> p.getType().getPresentableText()).toArray(String[]::new);
  }
}
