/*
 * Implements PsiElementHelper for Kotlin light methods: it maps a light method's name back to its
 * Kotlin source element and evaluates elements as UAST expressions.
 */
package io.brirabex

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import org.jetbrains.kotlin.asJava.elements.KtLightIdentifier
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.toUElement

class KotlinLightMethodBridge: PsiElementHelper {

    override fun getMethodIdentifier(method: PsiMethod): PsiElement? {
        // Gives null when the name identifier is not a KtLightIdentifier.
        return (method.nameIdentifier as? KtLightIdentifier)?.origin
    }

    override fun evaluateElementIfPossible(element: PsiElement): Any? {
        // Gives null if the element has no UAST form or is not an expression.
        return ((element.toUElement()) as? UExpression)?.evaluate()
    }

}
