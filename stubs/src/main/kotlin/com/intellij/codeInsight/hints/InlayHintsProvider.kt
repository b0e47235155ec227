// Stand-in for the IDE (stubs/).
package com.intellij.codeInsight.hints

import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile

interface InlayHintsProvider<T : Any> {
    val name: String
    val previewText: String?
    val key: SettingsKey<T>

    fun createSettings(): T

    fun createConfigurable(settings: T): ImmediateConfigurable

    fun getCollectorFor(file: PsiFile, editor: Editor, settings: T, sink: InlayHintsSink): InlayHintsCollector?
}
