// Stand-in for the IDE (stubs/): a Kotlin file and the light classes the IDE derives from it. No
// served parser reads Kotlin, so a caller builds them: functions in the file, and a light class whose
// light methods carry the functions' annotations and point at their names.
package standin

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.*
import com.intellij.psi.impl.PsiElementBase
import org.jetbrains.kotlin.asJava.elements.KtLightIdentifier
import org.jetbrains.kotlin.asJava.elements.KtLightPsiLiteral
import org.jetbrains.kotlin.psi.KtNamedFunction

class KotlinFile(private val file: VirtualFile, private val project: Project) : PsiElementBase(null, null), PsiFile, StandInFile {
    val functions = mutableListOf<KtNamedFunction>()
    override val language = "kotlin"

    override fun leaves(): List<PsiElement> = functions.flatMap { listOf(it, it.nameIdentifier) }

    override fun getVirtualFile() = file

    override fun getContainingFile() = this

    override fun getProject() = project

    fun function(name: String, text: String) = KtNamedFunction(this, text, name).also { functions += it }
}

/** The light class of a Kotlin interface. */
class LightClass(file: KotlinFile, private val qualifiedName: String) : PsiElementBase(file, null), PsiClass {
    val methodList = mutableListOf<PsiMethod>()

    override fun getName() = qualifiedName.substringAfterLast('.')

    override fun getQualifiedName() = qualifiedName

    override fun isEnum() = false

    override fun isInterface() = true

    override fun getContainingClass() = null

    override fun getSuperClass() = null

    override fun getInterfaces() = arrayOf<PsiClass>()

    override fun getMethods() = methodList.toTypedArray()

    override fun getFields() = arrayOf<PsiField>()

    override fun getInnerClasses() = arrayOf<PsiClass>()

    override fun getAnnotations() = arrayOf<PsiAnnotation>()

    override fun hasModifierProperty(name: String) = name == PsiModifier.PUBLIC

    /** Adds the light method of a function; annotations map qualified names to arguments: name to (source text, value). */
    fun method(function: KtNamedFunction, annotations: Map<String, Map<String, Pair<String, Any?>>>) = LightMethod(this, function, annotations).also { methodList += it }
}

class LightMethod(private val owner: LightClass, private val function: KtNamedFunction, annotations: Map<String, Map<String, Pair<String, Any?>>>) :
    PsiElementBase(owner, null), PsiMethod {
    private val identifier = KtLightIdentifier(this, function.nameIdentifier)
    private val annotationList = annotations.map { (name, arguments) -> LightAnnotation(this, name, arguments) }

    override fun getName(): String = function.nameIdentifier.text

    override fun getNameIdentifier() = identifier

    override fun getContainingClass() = owner

    /**
     * Always empty here, whatever parameters the function declares, unlike the IDE's light
     * methods.
     */
    override fun getParameterList() = PsiParameterList { arrayOf() }

    override fun isConstructor() = false

    /**
     * Null here, though in the IDE only constructors give a null return type.
     */
    override fun getReturnType() = null

    override fun getAnnotations() = annotationList.toTypedArray<PsiAnnotation>()

    override fun hasModifierProperty(name: String) = name == PsiModifier.PUBLIC
}

class LightAnnotation(parent: PsiElement, private val qualifiedName: String, arguments: Map<String, Pair<String, Any?>>) : PsiElementBase(parent, null), PsiAnnotation {
    private val values = arguments.mapValues { (_, argument) -> KtLightPsiLiteral(this, argument.first, argument.second) }

    override fun getQualifiedName() = qualifiedName

    override fun findDeclaredAttributeValue(attributeName: String) = values[attributeName]
}
