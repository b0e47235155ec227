// Stand-in for the IDE (stubs/): YAML PSI built from a file's text with snakeyaml, keeping offsets.
package standin

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.impl.source.tree.LeafPsiElement
import java.io.StringReader
import java.nio.file.Files
import org.jetbrains.yaml.YAMLTokenTypes
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLValue
import org.jetbrains.yaml.psi.impl.YAMLFileImpl
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.nodes.MappingNode
import org.yaml.snakeyaml.nodes.Node
import org.yaml.snakeyaml.nodes.NodeTuple
import org.yaml.snakeyaml.nodes.ScalarNode

class YamlFile(private val file: VirtualFile, private val project: Project, private val source: String = Files.readString(file.toNioPath())) :
    YAMLFileImpl(source), StandInFile {
    private val keys = mutableListOf<PsiElement>()
    /**
     * An alias composes to the node it refers to, so its PSI carries the anchored text instead of
     * an alias element.
     */
    private val documents = Yaml().composeAll(StringReader(source)).map { Document(it) }
    override val language = "yaml"

    override fun leaves(): List<PsiElement> = keys

    override fun getDocuments() = documents.toList<YAMLDocument>()

    override fun getVirtualFile() = file

    override fun getContainingFile() = this

    override fun getProject() = project

    private fun text(node: Node) = source.substring(node.startMark.index, node.endMark.index)

    /**
     * Sequences and scalars alike become a bare YAMLValue holding their raw text, unlike the IDE,
     * which builds YAMLSequence and YAMLScalar elements.
     */
    private fun value(parent: PsiElement, node: Node): YAMLValue = if (node is MappingNode) Mapping(parent, node) else Scalar(parent, text(node))

    private inner class Document(node: Node) : PsiElementBase(this@YamlFile, text(node)), YAMLDocument {
        private val value: YAMLValue = value(this, node)

        override fun getTopLevelValue() = value
    }

    private inner class Mapping(parent: PsiElement, node: MappingNode) : PsiElementBase(parent, text(node)), YAMLMapping {
        private val keyValues = node.value.map { KeyValue(this, it) }

        override fun getKeyValues() = keyValues.toList<YAMLKeyValue>()
    }

    private inner class KeyValue(parent: PsiElement, tuple: NodeTuple) : PsiElementBase(parent, null), YAMLKeyValue {
        private val keyText = (tuple.keyNode as? ScalarNode)?.value ?: text(tuple.keyNode)
        private val key = LeafPsiElement(this, YAMLTokenTypes.SCALAR_KEY, text(tuple.keyNode)).also { keys += it }
        private val value: YAMLValue = value(this, tuple.valueNode)

        override fun getKeyText() = keyText

        override fun getKey() = key

        override fun getValue(): YAMLValue = value
    }

    private class Scalar(parent: PsiElement, text: String) : PsiElementBase(parent, text), YAMLValue
}
