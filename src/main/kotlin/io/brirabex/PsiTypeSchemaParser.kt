/*
 * Builds a tree of TypeSchema values that describes how a PSI type would look as a JSON body,
 * following Jackson and Lombok annotations. parse is the entry point: it runs the recursive
 * parseInternal on a class reference type, then wraps the resulting object schema in a
 * BodyDescriptor with the caller's collection flag and a smart pointer to the resolved class.
 * parseInternal strips one array or collection level and an Optional, and maps primitives and JDK
 * text, number, boolean, map and date types to leaf schemas. Other classes become object schemas
 * whose properties come from constructor parameters, fields and setters, with getters deciding
 * which hidden fields are shown. A cache keyed by class and collection flag lives for one parse
 * call and is shared by every recursive step.
 */
package io.brirabex

import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiPrimitiveType
import com.intellij.psi.PsiType
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.impl.source.PsiClassReferenceType

object PsiTypeSchemaParser {
    fun parse(type: PsiType, isCollection: Boolean): BodyDescriptor? {
        if (type !is PsiClassReferenceType)
            return null

        // Only a resolvable non-JDK class, or a Map, yields an ObjectSchema here; any leaf schema
        // makes parse return null.
        val objectSchema = parseInternal(type, emptyArray(), mutableMapOf()) as? ObjectSchema ?: return null
        val pc = type.resolve() ?: return null

        return BodyDescriptor(
            type.name,
            ObjectSchema(
                objectSchema.rootName,
                SmartPointerManager.createPointer(pc),
                isCollection,
                objectSchema.properties
            )
        )
    }

