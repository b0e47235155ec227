// Stand-in for the IDE (stubs/).
package com.intellij.psi;

/** The stand-in's PSI is never reparsed, so a pointer simply holds its element. */
public final class SmartPointerManager {
  public static <E extends PsiElement> SmartPsiElementPointer<E> createPointer(E element) { return () -> element; }
}
