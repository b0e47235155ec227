/*
 * Pairs a PSI method with one of its annotations and that annotation's name.
 */
package io.brirabex

import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiMethod

class AnnotatedMethod(
    val psiMethod: PsiMethod,
    val annotation: PsiAnnotation,
    val annotationName: String,
)
