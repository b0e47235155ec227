/*
 * Finds the key element at the end of a path of mapping keys in a YAML file. It checks each
 * document in order and returns the first full match. A non-YAML file gives null.
 */
package io.brirabex

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.impl.YAMLFileImpl

class YamlKeyPathResolver : PathResolver {
    override fun findPsiElement(file: PsiFile, path: List<String>): PsiElement? {
        if (file !is YAMLFileImpl) {
            return null
        }

        documents@ for (document in file.documents) {
            val topLevelMapping = document.topLevelValue as? YAMLMapping ?: continue

            // The path must not be empty, because first() throws on an empty list.
            var mapping: YAMLKeyValue = topLevelMapping.keyValues.firstOrNull { it.keyText == path.first() } ?: continue

            // Descend through nested mappings; a missing step moves on to the next document
            for (key in path.drop(1)) {
                // A scalar or sequence value at a middle step means this document has no match.
                val value = mapping.value as? YAMLMapping ?: continue@documents
                mapping = value.keyValues.firstOrNull { it.keyText == key } ?: continue@documents
            }

            // Returns the key, not its value; for the path paths, /users, get that is the get key
            // token.
            return mapping.key
        }

        // Reached when no document holds the whole path.
        return null
    }
}
