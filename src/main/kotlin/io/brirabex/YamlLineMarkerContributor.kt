package io.brirabex

import com.intellij.openapi.components.service
import com.intellij.psi.PsiElement

/**
 * Run markers in OpenAPI files: the requests of a key are those whose key path, paths / request
 * path / lower-case method, resolves to that key in its file.
 */
abstract class YamlLineMarkerContributor : LineMarkerBase() {

    override fun findRequests(element: PsiElement): List<ApiRequest> {
        // An element outside a file has no key path, so it gets no requests.
        val file = element.containingFile ?: return emptyList()
        return element.project.service<BriraBexService>().requests.filter { request ->
            val path = listOf("paths", request.path, request.method.lowercase())
            // A request matches when any registered resolver maps its key path to this very
            // element.
            PathResolver.EP_NAME.extensions.any { it.findPsiElement(file, path) == element }
        }
    }
}
