// Stand-in for the IDE (stubs/): Java PSI. The project's sources are parsed with JavaParser; classes
// outside the project folder (JDK and libraries on the stand-in's class path) are read by reflection.
package standin

import com.github.javaparser.ParserConfiguration
import com.github.javaparser.StaticJavaParser
import com.github.javaparser.ast.CompilationUnit
import com.github.javaparser.ast.Modifier
import com.github.javaparser.ast.NodeList
import com.github.javaparser.ast.body.CallableDeclaration
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration
import com.github.javaparser.ast.body.ConstructorDeclaration
import com.github.javaparser.ast.body.EnumDeclaration
import com.github.javaparser.ast.body.MethodDeclaration
import com.github.javaparser.ast.body.TypeDeclaration
import com.github.javaparser.ast.expr.*
import com.github.javaparser.ast.type.*
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.*
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.impl.source.PsiClassReferenceType
import com.intellij.psi.impl.source.PsiMethodImpl
import com.intellij.psi.search.GlobalSearchScope
import java.lang.reflect.Constructor
import java.lang.reflect.Executable
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

class JavaIndex(val project: Project) : JavaPsiFacade() {
    private val sources = LinkedHashMap<String, PsiClass>()
    private val libraries = HashMap<String, PsiClass?>()
    val sourceClasses: Collection<PsiClass> get() = sources.values

    init {
        StaticJavaParser.getParserConfiguration().languageLevel = ParserConfiguration.LanguageLevel.JAVA_17
    }

    override fun findClass(qualifiedName: String, scope: GlobalSearchScope): PsiClass? =
        sources[qualifiedName]?.takeIf { scope.contains(it.containingFile.virtualFile) }
            ?: libraryClass(qualifiedName)?.takeIf { scope.isSearchInLibraries }

    /** Adds a class of the project, as the IDE indexes it. */
    fun add(psiClass: PsiClass) {
        sources[psiClass.qualifiedName!!] = psiClass
    }

    fun find(qualifiedName: String): PsiClass? = sources[qualifiedName] ?: libraryClass(qualifiedName)

    private fun libraryClass(qualifiedName: String): PsiClass? {
        if (qualifiedName in libraries) return libraries[qualifiedName]
        // a nested class is named with '$' in the class file: a.B.C may be a.B$C
        val found = generateSequence(qualifiedName) { name -> name.lastIndexOf('.').takeIf { it > 0 }?.let { name.replaceRange(it, it + 1, "$") } }
            .firstNotNullOfOrNull { runCatching { Class.forName(it, false, javaClass.classLoader) }.getOrNull() }
        return found?.let(::ofClass).also { libraries[qualifiedName] = it }
    }

    fun ofClass(type: Class<*>): PsiClass = libraries.getOrPut(type.canonicalName ?: type.name) { LibraryClass(type, this) }!!

    /**
     * A type variable such as T becomes a class type resolving to null, where the IDE resolves it
     * to its type parameter.
     */
    fun type(type: java.lang.reflect.Type): PsiType = when {
        type is Class<*> && type.isPrimitive -> PsiPrimitiveType(type.name)
        type is Class<*> && type.isArray -> PsiArrayType(type(type.componentType))
        type is Class<*> -> PsiClassReferenceType(type.simpleName, arrayOf()) { ofClass(type) }
        type is ParameterizedType -> (type.rawType as Class<*>).let { raw ->
            PsiClassReferenceType(raw.simpleName, type.actualTypeArguments.map(::type).toTypedArray()) { ofClass(raw) }
        }
        type is GenericArrayType -> PsiArrayType(type(type.genericComponentType))
        else -> PsiClassReferenceType(type.typeName, arrayOf()) { null }
    }

    fun parse(file: VirtualFile): JavaFile =
        JavaFile(file, project, StaticJavaParser.parse(file.toNioPath())).also { javaFile -> javaFile.unit.types.forEach { SourceClass(it, javaFile, null, this) } }
}

