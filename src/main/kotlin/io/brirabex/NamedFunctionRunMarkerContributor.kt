/*
 * Adds a run line marker to each Kotlin named function's name, passing its identifier to
 * getInfoInternal.
 */
package io.brirabex

import com.intellij.execution.lineMarker.RunLineMarkerContributor
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.tree.LeafPsiElement
import org.jetbrains.kotlin.lexer.KtTokens
import org.jetbrains.kotlin.psi.KtNamedFunction

class NamedFunctionRunMarkerContributor : LineMarkerBase() {
    override fun getInfo(element: PsiElement): RunLineMarkerContributor.Info? {
        // Matching only the identifier leaf gives one marker per function instead of one per
        // element inside it.
        if (
            element is LeafPsiElement
            && element.elementType == KtTokens.IDENTIFIER
            && element.parent is KtNamedFunction
        ) {
            return getInfoInternal(element)
        }
        return null
    }
}
