/*
 * Adds editor inlay hints to script files that carry a script context, labelling the first
 * argument of jc request and folder calls with the one request or folder it identifies. The IDE
 * asks getCollectorFor for each file, and only files with the context user data get a collector.
 * That collector visits elements and, for matching call expressions, looks up the literal id
 * prefix through the project's BriraBexService. The provider keeps no settings, so its
 * configurable shows an empty panel.
 */
package io.brirabex

import com.intellij.codeInsight.hints.FactoryInlayHintsCollector
import com.intellij.codeInsight.hints.ImmediateConfigurable
import com.intellij.codeInsight.hints.InlayHintsCollector
import com.intellij.codeInsight.hints.InlayHintsProvider
import com.intellij.codeInsight.hints.InlayHintsSink
import com.intellij.codeInsight.hints.NoSettings
import com.intellij.codeInsight.hints.SettingsKey
import com.intellij.lang.javascript.JSElementTypes
import com.intellij.lang.javascript.psi.JSCallExpression
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.elementType
import com.intellij.refactoring.suggested.endOffset
import javax.swing.JPanel
import com.intellij.codeInsight.hints.ChangeListener

class RequestAndFolderIdInlayHintsProvider : InlayHintsProvider<NoSettings> {

    override val name: String
    override val previewText: String

    init {
        name = "Request and folder by Id"
        previewText = "Request and folder by Id"
    }

    private val settingsKey = SettingsKey<NoSettings>("BriraBexRequestAndFolderIdsInlayProviderSettingsKey")

    override val key = settingsKey

    override fun createConfigurable(settings: NoSettings): ImmediateConfigurable = RequestAndFolderIdConfigurable()

    override fun createSettings() = NoSettings()

    private class RequestAndFolderIdConfigurable : ImmediateConfigurable {
        // The listener is never used, because the panel has no options that could change.
        override fun createComponent(listener: ChangeListener) = JPanel()
    }

    override fun getCollectorFor(
        file: PsiFile,
        editor: Editor,
        settings: NoSettings,
        sink: InlayHintsSink
    ): InlayHintsCollector? {
        // Files without the script context user data get null, so no hints are computed for them.
        // Only the key's presence is checked, not its value.
        return if (file.getCopyableUserData(JsContextKeys.SCRIPT_CONTEXT_PROVIDER_KEY) != null) {
            RequestAndFolderIdCollector(editor)
        } else return null
    }

    // Shows the request or folder matched by a literal id prefix passed to jc.* calls.
    private class RequestAndFolderIdCollector(editor: Editor) : FactoryInlayHintsCollector(editor) {
        /**
         * This always returns true so traversal goes on into child elements, which lets nested jc
         * calls inside arguments get hints too.
         */
        override fun collect(element: PsiElement, editor: Editor, sink: InlayHintsSink): Boolean {
            if (element is JSCallExpression) {
                // The callee's source text must match exactly, so a call written with spaces or
                // through another variable is not recognised.
                if (element.methodExpression?.text.let { it == "jc.findRequest" || it == "jc.sendRequest" || it == "jc.runRequest"}) {
                    val requestExpr = element.arguments.firstOrNull()
                    val requestId = requestExpr?.text?.let { text ->
                        StringLiteralUtil.unquoted(text)
                    }
                    // requestId is non-null only when requestExpr exists, which makes the later !!
                    // hold. Non-literal arguments such as variables or concatenations are skipped.
                    if (requestExpr.elementType == JSElementTypes.LITERAL_EXPRESSION && requestId != null) {
                        val service = element.project.service<BriraBexService>()
                        val reqs = service.findRequestsByIdPrefix(requestId)
                        // A prefix matching zero or several requests yields no hint. For example,
                        // a prefix shared by two requests leaves the call unlabelled.
                        if (reqs.size == 1) {
                            val req = reqs.first()
                            // A GET request named Login shows as "GET Login".
                            val presentation = factory.roundWithBackgroundAndSmallInset(factory.smallText("${req.method} ${req.name}"))
                            // The hint is placed at the argument's end offset, just after its
                            // closing quote.
                            sink.addInlineElement(requestExpr!!.endOffset, false, presentation, false)
                        }
                    }
                }
                // This is checked separately from the request branch and uses the same literal and
                // single-match rules, but the hint shows only the folder name.
                if (element.methodExpression?.text.let { it == "jc.findFolder" || it == "jc.runFolder"}) {
                    val folderExpr = element.arguments.firstOrNull()
                    val folderId = folderExpr?.text?.let { text ->
                        StringLiteralUtil.unquoted(text)
                    }
                    if (folderExpr.elementType == JSElementTypes.LITERAL_EXPRESSION && folderId != null) {
                        val service = element.project.service<BriraBexService>()
                        val folders = service.findFoldersByIdPrefix(folderId)
                        if (folders.size == 1) {
                            val folder = folders.first()
                            val presentation = factory.roundWithBackgroundAndSmallInset(factory.smallText(folder.name))
                            sink.addInlineElement(folderExpr!!.endOffset, false, presentation, false)
                        }
                    }
                }
            }
            return true
        }
    }
}
