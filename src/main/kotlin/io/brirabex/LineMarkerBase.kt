package io.brirabex

import com.intellij.execution.lineMarker.RunLineMarkerContributor
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.components.service
import com.intellij.psi.PsiElement

/**
 * Run markers on source elements that imported requests are linked to, one run action a request.
 */
abstract class LineMarkerBase : RunLineMarkerContributor() {

    protected open fun findRequests(element: PsiElement): List<ApiRequest> =
        element.project.service<BriraBexService>().findRequests(element)

    protected fun getInfoInternal(element: PsiElement): Info? {
        val actions = findRequests(element).map<ApiRequest, AnAction> { RunRequestAction(it) }
        if (actions.isEmpty()) return null
        // There is no icon, and the tooltip is built lazily from each action's template text, one
        // line per request.
        return Info(null, actions.toTypedArray()) { actions.joinToString("\n") { it.templateText } }
    }
}
