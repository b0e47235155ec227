package io.brirabex

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.psi.search.SearchScope
import java.util.UUID

/**
 * Imports requests from code of one framework: finds its classes, parses each into a folder.
 */
abstract class BaseGenerator<T, P : GeneratorSettings> {

    abstract fun isSupported(project: Project): Boolean

    abstract fun searchClasses(project: Project, scope: SearchScope): Collection<T>

    abstract fun parse(value: T, context: GeneratorContext, settings: P): ApiDefinition

    abstract fun framework(): FrameworkKind

    abstract fun getLibraryName(value: T): String

    abstract fun getPackageName(value: T): String

    abstract fun getClassName(value: T): String

    /**
     * One folder per library holding one folder per package, which holds the class folders. Ids
     * are name-based UUIDs of the framework, library, package, class and request, so a re-import
     * gives the same ids.
     */
    fun generate(project: Project, scope: SearchScope, context: GeneratorContext, settings: GeneratorSettings): List<ApiDefinition> =
        searchClasses(project, scope).groupBy(::getLibraryName).map { (libraryName, inLibrary) ->
            folder(libraryName, framework().name).apply {
                // groupBy keeps first-seen order, so folders follow the order searchClasses
                // returned.
                inLibrary.groupBy(::getPackageName).forEach { (packageName, inPackage) ->
                    addFolder(folder(packageName, id).apply {
                        // Class folder ids derive from the package folder's id.
                        inPackage.forEach { addFolder(parseWithIds(it, id, context, settings)) }
                    })
                }
            }
        }

    @Suppress("UNCHECKED_CAST")
    private fun parseWithIds(value: T, parentId: String, context: GeneratorContext, settings: GeneratorSettings) =
        parse(value, context, settings as P).apply {
            // Requests matching in method, path and name under one class get the same id.
            id = uuid(parentId, getClassName(value))
            requests.forEach { it.id = uuid(id, it.method, it.path, it.name) }
        }

    private fun folder(name: String, parentId: String) =
        ApiDefinition(name = name, kind = FolderKind.FOLDER).apply { id = uuid(parentId, name) }

    /**
     * Parts are joined with "/" before hashing, so ("a/b", "c") and ("a", "b/c") give the same
     * UUID.
     */
    private fun uuid(vararg parts: String) = UUID.nameUUIDFromBytes(parts.joinToString("/").toByteArray()).toString()

    companion object {
        // importFromCode takes the first generator registered here for a framework.
        val EP_NAME = ExtensionPointName.create<BaseGenerator<*, *>>("io.brirabex.requestGenerator")
    }
}
