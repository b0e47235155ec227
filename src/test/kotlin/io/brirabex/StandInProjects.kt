package io.brirabex

import com.intellij.openapi.components.service
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import standin.StandInProject

/** Opens a project folder written from the given files (path to text) in the stand-in IDE. */
fun project(vararg files: Pair<String, String>): StandInProject {
    val folder = Files.createTempDirectory("project")
    // Parent folders are made first so nested paths work; a repeated path keeps its last text.
    for ((path, text) in files) folder.resolve(path).apply { parent.createDirectories() }.writeText(text)
    return StandInProject.open(folder)
}

/**
 * Resolves against the working directory the tests run in.
 */
fun example(): StandInProject = StandInProject.open(Path.of("example"))

/** The requests an import from code gives, by name. */
fun StandInProject.import(framework: FrameworkKind): Map<String, ApiRequest> =
    service<BriraBexService>().importFromCode(framework).flatMap { it.allFolders() }.flatMap { it.requests }.associateBy { it.name }
