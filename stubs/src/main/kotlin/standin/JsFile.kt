// Stand-in for the IDE (stubs/): JavaScript PSI of a script, its call expressions with their method
// expressions and arguments, parsed with Rhino, keeping offsets.
package standin

import com.intellij.lang.javascript.JSElementTypes
import com.intellij.lang.javascript.psi.JSCallExpression
import com.intellij.lang.javascript.psi.JSExpression
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.tree.IElementType
import java.nio.file.Files
import org.mozilla.javascript.CompilerEnvirons
import org.mozilla.javascript.Context
import org.mozilla.javascript.Parser
import org.mozilla.javascript.Token
import org.mozilla.javascript.ast.AstNode
import org.mozilla.javascript.ast.FunctionCall
import org.mozilla.javascript.ast.KeywordLiteral
import org.mozilla.javascript.ast.NumberLiteral
import org.mozilla.javascript.ast.StringLiteral

class JsFile(private val file: VirtualFile, private val project: Project, private val source: String = Files.readString(file.toNioPath())) :
    PsiElementBase(null, source), PsiFile, StandInFile {
    private val calls = LinkedHashMap<AstNode, JsCall>()
    override val language = "JavaScript"

    init {
        val environment = CompilerEnvirons().apply { languageVersion = Context.VERSION_ES6 }
        Parser(environment).parse(source, file.name, 1).visit { node -> if (node is FunctionCall) calls[node] = JsCall(this, node); true }
    }

    /** Every call expression, with its method expression and arguments, in the order of the text. */
    override fun leaves(): List<PsiElement> = calls.values.flatMap { listOf(it, it.methodExpression) + it.arguments }.distinct()

    override fun getVirtualFile() = file

    override fun getContainingFile() = this

    override fun getProject() = project

    /**
     * A call nested in another comes back as the JsCall built in init, whose parent is the file,
     * and every other non-literal gets the one EXPRESSION type; in the IDE a nested argument
     * call's parent is the argument list and references have their own element type.
     */
    fun element(parent: PsiElement, node: AstNode): JSExpression = calls[node] ?: JsElement(parent, node, source, when {
        node is StringLiteral || node is NumberLiteral -> JSElementTypes.LITERAL_EXPRESSION
        node is KeywordLiteral && node.type in listOf(Token.TRUE, Token.FALSE, Token.NULL) -> JSElementTypes.LITERAL_EXPRESSION
        else -> EXPRESSION
    })

    companion object {
        val EXPRESSION = IElementType("JS:EXPRESSION")
    }
}

open class JsElement(parent: PsiElement, node: AstNode, source: String, val type: IElementType) :
    PsiElementBase(parent, source.substring(node.absolutePosition, node.absolutePosition + node.length)), JSExpression {
    private val range = TextRange(node.absolutePosition, node.absolutePosition + node.length)

    override fun getTextRange() = range
}

class JsCall(private val file: JsFile, node: FunctionCall) : JsElement(file, node, file.text, JsFile.EXPRESSION), JSCallExpression {
    private val method by lazy { file.element(this, node.target) }
    /**
     * Arguments get the call itself as parent, whereas in the IDE they sit under the call's
     * argument list.
     */
    private val argumentList by lazy { node.arguments.map { file.element(this, it) }.toTypedArray() }

    override fun getMethodExpression() = method

    override fun getArguments() = argumentList
}
