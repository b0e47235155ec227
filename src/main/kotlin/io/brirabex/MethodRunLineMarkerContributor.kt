/*
 * Supplies run gutter markers for method names: only an identifier whose parent is a method
 * qualifies, and the source element is tried first, then the compiled element stored in its user
 * data.
 */
package io.brirabex

import com.intellij.execution.lineMarker.RunLineMarkerContributor
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiIdentifier
import com.intellij.psi.PsiMethod
import com.intellij.psi.impl.compiled.ClsElementImpl

class MethodRunLineMarkerContributor : LineMarkerBase() {

    override fun getInfo(element: PsiElement): RunLineMarkerContributor.Info? {
        return if (element is PsiIdentifier && element.parent is PsiMethod) {
            // fall back to the compiled element when the source element has no marker
            getInfoInternal(element) ?:
            (element.getUserData(ClsElementImpl.COMPILED_ELEMENT))?.let { getInfoInternal(it) }
        } else {
            null
        }
    }
}
