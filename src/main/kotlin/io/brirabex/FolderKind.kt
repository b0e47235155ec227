/*
 * Folder kinds; the library and package folders that the generator builds use FOLDER.
 */
package io.brirabex

enum class FolderKind {
    FOLDER,
    GENERATED_FOLDER,
}
