package io.brirabex

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/**
 * Finds the element at a key path in a file of some format, or null.
 */
interface PathResolver {
    fun findPsiElement(file: PsiFile, path: List<String>): PsiElement?

    companion object {
        // Implementations for each file format are registered under this extension point.
        val EP_NAME = ExtensionPointName.create<PathResolver>("io.brirabex.pathResolver")
    }
}
