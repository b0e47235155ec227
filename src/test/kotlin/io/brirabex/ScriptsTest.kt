/*
 * Checks script support on one project of script files and node_modules folders. It covers the
 * bundled typings, the external libraries folder taken from the settings, and module path
 * resolution in scripts. It also covers the resolve scope of script elements and inlay hints
 * naming what an id prefix in a jc call finds. Tests switch the folder through setLibraries and
 * read the result back from the predefined library manager.
 */
package io.brirabex

import com.intellij.codeInsight.hints.InlayHintsSink
import com.intellij.lang.javascript.library.JSPredefinedLibraryManager
import com.intellij.lang.javascript.library.JSPredefinedLibraryProvider
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import com.intellij.webcore.libraries.ScriptingLibraryModelBackedBySyntheticLibrary
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import standin.JsFile
import standin.markAsScript

class ScriptsTest {
    private val project = project(
        "scripts/main.js" to "require('lib')", "scripts/util.js" to "",
        "libs/node_modules/lib/index.js" to "", "libs/node_modules/calc/package.json" to "{\"main\": \"lib/calc.js\"}", "libs/node_modules/calc/lib/calc.js" to "",
        "libs/node_modules/@types/typed/index.d.ts" to "", "other/node_modules/x.js" to "")
    private val main = project.files.filterIsInstance<JsFile>().first { it.virtualFile.name == "main.js" }

    private fun libraries() = JSPredefinedLibraryManager.getPredefinedLibraryManager(project).predefinedLibraries

    /** The external library's root folder, relative to the project, or null. */
    private fun externalRoot() = libraries().filterIsInstance<ScriptingLibraryModelBackedBySyntheticLibrary>()
        .map { project.base.relativize(it.syntheticLibrary.sourceRoots.single().toNioPath()).toString() }.singleOrNull()

    private fun setLibraries(folder: String) {
        // A blank value is stored unchanged; any other is resolved against the project folder, so
        // libs/node_modules becomes an absolute path under it.
        project.service<BriraBexSettings>().librariesDirectory = if (folder.isBlank()) folder else project.base.resolve(folder).toString()
    }

    @Test
    fun `bundles the chai and jc typings`() {
        // With no folder set only the two bundled libraries appear, each with a single file, in
        // this order.
        assertEquals(listOf("index.d.ts", "jet-client.d.ts"), libraries().map { it.allFiles.single().name })
        assertEquals(true, libraries().all { it.allFiles.single().getUserData(JSPredefinedLibraryProvider.BUNDLED_LIBRARY_FILE) == true })
    }

    @Test
    fun `an external library folder gives a library, its root and files to index, and a change invalidates them`() {
        val provider = getJCExternalJSLibraryProvider()
        setLibraries("libs/node_modules")
        assertEquals("libs/node_modules", externalRoot())
        assertEquals(project.base.resolve("libs/node_modules"), provider.getRootDir(project)?.toNioPath())
        // No invalidation is called here, so the new root read next shows that changing the
        // setting dropped the cached libraries.
        setLibraries("other/node_modules")
        assertEquals("other/node_modules", externalRoot())
        assertEquals(setOf(project.base.resolve("other/node_modules")), provider.requiredLibraryFilesToIndex.map { it.toNioPath() }.toSet())
        for (unusable in listOf(" ", "missing/node_modules")) {
            setLibraries(unusable)
            // Neither a blank setting nor a folder that does not exist gives an external library;
            // only the two bundled ones remain.
            assertEquals(listOf(null, 2), listOf(externalRoot(), libraries().size))
            assertNull(provider.getRootDir(project))
        }
    }

    @Test
    fun `resolves imports of scripts under the external folder or beside the script`() {
        setLibraries("libs/node_modules")
        libraries()
        val contributor = BriraBexModuleReferenceContributor()
        fun resolve(path: String) = contributor.resolveElement(main.leaves().first(), path)
            .map { project.base.relativize((it.element as PsiFile).virtualFile.toNioPath()).toString() }
        assertEquals(listOf("libs/node_modules/lib/index.js"), resolve("lib"))
        assertEquals(listOf("libs/node_modules/@types/typed/index.d.ts"), resolve("typed"))
        // calc resolves through its package.json main field, lib/calc.js, to calc/lib/calc.js.
        assertEquals(listOf("libs/node_modules/calc/lib/calc.js"), resolve("calc"))
        assertEquals(listOf("scripts/util.js"), resolve("./util"))
        // The file: prefix comes off first, then ./util.js is found beside main.js.
        assertEquals(listOf("scripts/util.js"), resolve("file:./util.js"))
        assertEquals(listOf<String>(), resolve("missing"))
        main.virtualFile.putCopyableUserData(BriraBexKeys.JET_CLIENT_FILE_KEY, null)
        // Putting null removes the key from the file, after which even lib resolves to nothing, so
        // resolution needs that key on the script file.
        assertEquals(listOf<String>(), resolve("lib"))
    }

    @Test
    fun `scopes script resolution to the core libraries and the bundled typings`() {
        val scope = BriraBexResolveScopeProvider().getElementResolveScope(main.leaves().first())!!
        assertEquals(true, libraries().flatMap { it.allFiles }.all(scope::contains))
        assertEquals(false, scope.contains(main.virtualFile.parent.findChild("util.js")))
        // A second JsFile over the same virtual file gets no scope, so the answer depends on the
        // PSI file and not just its file.
        assertNull(BriraBexResolveScopeProvider().getElementResolveScope(JsFile(main.virtualFile, project, "f()").leaves().first()))
    }

    @Test
    fun `shows the request or folder that a literal id prefix in a jc call finds`() {
        val example = project("Api.java" to "@org.springframework.web.bind.annotation.RestController class Api {\n" +
            "@org.springframework.web.bind.annotation.GetMapping(\"/a\") void a() {}\n@org.springframework.web.bind.annotation.GetMapping(\"/b\") void b() {} }")
        example.import(FrameworkKind.SPRING)
        val service = example.service<BriraBexService>()
        // The first six characters of an id serve as the literal prefix that a jc call names.
        val request = service.requests.first().id.take(6)
        val folder = service.folders.single().allFolders().last().id.take(6)
        // Only three calls should give hints; the empty id, the unknown zzzz, the backtick
        // literal, the variable and jc.other give none.
        val text = "jc.sendRequest(\"$request\"); jc.findFolder('$folder'); jc.runRequest(\"\"); jc.findRequest(\"zzzz\");\n" +
            "jc.findRequest(`$request`); jc.runRequest(id); jc.runFolder(jc.findFolder(\"$folder\").id); jc.other(\"$request\");"
        val script = JsFile(main.virtualFile, example, text)
        val hints = mutableListOf<String>()
        // Each hint is recorded as the text from the last space up to its offset plus the hint, so
        // the first reads jc.sendRequest("prefix" [GET a].
        val sink = InlayHintsSink { offset, _, presentation, _ -> hints += "${text.substring(0, offset).substringAfterLast(' ')} ${presentation.text}" }
        val provider = RequestAndFolderIdInlayHintsProvider()
        val editor = object : Editor {}
        // Before the file is marked as a script no collector is given.
        assertNull(provider.getCollectorFor(script, editor, provider.createSettings(), sink))
        script.markAsScript()
        val collector = provider.getCollectorFor(script, editor, provider.createSettings(), sink)!!
        script.leaves().forEach { collector.collect(it, editor, sink) }
        assertEquals(listOf("jc.sendRequest(\"$request\" [GET a]", "jc.findFolder('$folder' [Api]", "jc.runFolder(jc.findFolder(\"$folder\" [Api]"), hints)
    }
}
