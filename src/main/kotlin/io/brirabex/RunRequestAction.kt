/*
 * An editor action, labelled with the method and name, that sends one imported request
 * synchronously on the calling thread. It reports the status and body, or the failure, in a
 * notification titled with the method and the unfilled URL.
 */
package io.brirabex

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service

/**
 * Sends a request and shows the response status and body, or the failure, in a notification.
 */
class RunRequestAction(private val request: ApiRequest) : AnAction("Run ${request.method} ${request.name}") {
    override fun actionPerformed(e: AnActionEvent) {
        // Without a project there is no service to send through, so the action does nothing.
        val project = e.project ?: return
        // runCatching turns any exception from sending, such as an invalid URI or an I/O failure,
        // into an error notification showing its toString.
        val result = runCatching { project.service<BriraBexService>().sendRequest(request) }
        val content = result.fold({ "${it.statusCode()}\n${it.body()}" }, { it.toString() })
        val type = if (result.isSuccess) NotificationType.INFORMATION else NotificationType.ERROR
        Notification("BriraBex", "${request.method} ${request.url}", content, type).notify(project)
    }
}
