/*
 * Wraps the static PsiElementHelper calls as extension functions in a companion object. Callers
 * import them and write annotation.getAnnotationTextValue(...) or
 * psiClass.getAnnotatedMethods(...) instead of passing the receiver as an argument.
 */
package io.brirabex

import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass

/**
 * Extension forms of PsiElementHelper.AnnotationUtil.
 */
class PsiAnnotationUtils {
    companion object {
        fun PsiAnnotation.getAnnotationTextValue(vararg names: String): String? =
            PsiElementHelper.getAnnotationTextValue(this, *names)

        fun PsiAnnotation.getAnnotatedBooleanValue(name: String): Boolean? =
            PsiElementHelper.getAnnotatedBooleanValue(this, name)

        fun PsiClass.getAnnotatedMethods(annotationNames: Set<String>): Sequence<AnnotatedMethod> =
            PsiElementHelper.getAnnotatedMethods(this, annotationNames)
    }
}
