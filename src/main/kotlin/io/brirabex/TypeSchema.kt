package io.brirabex

import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer

/**
 * The shape of a body type; isCollection marks an array or collection of it.
 */
sealed class TypeSchema(val isCollection: Boolean)

/**
 * Leaf schemas carry only the collection flag, so a list of strings is one StringSchema with
 * isCollection set.
 */
class IntegerSchema(isCollection: Boolean) : TypeSchema(isCollection)

class DecimalSchema(isCollection: Boolean) : TypeSchema(isCollection)

class StringSchema(isCollection: Boolean) : TypeSchema(isCollection)

class BooleanSchema(isCollection: Boolean) : TypeSchema(isCollection)

class AnySchema(isCollection: Boolean) : TypeSchema(isCollection)

/**
 * pattern may be null, while format is always set.
 */
class DateTimeSchema(val format: DateTimeFormat, val pattern: String?, isCollection: Boolean) : TypeSchema(isCollection)

/**
 * A class (pointing at it) or a map (no pointer and no properties).
 */
class ObjectSchema(
    val rootName: String?,
    val pointer: SmartPsiElementPointer<PsiElement>?,
    isCollection: Boolean,
    var properties: Map<String, TypeSchema>,
) : TypeSchema(isCollection)
