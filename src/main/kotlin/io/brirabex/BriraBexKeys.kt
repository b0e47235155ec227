package io.brirabex

import com.intellij.openapi.util.Key

/**
 * BriraBexModuleReferenceContributor resolves imports only for files where this key is true.
 */
object BriraBexKeys {
    /**
     * Set (copyable) on the virtual file of a script that the script editor opened.
     */
    val JET_CLIENT_FILE_KEY: Key<Boolean> = Key.create("io.brirabex.jetClientFile")
}