/**
 * Only written keywords count, so interface members and enum constants lack their implicit
 * modifiers here, which the IDE reports.
 */
private fun NodeList<Modifier>.has(name: String) = any { it.keyword.asString() == name }

/**
 * Reflection has no default flag, so a library default method never has that modifier here, unlike
 * the IDE.
 */
private fun hasModifier(modifiers: Int, name: String) = name in java.lang.reflect.Modifier.toString(modifiers).split(' ')

class JavaFile(private val file: VirtualFile, private val project: Project, val unit: CompilationUnit) : PsiElementBase(null, null), PsiFile, StandInFile {
    val classes = mutableListOf<SourceClass>()
    override val language = "JAVA"

    override fun leaves(): List<PsiElement> = classes.flatMap { it.methods.map { method -> method.nameIdentifier } }

    override fun getVirtualFile() = file

    override fun getContainingFile() = this

    override fun getProject() = project
}

class SourceClass(private val declaration: TypeDeclaration<*>, private val file: JavaFile, private val outer: SourceClass?, private val index: JavaIndex) :
    PsiElementBase(outer ?: file, null), PsiClass {
    private val qualified: String = outer?.let { "${it.qualifiedName}.${declaration.nameAsString}" }
        ?: (packagePrefix() + declaration.nameAsString)
    private val inner = declaration.members.filterIsInstance<TypeDeclaration<*>>().map { SourceClass(it, file, this, index) }
    private val methodList by lazy { declaration.members.filterIsInstance<CallableDeclaration<*>>().map { SourceMethod(it, this) } }
    private val fieldList by lazy {
        (declaration as? EnumDeclaration)?.entries.orEmpty().map {
            SourceVariable(this, this, it.nameAsString, PsiClassReferenceType(name, arrayOf()) { this }, null, NodeList(), NodeList())
        } + declaration.fields.flatMap { field ->
            field.variables.map { SourceVariable(this, this, it.nameAsString, type(it.type), it.initializer.orElse(null), field.annotations, field.modifiers) }
        }
    }
    private val annotationList by lazy { declaration.annotations.map { SourceAnnotation(it, this, this) } }

    init {
        index.add(this)
        file.classes += this
    }

    private fun packagePrefix() = file.unit.packageDeclaration.map { it.nameAsString + "." }.orElse("")

    override fun getName(): String = declaration.nameAsString

    override fun getQualifiedName() = qualified

    override fun isEnum() = declaration is EnumDeclaration

    override fun isInterface() = (declaration as? ClassOrInterfaceDeclaration)?.isInterface == true

    override fun getContainingClass() = outer

    /**
     * A record gets java.lang.Object here and no interfaces, where the IDE gives java.lang.Record
     * and its declared interfaces.
     */
    override fun getSuperClass(): PsiClass? =
        (declaration as? ClassOrInterfaceDeclaration)?.takeUnless { it.isInterface }?.extendedTypes?.firstOrNull()?.let { resolve(it.nameWithScope) }
            ?: index.find(if (isEnum()) "java.lang.Enum" else "java.lang.Object")

    override fun getInterfaces(): Array<PsiClass> = when (declaration) {
        is ClassOrInterfaceDeclaration -> if (declaration.isInterface) declaration.extendedTypes else declaration.implementedTypes
        is EnumDeclaration -> declaration.implementedTypes
        else -> NodeList()
    }.mapNotNull { resolve(it.nameWithScope) }.toTypedArray()

    override fun getMethods() = methodList.toTypedArray<PsiMethod>()

    override fun getFields() = fieldList.toTypedArray<PsiField>()

    override fun getInnerClasses() = inner.toTypedArray<PsiClass>()

    override fun getAnnotations() = annotationList.toTypedArray<PsiAnnotation>()

    override fun hasModifierProperty(name: String) = declaration.modifiers.has(name)

    /** Resolves a class name as written in this class: nested classes, imports, package, java.lang, qualified. */
    fun resolve(name: String): PsiClass? {
        val head = name.substringBefore('.')
        val imports = file.unit.imports.filter { !it.isStatic }
        // Member classes inherited from supertypes are not searched, though Java brings them into
        // scope by simple name.
        val found = generateSequence(this) { it.outer }.firstNotNullOfOrNull { c -> c.inner.firstOrNull { it.name == head } ?: c.takeIf { it.name == head } }
            ?: imports.firstOrNull { !it.isAsterisk && it.name.identifier == head }?.let { index.find(it.nameAsString) }
            ?: index.find(packagePrefix() + head)
            ?: imports.filter { it.isAsterisk }.firstNotNullOfOrNull { index.find("${it.nameAsString}.$head") }
            ?: index.find("java.lang.$head")
            ?: return index.find(name)
        return name.split('.').drop(1).fold<String, PsiClass?>(found) { c, n -> c?.innerClasses?.firstOrNull { it.name == n } }
    }

    /**
     * A wildcard becomes its upper bound or a class type named ?, so ? super X loses X, where the
     * IDE keeps a wildcard type.
     */
    fun type(type: Type): PsiType = when (type) {
        is PrimitiveType -> PsiPrimitiveType(type.asString())
        is VoidType -> PsiPrimitiveType("void")
        is ArrayType -> PsiArrayType(type(type.componentType))
        is ClassOrInterfaceType -> PsiClassReferenceType(type.nameAsString, type.typeArguments.map { it.map(::type).toTypedArray() }.orElse(arrayOf())) {
            resolve(type.nameWithScope)
        }
        is WildcardType -> type.extendedType.map<PsiType> { type(it) }.orElse(PsiClassReferenceType("?", arrayOf()) { null })
        else -> PsiClassReferenceType(type.asString(), arrayOf()) { null }
    }

    private fun PsiClass.field(name: String) = allFields.firstOrNull { it.name == name }

    /** The field a name in an expression of this class refers to: own and outer classes, static imports, Type.NAME. */
    fun reference(expression: Expression): PsiElement? = when (expression) {
        is FieldAccessExpr -> resolve(expression.scope.toString())?.field(expression.nameAsString)
        is NameExpr -> generateSequence(this) { it.outer }.firstNotNullOfOrNull { it.field(expression.nameAsString) }
            ?: file.unit.imports.filter { it.isStatic }.firstNotNullOfOrNull {
                when {
                    it.isAsterisk -> index.find(it.nameAsString)?.field(expression.nameAsString)
                    it.name.identifier == expression.nameAsString -> index.find(it.name.qualifier.get().asString())?.field(expression.nameAsString)
                    else -> null
                }
            }
        else -> null
    }

    /** The value of a constant expression, or null. */
    fun evaluate(expression: Expression): Any? = when (expression) {
        is StringLiteralExpr -> expression.asString()
        is BooleanLiteralExpr -> expression.value
        is IntegerLiteralExpr -> expression.asNumber()
        is LongLiteralExpr -> expression.asNumber()
        is DoubleLiteralExpr -> expression.asDouble()
        is CharLiteralExpr -> expression.asChar()
        is EnclosedExpr -> evaluate(expression.inner)
        is BinaryExpr -> listOf(evaluate(expression.left), evaluate(expression.right))
            .takeIf { operands -> expression.operator == BinaryExpr.Operator.PLUS && operands.all { it != null } && operands.any { it is String } }
            ?.joinToString("")
        is NameExpr, is FieldAccessExpr -> (reference(expression) as? PsiVariable)?.computeConstantValue()
        else -> null
    }

    fun memberValue(expression: Expression, parent: PsiElement): PsiAnnotationMemberValue = when (expression) {
        is ArrayInitializerExpr -> ArrayValue(parent, expression, this)
        is LiteralExpr -> LiteralValue(parent, expression.toString(), evaluate(expression))
        is NameExpr, is FieldAccessExpr -> ReferenceValue(parent, expression.toString()) { reference(expression) }
        else -> MemberValue(parent, expression.toString())
    }
}

