/*
 * Puts a run line marker on YAML keys that are an HTTP method name, written bare, in single quotes
 * or in double quotes. getInfo checks each element and passes only matching key tokens to the
 * inherited getInfoInternal.
 */
package io.brirabex

import com.intellij.execution.lineMarker.RunLineMarkerContributor
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.tree.LeafPsiElement
import org.jetbrains.yaml.YAMLTokenTypes

class HttpMethodLineMarkerContributor : YamlLineMarkerContributor() {

    /**
     * Holds 24 spellings, such as get, 'get' and "get". The match is case-sensitive, so GET gets
     * no marker.
     */
    private val httpMethods = listOf("get", "post", "put", "delete", "patch", "head", "options", "trace").let {
        it + it.map { m -> "'$m'" } + it.map { m -> "\"$m\"" }
    }.toSet()

    override fun getInfo(element: PsiElement): RunLineMarkerContributor.Info? {
        // Only leaf key tokens qualify, so each key gets one marker and its parent elements get
        // none.
        if (element is LeafPsiElement && element.elementType == YAMLTokenTypes.SCALAR_KEY && element.text in httpMethods) {
            return getInfoInternal(element)
        }
        return null
    }
}
