/*
 * Pairs a PSI class with a list of its methods; this is the input AbstractPsiRequestFactory takes
 * its names from.
 */
package io.brirabex

import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod

class PsiClassWithMethods(
    val psiClass: PsiClass,
    val psiMethods: List<PsiMethod>,
)
