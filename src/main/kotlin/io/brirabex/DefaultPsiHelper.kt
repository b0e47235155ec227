/*
 * Provides the PSI helper behaviour for plain Java code: it finds a method's name identifier and
 * evaluates references to constants.
 */
package io.brirabex

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiReferenceExpression
import com.intellij.psi.PsiVariable
import com.intellij.psi.impl.source.PsiMethodImpl

class DefaultPsiHelper : PsiElementHelper {

    override fun getMethodIdentifier(method: PsiMethod): PsiElement? = (method as? PsiMethodImpl)?.nameIdentifier


    override fun evaluateElementIfPossible(element: PsiElement): Any? {
        // A result comes only from a reference that resolves to a variable with a compile-time
        // constant value. Literals, other elements and non-constant variables give null.
        val referenceExpression = element as? PsiReferenceExpression ?: return null
        val psiVariable = referenceExpression.resolve() as? PsiVariable ?: return null

        return psiVariable.computeConstantValue()
    }
}
