// Stand-in for the IDE (stubs/).
package com.intellij.psi;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

public interface PsiClass extends PsiModifierListOwner {
  String getName();

  String getQualifiedName();

  boolean isEnum();

  boolean isInterface();

  PsiClass getContainingClass();

  PsiClass getSuperClass();

  PsiClass[] getInterfaces();

  PsiMethod[] getMethods();

  PsiField[] getFields();

  PsiClass[] getInnerClasses();

  default PsiClass[] getSupers() {
    PsiClass superClass = getSuperClass();
    return Stream.concat(Stream.ofNullable(superClass), Stream.of(getInterfaces())).toArray(PsiClass[]::new);
  }

  default PsiMethod[] getConstructors() {
    return Stream.of(getMethods()).filter(PsiMethod::isConstructor).toArray(PsiMethod[]::new);
  }

  default PsiMethod[] getAllMethods() {
    Set<PsiMethod> all = new LinkedHashSet<>(Arrays.asList(getMethods()));
    for (PsiClass type : getSupers()) all.addAll(Arrays.asList(type.getAllMethods()));
    return all.toArray(PsiMethod[]::new);
  }

  default PsiField[] getAllFields() {
    Set<PsiField> all = new LinkedHashSet<>(Arrays.asList(getFields()));
    for (PsiClass type : getSupers()) all.addAll(Arrays.asList(type.getAllFields()));
    return all.toArray(PsiField[]::new);
  }
}
