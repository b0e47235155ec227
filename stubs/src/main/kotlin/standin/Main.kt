// Stand-in for the IDE (stubs/): opens a project folder and shows what the plug-in gives there.
// Arguments: [folder] [name=value ...] [--run text]; name=value sets a variable in the settings,
// --run clicks each run marker action whose text contains the given text.
package standin

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import io.brirabex.ApiDefinition
import io.brirabex.BriraBexService
import io.brirabex.BriraBexSettings
import io.brirabex.FrameworkKind
import java.nio.file.Path

fun main(args: Array<String>) {
    val run = args.indexOf("--run").takeIf { it >= 0 }?.let { args[it + 1] }
    val folder = args.firstOrNull { '=' !in it && !it.startsWith("--") && it != run } ?: "example"
    val project = StandInProject.open(Path.of(folder))
    val settings = project.service<BriraBexSettings>()
    args.filter { '=' in it }.forEach { settings.variables[it.substringBefore('=')] = it.substringAfter('=') }

    val service = project.service<BriraBexService>()
    for (framework in FrameworkKind.entries) {
        println("== Import from code: $framework")
        service.importFromCode(framework).forEach { printFolder(it, "") }
    }
    println("== Run markers")
    for ((element, info) in project.markers()) {
        println("${element.containingFile.virtualFile.name}: ${element.text} -> ${info.actions.joinToString { it.templateText }}")
        info.actions.filter { run != null && run in it.templateText }.forEach { it.actionPerformed(AnActionEvent(project)) }
    }
}

private fun printFolder(folder: ApiDefinition, indent: String) {
    println("$indent${folder.name}${if (folder.description.isEmpty()) "" else "  (${folder.description})"}  [${folder.id}]")
    for (request in folder.requests) {
        println("$indent  ${request.method} ${request.name}  ${request.url}  [${request.id}]")
        request.queryParams.forEach { println("$indent    query: ${it.name}${if (it.required) " (required)" else ""}") }
        request.urlEncodedParams.forEach { println("$indent    form: ${it.name}") }
        request.formDataParams.forEach { println("$indent    form-data: ${it.key}") }
        request.headers.forEach { println("$indent    header: ${it.name}${if (it.value.isEmpty()) "" else ": ${it.value}"}") }
        println("$indent    body: ${request.bodyType}")
        request.jsonBody?.let { println(it.prependIndent("$indent    ")) }
    }
    folder.folders.forEach { printFolder(it, "$indent  ") }
}
