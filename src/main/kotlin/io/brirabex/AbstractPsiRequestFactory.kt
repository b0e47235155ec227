/*
 * Builds HTTP request models from Java PSI methods, for a generator whose input is a class paired
 * with some of its methods. The inherited naming hooks take package, class and jar names from the
 * PSI class. The companion finds methods or classes carrying library annotations and turns a
 * parameter type into a body descriptor. createRequest joins the controller and method paths into
 * a URL, renders any body as JSON, and then stores a method pointer and the body descriptor in the
 * context, keyed by the new request.
 */
package io.brirabex

import com.intellij.ide.highlighter.ArchiveFileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiType
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.search.ProjectScope
import com.intellij.psi.search.SearchScope
import com.intellij.psi.search.searches.AnnotatedElementsSearch
import com.intellij.psi.util.PsiUtil
import com.intellij.util.Processor

abstract class AbstractPsiRequestFactory<INTEGRATION_PROPERTIES : GeneratorSettings>
    : BaseGenerator<PsiClassWithMethods, INTEGRATION_PROPERTIES>() {

    /**
     * PsiUtil gives null when it finds no package, for example for a class in the default package,
     * and an empty string is used instead.
     */
    override fun getPackageName(value: PsiClassWithMethods): String = PsiUtil.getPackageName(value.psiClass) ?: ""

    /**
     * An anonymous class has a null name, so the element's string form is used instead.
     */
    override fun getClassName(value: PsiClassWithMethods): String = value.psiClass.name ?: value.psiClass.toString()

    override fun getLibraryName(value: PsiClassWithMethods): String {
        // Walk up the parent chain to find the enclosing archive (jar) file
        val archiveVirtualFile: VirtualFile? =
            generateSequence(
                value
                    .psiClass
                    .containingFile
                    .virtualFile
            ) { it.parent }
                .firstOrNull { it.fileType == ArchiveFileType.INSTANCE }

        // The sequence is empty when the containing file has no virtual file. A class that is not
        // inside any archive, such as project source, gets the fixed label "Library".
        return archiveVirtualFile?.name ?: "Library"
    }

    /**
     * Asks each registered helper in order and keeps the first non-null identifier. If no helper
     * yields one, it returns null and no pointer is recorded.
     */
    private fun createMethodPointer(method: PsiMethod): SmartPsiElementPointer<PsiElement>? {
        val methodIdentifier = PsiElementHelper.psiElementHelpers
            .asSequence()
            .mapNotNull { it.getMethodIdentifier(method) }
            .firstOrNull()

        return methodIdentifier?.let { SmartPointerManager.createPointer(it) }
    }

    companion object {

        /**
         * For an array or collection the element type is parsed with the collection flag set. For
         * example, List<User> parses User with true, while a plain User parameter parses User with
         * false.
         */
        fun createBodyDescriptor(parameter: PsiParameter): BodyDescriptor? {
            val parameterType = parameter.type
            val elementType: PsiType? = PsiElementHelper.getPsiArrayOrCollectionElementType(parameterType)
            val isCollection = elementType != null
            val type = elementType ?: parameterType

            return PsiTypeSchemaParser.parse(type, isCollection)
        }

        fun findAnnotatedMethods(
            project: Project,
            scope: SearchScope,
            annotationQualifiedNames: Collection<String>,
            processor: Processor<PsiMethod>
        ) {
            // Annotation names are resolved only in library scope, and names not found there are
            // dropped without notice.
            val annotationClasses = annotationQualifiedNames
                .mapNotNull {
                    JavaPsiFacade.getInstance(project).findClass(it, ProjectScope.getLibrariesScope(project))
                }

            // If no annotation resolves, the processor is never called.
            if (annotationClasses.isEmpty()) return

            // Parallel search threads share the caller's processor, so calls to it are serialized.
            annotationClasses
                .forEach {
                    // Each annotation gets its own search, so a method carrying two of them
                    // reaches the processor once per annotation. A false return from the processor
                    // ends only the current annotation's search.
                    AnnotatedElementsSearch
                        .searchPsiMethods(it, scope)
                        .allowParallelProcessing()
                        .forEach(Processor { method -> synchronized(processor) { processor.process(method) } })
                }
        }

        fun findAnnotatedClasses(
            project: Project,
            scope: SearchScope,
            annotationFqn: String,
            processor: Processor<PsiClass>
        ) {
            // If the annotation class is not found in the libraries, the method returns without
            // calling the processor.
            val annotationClass =
                JavaPsiFacade.getInstance(project).findClass(annotationFqn, ProjectScope.getLibrariesScope(project))
                    ?: return
            AnnotatedElementsSearch.searchPsiClasses(annotationClass, scope).allowParallelProcessing()
                .forEach(Processor { psiClass -> synchronized(processor) { processor.process(psiClass) } })
        }

    }

    protected fun createRequest(
        httpMethod: HttpVerb,
        methodPath: String,
        controllerPath: String?,
        method: PsiMethod,
        context: GeneratorContext,
        integrationProperties: INTEGRATION_PROPERTIES,
        requestDescriptor: RequestDescriptor,
    ): ApiRequest {
        // The leading slash makes the stored path start at the root. The full URL keeps
        // {{baseUrl}} as a literal prefix rather than a real host.
        val relativeUrl = "/" + UrlUtils.combineUrls(controllerPath, methodPath)
        val url = UrlUtils.combineUrls("{{baseUrl}}", relativeUrl)

        // JSON is generated only when a body descriptor exists; otherwise jsonBody stays null.
        val jsonBody = requestDescriptor.bodyDescriptor?.let {
            JsonGenerator.generateJson(it)
        }

        val apiRequest = ApiRequest.create(
            path = relativeUrl,
            url = url,
            httpMethod = httpMethod.method,
            methodName = method.name,
            namingStrategy = integrationProperties.requestNamingStrategy,
            bodyType = requestDescriptor.bodyType,
            queryParams = requestDescriptor.queryParams,
            formDataParams = requestDescriptor.formDataParams,
            urlEncodedParams = requestDescriptor.urlEncodedParams,
            headers = requestDescriptor.headers,
            jsonBody = jsonBody,
        )

        // Both records are keyed by the request just created. The pointer is skipped when no
        // helper finds a name identifier.
        createMethodPointer(method)?.let { context.addRequestPointer(apiRequest, it) }
        requestDescriptor.bodyDescriptor?.let { context.addBodyDescriptor(apiRequest, it) }
        return apiRequest
    }
}
