/*
 * Reads annotation attribute values and walks class hierarchies in the IntelliJ PSI model. Value
 * evaluation is handed to the registered PsiElementHelper extensions in order: the first non-null
 * result decides, and raw literal text or value is used only when no helper answers. The hierarchy
 * helpers search a class, then its superclass chain, then its interfaces, for an annotation or for
 * annotated methods, and find the element type of arrays and collections. The only state shared
 * across calls is the extension list, which is fetched again on each use.
 */
package io.brirabex

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiArrayInitializerMemberValue
import com.intellij.psi.PsiArrayType
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLiteral
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiType
import com.intellij.psi.impl.source.PsiClassReferenceType
import io.brirabex.StringLiteralUtil.unquoted
import kotlin.sequences.sequence

/**
 * Implementations are found through EP_NAME, and the companion's lookups consult every one of them
 * in registration order.
 */
interface PsiElementHelper {

    fun getMethodIdentifier(method: PsiMethod): PsiElement?

    /**
     * Evaluates the given element if possible, or returns null.
     */
    fun evaluateElementIfPossible(element: PsiElement): Any?

    companion object AnnotationUtil {

        val EP_NAME =
            ExtensionPointName.create<PsiElementHelper>("io.brirabex.api.psiElementHelper")

        // Names are tried lazily in the given order, so for ("value", "path") the path attribute
        // is read only when value yields no text.
        fun getAnnotationTextValue(annotation: PsiAnnotation, vararg names: String): String? =
            names.asSequence().mapNotNull { getAnnotationTextValue(annotation, name = it) }.firstOrNull()

        fun getAnnotationTextValue(annotation: PsiAnnotation, name: String): String? {
            // When the attribute is an array initializer, only its first element is used.
            return getAnnotationValues(annotation, name).firstOrNull()?.let { getAnnotationTextValue(it) }
        }

        private fun getAnnotationTextValue(value: PsiAnnotationMemberValue): String? {
            // Once a helper gives a non-null result, that result alone decides: a non-String
            // result returns null instead of falling back to the source text.
            val stringValue = psiElementHelpers.asSequence()
                .mapNotNull { it.evaluateElementIfPossible(value) }
                .firstOrNull()

            return if (stringValue != null)
                stringValue as? String
            else
                unquoted(value.text)
        }

        // Returns an empty list when the attribute is not written, and drops elements whose
        // evaluated value is not a String.
        fun getAnnotationTextValues(annotation: PsiAnnotation, name: String): List<String> {
            return getAnnotationValues(annotation, name)
                .mapNotNull { getAnnotationTextValue(it) }
        }

        private fun getAnnotationValues(annotation: PsiAnnotation, name: String): List<PsiAnnotationMemberValue> {
            // findDeclaredAttributeValue covers only attributes written on the annotation, so
            // default values are not seen; {"a", "b"} flattens to two values.
            val value = annotation.findDeclaredAttributeValue(name) ?: return emptyList()

            return if (value is PsiArrayInitializerMemberValue)
                value.initializers.toList()
            else
                listOf(value)
        }

        fun getAnnotatedBooleanValue(annotation: PsiAnnotation, name: String): Boolean? {
            val values = getAnnotationValues(annotation, name)
            // An absent attribute gives null, and for an array attribute only its first element is
            // evaluated.
            if (values.isEmpty()) return null

            val annotatedValue = values.first()

            val booleanValue = psiElementHelpers.asSequence()
                .mapNotNull { it.evaluateElementIfPossible(annotatedValue) }
                .firstOrNull()

            return if (booleanValue != null)
                booleanValue as? Boolean
            else
                (annotatedValue as? PsiLiteral)?.let { it.value as? Boolean }
        }

        // Search order is the class itself, then its superclass chain depth-first, then its
        // interfaces in declaration order, and the first match is returned.
        fun getClassOrParentAnnotation(psiClass: PsiClass, name: String): PsiAnnotation? {
            var annotation = psiClass.getAnnotation(name)

            if (annotation == null) {
                annotation = psiClass.superClass?.let { getClassOrParentAnnotation(it, name) }
                if (annotation == null) {
                    annotation = psiClass.interfaces.asSequence()
                        .mapNotNull { getClassOrParentAnnotation(it, name) }
                        .firstOrNull()
                }
            }

            return annotation
        }

        fun getAnnotatedMethods(psiClass: PsiClass, annotationNames: Set<String>): Sequence<AnnotatedMethod> {
            // A class with no superclass and no interfaces lists only its own non-constructor
            // methods, without looking up super methods.
            if (psiClass.superClass == null && psiClass.interfaces.isEmpty()) {
                return psiClass.methods.asSequence()
                    .filter { !it.isConstructor }
                    .flatMap { getMethodAnnotations(it, annotationNames) }
            }

            // One set is shared by the whole recursive walk, so that overridden methods are
            // reported only once.
            return getAnnotatedMethodsInternal(psiClass, annotationNames, mutableSetOf())
        }

        private fun getMethodAnnotations(method: PsiMethod, annotationNames: Set<String>): Sequence<AnnotatedMethod> =
            method.annotations
                .asSequence()
                .mapNotNull {
                    if (it.qualifiedName in annotationNames)
                        // The non-null assertion holds because qualifiedName has just matched a
                        // String in annotationNames.
                        AnnotatedMethod(method, it, it.qualifiedName!!)
                    else
                        null
                }

        private fun getAnnotatedMethodsInternal(
            psiClass: PsiClass,
            annotationNames: Set<String>,
            processedMethods: MutableSet<PsiMethod>,
        ): Sequence<AnnotatedMethod> {
            if (psiClass.superClass == null && psiClass.interfaces.isEmpty()) {
                return psiClass.methods.asSequence()
                    .filter { !it.isConstructor && !processedMethods.contains(it) }
                    .flatMap { getMethodAnnotations(it, annotationNames) }
            }

            // Example: B.foo overrides A.foo, which is annotated @X. This yields (B.foo, @X) and
            // adds A.foo to processedMethods, so the later pass over A skips it. This works
            // because sequences are lazy: the set fills while B's methods are consumed, before the
            // superclass part filters. distinctBy keeps one entry per annotation name, with the
            // method's own annotation first.
            return psiClass.methods
                .asSequence()
                .filter { !it.isConstructor && !processedMethods.contains(it) }
                .flatMap { method ->
                    sequenceOf(method)
                        .plus(method.findSuperMethods().asSequence().onEach { processedMethods.add(it) })
                        .flatMap { it.annotations.asSequence() }
                        .filter { it.qualifiedName in annotationNames }
                        .distinctBy { it.qualifiedName }
                        .map { AnnotatedMethod(method, it, it.qualifiedName!!) }
                }
                .plus(psiClass.superClass?.let { getAnnotatedMethodsInternal(it, annotationNames, processedMethods) } ?: emptySequence())
                .plus(
                    psiClass.interfaces.asSequence()
                        .flatMap { getAnnotatedMethodsInternal(it, annotationNames, processedMethods) }
                )
        }

        // List<String> gives String. A raw List gives null, and so does Map, whose supers do not
        // include Collection. An unresolvable class also gives null.
        fun getPsiArrayOrCollectionElementType(type: PsiType): PsiType? {
            if (type is PsiArrayType) {
                return type.componentType
            }

            if (type is PsiClassReferenceType) {
                val reference = type.reference
                val pc = reference.resolve() as? PsiClass ?: return null
                return if (getAllSupers(pc).any { it.qualifiedName == "java.util.Collection" })
                    reference.typeParameters.firstOrNull()
                else
                    null
            }

            return null
        }

        fun getAllSupers(psiClass: PsiClass): Sequence<PsiClass> {
            // Yields the class itself first, so a type declared as exactly Map, Number or Collection
            // counts, then its supers recursively; distinct removes classes reached by several paths.
            return sequence {
                yield(psiClass)
                yieldAll(psiClass.supers.asSequence().flatMap { getAllSupers(it) })
            }.distinct()
        }

        // EP_NAME.extensions is read on every access rather than cached.
        val psiElementHelpers: Array<PsiElementHelper>
            get() = EP_NAME.extensions

    }


}