    private fun parseInternal(
        type: PsiType,
        annotations: Array<PsiAnnotation>,
        cache: MutableMap<Pair<PsiClass, Boolean>, TypeSchema>
    ): TypeSchema {
        // A non-null element type marks the value as a collection, and that element type is
        // analysed in place of the outer type.
        val elementType = PsiElementHelper.getPsiArrayOrCollectionElementType(type)
        val isCollection = elementType != null
        // Optional is unwrapped after the element is taken, so List<Optional<Foo>> gives Foo as a
        // collection, while Optional<List<Foo>> gives List<Foo> with no collection flag.
        val t = unwrapOptional(elementType ?: type)

        if (t is PsiPrimitiveType) {
            // Any primitive name not listed here falls through to AnySchema.
            return when (t.name) {
                "int", "byte", "long", "short" -> IntegerSchema(isCollection)
                "double", "float" -> DecimalSchema(isCollection)
                "char" -> StringSchema(isCollection)
                "boolean" -> BooleanSchema(isCollection)
                else -> AnySchema(isCollection)
            }
        }

        if (t !is PsiClassReferenceType)
            return AnySchema(isCollection)

        val pc = t.resolve() ?: return AnySchema(isCollection)

        // handle recursive definitions; a class met as a single value and as a collection element
        // is cached once for each
        cache[pc to isCollection]?.let { return it }

        when {
            // These checks run before the date check and the catch-all for "java." classes, so JDK
            // strings, numbers, booleans and maps keep their specific schemas.
            pc.isEnum -> return StringSchema(isCollection)
            pc.qualifiedName == "java.lang.String" -> return StringSchema(isCollection)
            // Of the Number subtypes, only BigDecimal, Double and Float become decimals, so
            // BigInteger or AtomicLong map to IntegerSchema.
            PsiElementHelper.getAllSupers(pc).any { it.qualifiedName == "java.lang.Number" } -> return when (pc.qualifiedName) {
                "java.math.BigDecimal", "java.lang.Double", "java.lang.Float" -> DecimalSchema(isCollection)
                else -> IntegerSchema(isCollection)
            }
            pc.qualifiedName == "java.lang.Boolean" -> return BooleanSchema(isCollection)
            pc.qualifiedName == "java.lang.Character" -> return StringSchema(isCollection)
            // A Map becomes an object with no root name, no class pointer and no properties.
            PsiElementHelper.getAllSupers(pc).any { it.qualifiedName == "java.util.Map" } -> return ObjectSchema(null, null, isCollection, mapOf())
        }

        // Date types must be caught before the next check, because java.util.Date and java.time
        // classes also start with "java.".
        processDateTimeField(pc, annotations, isCollection)?.let { return it }

        if (pc.qualifiedName?.startsWith("java.") == true)
            return AnySchema(isCollection)

        var rootName: String? = null
        var hasLombok = false

        // Any annotation in the lombok package switches on the Lombok branch below.
        for (annotation in pc.annotations) {
            when {
                annotation.hasQualifiedName("com.fasterxml.jackson.annotation.JsonRootName") -> {
                    rootName = PsiElementHelper.getAnnotationTextValue(annotation, "value")
                }
                annotation.qualifiedName?.startsWith("lombok.") == true -> {
                    hasLombok = true
                }
            }
        }

        val annotatedConstructor = pc.constructors.find {
            it.annotations.any { annotation -> annotation.qualifiedName == "com.fasterxml.jackson.annotation.JsonCreator" }
        }

        // Parameters of the first constructor marked JsonCreator are never marked ignored
        // themselves, but they are dropped when a field, getter or setter of the same name is
        // ignored.
        val annotatedConstructorParams = annotatedConstructor?.parameterList?.parameters?.map {
            PropertyInfo(it.name, it.annotations, it.type, false, MethodKind.CONSTRUCTOR, AccessModifier.PUBLIC)
        } ?: listOf()

        val fields = getFields(pc)
        val getters = pc.allMethods.mapNotNull { getFieldDescriptorFromGetter(it) }
        val setters = pc.allMethods.mapNotNull { getFieldDescriptorFromSetter(it) }
        // A name ignored in any source is removed from every source, so JsonIgnore on a getter
        // also hides the field and setter of that name.
        val ignoredFields = (annotatedConstructorParams + fields + getters + setters)
            .filter(PropertyInfo::isIgnored)
            .map(PropertyInfo::name).toSet()
        // Getters are never candidates themselves; their public names only let non-public fields
        // of the same name through in the non-Lombok branch.
        val getterFieldExposures = getters.filter { it.accessModifier == AccessModifier.PUBLIC }.map { it.name}.toSet()
        // With Lombok, every field counts whatever its access. Without it, a private field id with
        // a public getId() is kept, and a private field with no public getter is left out.
        val candidates = if (hasLombok) {
            (annotatedConstructorParams + fields)
                .filter { it.name !in ignoredFields }
                .pickHighestPriority()
        } else  {
            (annotatedConstructorParams +
                    setters.filter{ it -> it.accessModifier == AccessModifier.PUBLIC } +
                    fields.filter { it.accessModifier == AccessModifier.PUBLIC } +
                    fields.filter { it.accessModifier != AccessModifier.PUBLIC && it.name in getterFieldExposures })
                            .filter { it.name !in ignoredFields }
                    .pickHighestPriority()
        }

        val properties = mutableMapOf<String, TypeSchema>()
        // The result is cached before the recursion so that a self-reference such as a field of
        // its own class gets this same object back.
        val result = ObjectSchema(rootName, SmartPointerManager.createPointer(pc), isCollection, mapOf())
        cache[pc to isCollection] = result
        candidates.forEach { candidate ->
            val property = parseInternal(candidate.psiType, candidate.annotations, cache)
            properties[candidate.name] = property
        }
        // Because properties are assigned on the shared object, nested references to it taken from
        // the cache also see the full property map.
        result.properties = properties

        return result
    }

    // keeps, per property name, the first entry with the lowest kind priority value: a getter over a
    // field over a setter
    private fun  List<PropertyInfo>.pickHighestPriority(): List<PropertyInfo> =
        groupBy { it.name }.values.map {
            // On equal priority the earlier entry stays, so the order of the list joined above
            // decides ties.
            it.reduce { acc, current ->
                if (current.type.priority < acc.type.priority) current else acc
            }
        }