class SourceMethod(private val declaration: CallableDeclaration<*>, private val owner: SourceClass) : PsiMethodImpl(owner) {
    private val identifier = SourceIdentifier(this, declaration.nameAsString)
    private val parameters = declaration.parameters.map {
        // Varargs become a plain array type shown as String[], where the IDE gives an ellipsis
        // type shown as String...
        SourceVariable(this, owner, it.nameAsString, owner.type(it.type).let { type -> if (it.isVarArgs) PsiArrayType(type) else type }, null, it.annotations, it.modifiers)
    }
    private val annotationList = declaration.annotations.map { SourceAnnotation(it, this, owner) }

    override fun getName(): String = declaration.nameAsString

    override fun getNameIdentifier() = identifier

    override fun getContainingClass() = owner

    override fun getParameterList() = PsiParameterList { parameters.toTypedArray() }

    override fun isConstructor() = declaration is ConstructorDeclaration

    override fun getReturnType() = (declaration as? MethodDeclaration)?.let { owner.type(it.type) }

    override fun getAnnotations() = annotationList.toTypedArray<PsiAnnotation>()

    override fun hasModifierProperty(name: String) = declaration.modifiers.has(name)
}

class SourceIdentifier(parent: PsiElement, text: String) : PsiElementBase(parent, text), PsiIdentifier

