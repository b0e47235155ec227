/*
 * Holds the project's imported folder trees and a map from request id to the request and its
 * source-element pointer. importFromCode fills both from one framework's generator. The finder
 * methods search the flattened trees or the pointer map, and sendRequest fills placeholders and
 * sends the request through java.net.http. requests and the private folder list are recomputed
 * from folders on every read, so they reflect later imports.
 */
package io.brirabex

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.search.GlobalSearchScope
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/**
 * The project's imported folders and requests, the source element of each, and sending them.
 */
class BriraBexService(private val project: Project) {
    val folders = mutableListOf<ApiDefinition>()
    private val allFolders: List<ApiDefinition> get() = folders.flatMap { it.allFolders() }
    val requests: List<ApiRequest> get() = allFolders.flatMap { it.requests }
    /**
     * Keyed by request id, so a re-import that produces the same ids overwrites the earlier
     * pointers.
     */
    private val requestPointers = mutableMapOf<String, Pair<ApiRequest, SmartPsiElementPointer<PsiElement>>>()

    /**
     * Imports the project's own code through the generator registered for the framework; a
     * re-import replaces the folders it imported before.
     */
    fun importFromCode(framework: FrameworkKind): List<ApiDefinition> {
        // first throws NoSuchElementException when no registered generator reports this framework.
        val generator = BaseGenerator.EP_NAME.extensions.first { it.framework() == framework }
        if (!generator.isSupported(project)) return emptyList()
        val context = GeneratorContext()
        val imported = generator.generate(project, GlobalSearchScope.projectScope(project), context, framework.settings())
        // Top-level ids are built from the framework and library name, so re-importing the same
        // library drops its old folder before the new one is added.
        folders.removeAll { folder -> imported.any { it.id == folder.id } }
        folders += imported
        // This runs after generate has set every request's id, so the keys written here are the
        // final ids.
        context.requestPointers.forEach { (request, pointer) -> requestPointers[request.id] = request to pointer }
        return imported
    }

    fun findRequestsByIdPrefix(prefix: String): List<ApiRequest> = requests.filter { it.id.startsWith(prefix) }

    fun findFoldersByIdPrefix(prefix: String): List<ApiDefinition> = allFolders.filter { it.id.startsWith(prefix) }

    /**
     * A pointer whose element no longer exists yields null and so matches nothing.
     */
    fun findRequests(element: PsiElement): List<ApiRequest> =
        requestPointers.values.filter { it.second.element == element }.map { it.first }

    /**
     * Sends the request with {{name}} placeholders filled from the settings' variables.
     */
    fun sendRequest(request: ApiRequest): HttpResponse<String> {
        val variables = project.service<BriraBexSettings>().variables
        val url = Regex("\\{\\{(\\w+)}}").replace(request.url) { variables[it.groupValues[1]] ?: it.value }
        // path parameters such as {id} are sent as written, percent-encoded
        val builder = HttpRequest.newBuilder(URI.create(url.replace("{", "%7B").replace("}", "%7D")))
        // Headers taken from parameters carry an empty value, so they are not sent.
        request.headers.filter { it.value.isNotEmpty() }.forEach { builder.header(it.name, it.value) }
        // A body, together with its Content-Type when the body type has one, is attached only when
        // the request has a JSON body; otherwise the method is sent with no body.
        val body = request.jsonBody?.let { json ->
            request.bodyType.contentType?.let { builder.header("Content-Type", it) }
            HttpRequest.BodyPublishers.ofString(json)
        }
        builder.method(request.method, body ?: HttpRequest.BodyPublishers.noBody())
        // The call blocks until the response arrives. Failures such as an invalid URI or a refused
        // connection are thrown to the caller.
        return HttpClient.newHttpClient().send(builder.build(), HttpResponse.BodyHandlers.ofString())
    }
}
