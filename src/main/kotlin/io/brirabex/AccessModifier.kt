/*
 * Reduces the visibility modifiers of a PSI field or method to a single enum value.
 */
package io.brirabex

import com.intellij.psi.PsiField
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier

enum class AccessModifier {
    PUBLIC,
    PRIVATE,
    PROTECTED,
    PACKAGE_PRIVATE;

    companion object {

        /**
         * The checks run in a fixed order. A field with none of the three explicit modifiers maps
         * to PACKAGE_PRIVATE, which is Java's default visibility.
         */
        fun fromField(field: PsiField): AccessModifier {
            return when {
                field.hasModifierProperty(PsiModifier.PUBLIC) -> PUBLIC
                field.hasModifierProperty(PsiModifier.PRIVATE) -> PRIVATE
                field.hasModifierProperty(PsiModifier.PROTECTED) -> PROTECTED
                else -> PACKAGE_PRIVATE
            }
        }

        /**
         * Uses the same order and fallback as fromField, but for methods.
         */
        fun fromMethod(method: PsiMethod): AccessModifier {
            return when {
                method.hasModifierProperty(PsiModifier.PUBLIC) -> PUBLIC
                method.hasModifierProperty(PsiModifier.PRIVATE) -> PRIVATE
                method.hasModifierProperty(PsiModifier.PROTECTED) -> PROTECTED
                else -> PACKAGE_PRIVATE
            }
        }

    }

}
