// Stand-in for the IDE (stubs/).
package com.intellij.psi.util

import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.psi.tree.IElementType
import standin.JsElement

/**
 * Composite elements give null, unlike the IDE.
 */
val PsiElement?.elementType: IElementType?
    get() = when (this) {
        is LeafPsiElement -> elementType
        is JsElement -> type
        else -> null
    }