/** A field, enum constant or parameter of source code. */
class SourceVariable(
    parent: PsiElement,
    private val owner: SourceClass,
    private val name: String,
    private val type: PsiType,
    private val initializer: Expression?,
    annotations: NodeList<AnnotationExpr>,
    private val modifiers: NodeList<Modifier>,
) : PsiElementBase(parent, name), PsiField, PsiParameter {
    private val annotationList = annotations.map { SourceAnnotation(it, this, owner) }

    override fun getName() = name

    override fun getType() = type

    /**
     * A final instance field with a constant initializer gives null, though Java counts it a
     * constant; 1 + 2 or a text block gives null too, as evaluate reads only literals, names and
     * string concatenation.
     */
    override fun computeConstantValue() =
        initializer?.takeIf { owner.isInterface || modifiers.has(PsiModifier.STATIC) && modifiers.has(PsiModifier.FINAL) }?.let(owner::evaluate)

    override fun getAnnotations() = annotationList.toTypedArray<PsiAnnotation>()

    override fun hasModifierProperty(name: String) = modifiers.has(name)
}

class SourceAnnotation(private val annotation: AnnotationExpr, parent: PsiElement, private val owner: SourceClass) :
    PsiElementBase(parent, annotation.toString()), PsiAnnotation {
    private val qualified by lazy { owner.resolve(annotation.nameAsString)?.qualifiedName ?: annotation.nameAsString }

    override fun getQualifiedName() = qualified

    override fun findDeclaredAttributeValue(attributeName: String): PsiAnnotationMemberValue? = when (annotation) {
        is SingleMemberAnnotationExpr -> annotation.memberValue.takeIf { attributeName == "value" }
        is NormalAnnotationExpr -> annotation.pairs.firstOrNull { it.nameAsString == attributeName }?.value
        else -> null
    }?.let { owner.memberValue(it, this) }
}

open class MemberValue(parent: PsiElement, text: String) : PsiElementBase(parent, text), PsiAnnotationMemberValue

class ArrayValue(parent: PsiElement, expression: ArrayInitializerExpr, owner: SourceClass) : MemberValue(parent, expression.toString()), PsiArrayInitializerMemberValue {
    private val values = expression.values.map { owner.memberValue(it, this) }

