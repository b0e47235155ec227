// Stand-in for the IDE (stubs/).
package org.jetbrains.uast

import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.asJava.elements.KtLightPsiLiteral

interface UElement

interface UExpression : UElement {
    fun evaluate(): Any?
}

/** Kotlin annotation arguments convert to expressions evaluating to their value; other elements to null. */
fun PsiElement?.toUElement(): UElement? = (this as? KtLightPsiLiteral)?.let { literal ->
    object : UExpression {
        override fun evaluate() = literal.value
    }
}
