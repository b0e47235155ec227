/*
 * A tree of imported requests. The generator names each folder and assigns its id. allFolders
 * flattens a folder and everything below it depth-first, listing a parent before its children.
 */
package io.brirabex

/**
 * A folder of requests and sub-folders.
 */
class ApiDefinition(val name: String, val kind: FolderKind) {
    var id: String = ""
    var description: String = ""
    val requests = mutableListOf<ApiRequest>()
    val folders = mutableListOf<ApiDefinition>()

    fun addRequest(request: ApiRequest) {
        requests += request
    }

    fun addFolder(folder: ApiDefinition) {
        folders += folder
    }

    fun allFolders(): List<ApiDefinition> = listOf(this) + folders.flatMap { it.allFolders() }
}