    override fun getInitializers() = values.toTypedArray()
}

class LiteralValue(parent: PsiElement, text: String, private val value: Any?) : MemberValue(parent, text), PsiLiteral {
    override fun getValue() = value
}

class ReferenceValue(parent: PsiElement, text: String, private val target: () -> PsiElement?) : MemberValue(parent, text), PsiReferenceExpression {
    override fun resolve() = target()
}

/**
 * Without a parent, a library class has no containing file here, where the IDE places it in its
 * class file.
 */
class LibraryClass(private val type: Class<*>, private val index: JavaIndex) : PsiElementBase(null, null), PsiClass {
    private val methodList by lazy {
        (type.declaredConstructors.toList<Executable>() + type.declaredMethods).filterNot { it.isSynthetic }.map { LibraryMethod(it, this, index) }
    }
    private val fieldList by lazy {
        type.declaredFields.filterNot { it.isSynthetic }.map { LibraryVariable(this, it.name, index.type(it.genericType), it.modifiers, it) }
    }

    override fun getProject() = index.project

    override fun getName(): String = type.simpleName

    override fun getQualifiedName(): String = type.canonicalName ?: type.name

    override fun isEnum() = type.isEnum

    override fun isInterface() = type.isInterface

    override fun getContainingClass() = type.declaringClass?.let(index::ofClass)

    override fun getSuperClass() = type.superclass?.let(index::ofClass) ?: index.find("java.lang.Object").takeIf { type != Any::class.java }

    override fun getInterfaces() = type.interfaces.map(index::ofClass).toTypedArray()

    override fun getMethods() = methodList.toTypedArray<PsiMethod>()

    override fun getFields() = fieldList.toTypedArray<PsiField>()

    override fun getInnerClasses() = type.declaredClasses.map(index::ofClass).toTypedArray()

    /** No job reads the annotations of a library class. */
    override fun getAnnotations() = arrayOf<PsiAnnotation>()

    override fun hasModifierProperty(name: String) = hasModifier(type.modifiers, name)
}

class LibraryMethod(private val method: Executable, private val owner: LibraryClass, private val index: JavaIndex) : PsiMethodImpl(owner) {
    override fun getName(): String = if (method is Constructor<*>) owner.name else method.name

    override fun getNameIdentifier() = null

    override fun getContainingClass() = owner

    /**
     * An inner class's constructor lists its enclosing instance as first parameter here, which the
     * IDE hides; without stored names, reflection gives arg0, arg1 and so on.
     */
    override fun getParameterList() = PsiParameterList {
        method.parameters.map { LibraryVariable(this, it.name, index.type(it.parameterizedType), it.modifiers, null) }.toTypedArray()
    }

    override fun isConstructor() = method is Constructor<*>

    override fun getReturnType() = (method as? Method)?.let { index.type(it.genericReturnType) }

    override fun getAnnotations() = arrayOf<PsiAnnotation>()

    override fun hasModifierProperty(name: String) = hasModifier(method.modifiers, name)
}

/** A field or parameter of a library class; a static final field of a primitive or String type is a constant. */
class LibraryVariable(parent: PsiElement, private val name: String, private val type: PsiType, private val modifiers: Int, private val field: Field?) :
    PsiElementBase(parent, name), PsiField, PsiParameter {
    override fun getName() = name

    override fun getType() = type

    /**
     * Reflection reads the runtime value and initializes the class, so a field set by a method
     * call also gives a value, where the IDE gives only compile-time constants.
     */
    override fun computeConstantValue(): Any? = field?.takeIf {
        hasModifier(modifiers, PsiModifier.STATIC) && hasModifier(modifiers, PsiModifier.FINAL) && (it.type.isPrimitive || it.type == String::class.java)
    }?.get(null)

    override fun getAnnotations() = arrayOf<PsiAnnotation>()

    override fun hasModifierProperty(name: String) = hasModifier(modifiers, name)
}
