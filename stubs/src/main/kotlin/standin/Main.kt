// Stand-in for the IDE (stubs/): opens a project folder and shows what the plug-in gives there.
// Arguments: [folder] [name=value ...] [--libraries folder] [--run text]; name=value sets a variable in
// the settings, --libraries the libraries directory, --run clicks each run marker action whose text
// contains the given text.
package standin

import com.intellij.codeInsight.hints.InlayHintsProvider
import com.intellij.codeInsight.hints.InlayHintsSink
import com.intellij.lang.javascript.frameworks.modules.JSResolvableModuleReferenceContributor
import com.intellij.lang.javascript.library.JSPredefinedLibraryManager
import com.intellij.lang.javascript.psi.JSCallExpression
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import io.brirabex.ApiDefinition
import io.brirabex.BriraBexService
import io.brirabex.BriraBexSettings
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import com.intellij.webcore.libraries.ScriptingLibraryModelBackedBySyntheticLibrary
import io.brirabex.FrameworkKind
import io.brirabex.StringLiteralUtil
import io.brirabex.getJCExternalJSLibraryProvider
import java.nio.file.Path

fun main(args: Array<String>) {
    val run = args.indexOf("--run").takeIf { it >= 0 }?.let { args[it + 1] }
    val libraries = args.indexOf("--libraries").takeIf { it >= 0 }?.let { args[it + 1] }
    val folder = args.firstOrNull { '=' !in it && !it.startsWith("--") && it != run && it != libraries } ?: "example"
    val project = StandInProject.open(Path.of(folder))
    val settings = project.service<BriraBexSettings>()
    args.filter { '=' in it }.forEach { settings.variables[it.substringBefore('=')] = it.substringAfter('=') }
    libraries?.let { settings.librariesDirectory = Path.of(it).toAbsolutePath().toString() }

    val service = project.service<BriraBexService>()
    for (framework in FrameworkKind.entries) {
        println("== Import from code: $framework")
        service.importFromCode(framework).forEach { printFolder(it, "") }
    }
    println("== Predefined libraries")
    for (library in JSPredefinedLibraryManager.getPredefinedLibraryManager(project).predefinedLibraries) {
        val files = (library as? ScriptingLibraryModelBackedBySyntheticLibrary)?.syntheticLibrary?.sourceRoots ?: library.allFiles
        println("${library.name}: ${files.joinToString()}")
    }
    val external = getJCExternalJSLibraryProvider()
    println("external library root: ${external.getRootDir(project)}, files to index: ${external.requiredLibraryFilesToIndex}")
    val scripts = project.files.filterIsInstance<JsFile>()
    println("== Imports in scripts")
    for (call in scripts.flatMap { it.leaves() }.filterIsInstance<JSCallExpression>().filter { it.methodExpression.text == "require" }) {
        val path = StringLiteralUtil.unquoted(call.arguments.first().text)
        val targets = Extensions.extensions("JavaScript.moduleReferenceContributor").map { it as JSResolvableModuleReferenceContributor }
            .flatMap { it.resolveElement(call, path).toList() }.map { (it.element as PsiFile).virtualFile }
        println("${call.containingFile.virtualFile.name}: require(\"$path\") -> ${targets.joinToString()}")
    }
    println("== Inlay hints in scripts")
    for (provider in Extensions.extensions("com.intellij.codeInsight.inlayProvider").map { @Suppress("UNCHECKED_CAST") (it as InlayHintsProvider<Any>) }) {
        for (script in scripts) {
            val sink = InlayHintsSink { offset, _, presentation, _ -> println("${script.virtualFile.name}:$offset ${presentation.text}") }
            val editor = object : Editor {}
            val collector = provider.getCollectorFor(script, editor, provider.createSettings(), sink) ?: continue
            script.leaves().forEach { collector.collect(it, editor, sink) }
        }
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