    private fun processDateTimeField(pc: PsiClass, annotations: Array<PsiAnnotation>, isCollection: Boolean): DateTimeSchema? {
        val dateTimeFields = listOf("java.util.Date", "java.util.Calendar")
        // Only Date, Calendar and java.time classes are treated as dates; null means the caller
        // goes on with its other checks.
        val isDate = dateTimeFields.any { it == pc.qualifiedName } || pc.qualifiedName?.startsWith("java.time.") == true
        if (!isDate)
            return null

        // Only the property's own annotations are searched, and the first JsonFormat that yields a
        // pattern wins over every default below.
        val setFormat = annotations.firstNotNullOfOrNull {
            when {
                it.hasQualifiedName("com.fasterxml.jackson.annotation.JsonFormat") -> PsiElementHelper.getAnnotationTextValue(it, "pattern")
                else -> null
            }
        }

        if (setFormat != null) {
            return DateTimeSchema(DateTimeFormat.PATTERN, setFormat, isCollection)
        }

        if (pc.qualifiedName == "java.time.LocalDate") {
            return DateTimeSchema(DateTimeFormat.ISO_DATE, null, isCollection)
        }

        // A LocalTime or OffsetTime becomes ISO_TIME, while any other java.time class, such as
        // Instant or LocalDateTime, falls to ISO_DATE_TIME below.
        if (pc.qualifiedName?.startsWith("java.time.OffsetTime") == true || pc.qualifiedName?.startsWith("java.time.LocalTime") == true) {
            return DateTimeSchema(DateTimeFormat.ISO_TIME, null, isCollection)
        }

        if (pc.qualifiedName?.startsWith("java.time.") == true) {
            return DateTimeSchema(DateTimeFormat.ISO_DATE_TIME, null, isCollection)
        }

        // Reached only for Date and Calendar, as every java.time class has returned above.
        return DateTimeSchema(DateTimeFormat.UNIX_TIMESTAMP_MILLIS, null, isCollection)
    }

    private fun unwrapOptional(type: PsiType): PsiType {
        if (type !is PsiClassReferenceType)
            return type

        val pc = type.resolve() ?: return type

        if (pc.qualifiedName != "java.util.Optional")
            return type

        // Only java.util.Optional is unwrapped; a raw Optional with no type argument is returned
        // unchanged.
        return type.parameters.firstOrNull() ?: type
    }

    // Static fields are not serialized, so they are no properties.
    private fun getFields(pc: PsiClass): List<PropertyInfo> =
        pc.allFields.filter { !it.hasModifierProperty(PsiModifier.STATIC) }.map { field ->
            val ignored = field.annotations.any {
                // A Lombok Getter or Setter counts as ignoring the field only when its onMethod
                // text contains "@JsonIgnore".
                it.hasQualifiedName("com.fasterxml.jackson.annotation.JsonIgnore") ||
                        (it.hasQualifiedName("lombok.Getter") || it.hasQualifiedName("lombok.Setter")) &&
                        PsiElementHelper.getAnnotationTextValue(it, "onMethod")?.contains("@JsonIgnore") == true

            }

            PropertyInfo(
                field.name,
                field.annotations,
                field.type,
                ignored,
                MethodKind.FIELD,
                AccessModifier.fromField(field)
            )
        }

    private fun getFieldDescriptorFromGetter(method: PsiMethod): PropertyInfo? {
        val methodName: String = method.name
        val ignored: Boolean = method.annotations.any { it.hasQualifiedName("com.fasterxml.jackson.annotation.JsonIgnore") }
        var externalName: String? = null

        // "getName" gives "name" and "isActive" gives "active", while a method named just "get" or
        // "is" yields no property.
        if (methodName.startsWith("get") && methodName.length > 3) {
            externalName = decapitalize(methodName.substring(3))
        } else if (methodName.startsWith("is") && methodName.length > 2) {
            externalName = decapitalize(methodName.substring(2))
        }

        val returnType = method.returnType
        // Methods with no return type produce no entry.
        if (returnType != null && externalName != null) {
            return PropertyInfo(externalName, method.annotations, returnType, ignored, MethodKind.GETTER, AccessModifier.fromMethod(method))
        }

        return null
    }

    private fun getFieldDescriptorFromSetter(method: PsiMethod): PropertyInfo? {
        val methodName: String = method.name
        val ignored: Boolean = method.annotations.any { it.hasQualifiedName("com.fasterxml.jackson.annotation.JsonIgnore") }
        if (methodName.startsWith("set") && methodName.length > 3) {
            val params = method.parameterList.parameters
            // A method named like a setter but without exactly one parameter is not treated as a
            // setter.
            if (params.size != 1)
                return null

            val externalName = decapitalize(methodName.substring(3))
            return PropertyInfo(externalName, method.annotations, params[0].type, ignored, MethodKind.SETTER, AccessModifier.fromMethod(method))
        }

        return null
    }

    /**
     * Only the first character is lowered, so "setURL" gives the name "uRL".
     */
    private fun decapitalize(value: String) = value.replaceFirstChar { it.lowercaseChar() }
}
