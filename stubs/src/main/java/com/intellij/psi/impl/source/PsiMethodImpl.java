// Stand-in for the IDE (stubs/).
package com.intellij.psi.impl.source;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.impl.PsiElementBase;

/** A method of Java code, parsed from source or read from a library class. */
public abstract class PsiMethodImpl extends PsiElementBase implements PsiMethod {
  protected PsiMethodImpl(PsiClass containingClass) { super(containingClass, null); }
}
