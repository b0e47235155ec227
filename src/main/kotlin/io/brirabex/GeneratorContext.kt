package io.brirabex

import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer

/**
 * What one import learns beside the folders: each request's source element and body type.
 */
class GeneratorContext {
    /**
     * ApiRequest keeps the default equals, so both maps key by instance identity.
     */
    val requestPointers = mutableMapOf<ApiRequest, SmartPsiElementPointer<PsiElement>>()
    val bodyDescriptors = mutableMapOf<ApiRequest, BodyDescriptor>()

    fun addRequestPointer(request: ApiRequest, pointer: SmartPsiElementPointer<PsiElement>) {
        requestPointers[request] = pointer
    }

    fun addBodyDescriptor(request: ApiRequest, bodyDescriptor: BodyDescriptor) {
        bodyDescriptors[request] = bodyDescriptor
    }
}
