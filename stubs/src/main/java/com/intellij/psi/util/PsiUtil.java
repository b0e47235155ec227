// Stand-in for the IDE (stubs/).
package com.intellij.psi.util;

import com.intellij.psi.PsiClass;

public final class PsiUtil {
  public static String getPackageName(PsiClass psiClass) {
    PsiClass top = psiClass;
    while (top.getContainingClass() != null) top = top.getContainingClass();
    String name = top.getQualifiedName();
    // A class in the default package gives null here; the IDE gives an empty string.
    return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : null;
  }
}
