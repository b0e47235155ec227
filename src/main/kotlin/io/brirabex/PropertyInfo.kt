/*
 * Describes one property found on a type: the member kind and visibility it comes from, its PSI
 * type and annotations, and whether it is ignored.
 */
package io.brirabex

import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiType

class PropertyInfo(
    val name: String,
    val annotations: Array<PsiAnnotation>,
    val psiType: PsiType,
    val isIgnored: Boolean,
    val type: MethodKind,
    val accessModifier: AccessModifier,
)
