/*
 * Turns Spring controller classes into generated API requests. isSupported requires RestController
 * to resolve among project libraries once indexing is done. searchClasses gathers classes
 * annotated with RestController or Controller, with duplicates removed across both searches. parse
 * reads the class-level RequestMapping path, then builds one request per mapping-annotated method
 * from its verb, path and parameters. The class path is stored as the folder description.
 */
package io.brirabex

import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.search.ProjectScope
import com.intellij.psi.search.SearchScope
import com.intellij.util.CommonProcessors
import io.brirabex.PsiAnnotationUtils.Companion.getAnnotatedBooleanValue
import io.brirabex.PsiAnnotationUtils.Companion.getAnnotatedMethods
import io.brirabex.PsiAnnotationUtils.Companion.getAnnotationTextValue
import io.brirabex.PsiElementHelper.AnnotationUtil.getClassOrParentAnnotation

class SpringControllerParser : AbstractPsiRequestFactory<SpringSettings>() {

    override fun isSupported(project: Project): Boolean {
        val restControllerClass = DumbService.getInstance(project).runReadActionInSmartMode<PsiClass?> {
            JavaPsiFacade.getInstance(project).findClass("org.springframework.web.bind.annotation.RestController", ProjectScope.getLibrariesScope(project))
        }
        return restControllerClass != null
    }

    override fun searchClasses(project: Project, scope: SearchScope): Collection<PsiClassWithMethods> {
        val processor: CommonProcessors.CollectProcessor<PsiClass> = CommonProcessors.CollectProcessor()
        // One unique wrapper serves both searches, so a class carrying both annotations is
        // collected once.
        val uniqueProcessor = CommonProcessors.UniqueProcessor(processor)
        findAnnotatedClasses(project, scope, "org.springframework.web.bind.annotation.RestController", uniqueProcessor)
        findAnnotatedClasses(project, scope, "org.springframework.stereotype.Controller", uniqueProcessor)
        // Method lists are left empty because parse finds the mapped methods itself.
        return processor.results.map { PsiClassWithMethods(it, emptyList()) }
    }

    override fun parse(classWithMethods: PsiClassWithMethods, context: GeneratorContext, settings: SpringSettings): ApiDefinition {
        val psiClass = classWithMethods.psiClass
        val classAnnotation = getClassOrParentAnnotation(psiClass, "org.springframework.web.bind.annotation.RequestMapping")
        // classPath is null when no RequestMapping is found; it is passed to createRequest that
        // way, and the description falls back to an empty string.
        val classPath = classAnnotation?.getPath()
        val requests = mutableListOf<ApiRequest>()
        for (annotatedMethod in psiClass.getAnnotatedMethods(SpringMappingRegistry.ANNOTATION_TO_METHODS.keys)) {
            // Specific mappings such as GetMapping give their fixed verb. RequestMapping maps to
            // null, so its method attribute is parsed, and GET is used when that is absent.
            val method = SpringMappingRegistry.ANNOTATION_TO_METHODS[annotatedMethod.annotationName] ?:
                annotatedMethod.annotation.getAnnotationTextValue("method")?.let { HttpVerb.from(it) } ?: HttpVerb.GET
            val requestDescriptor = processMethod(annotatedMethod)
            val request = createRequest(method, annotatedMethod.annotation.getPath(), classPath, annotatedMethod.psiMethod,  context,  settings, requestDescriptor)
            requests.add(request)
        }
        val className = getClassName(classWithMethods)
        val api = ApiDefinition(name = className, kind = FolderKind.GENERATED_FOLDER).apply {
            requests.forEach { addRequest(it) }
        }
        api.description = classPath ?: ""
        return api
    }

    private fun processMethod(annotatedMethod: AnnotatedMethod): RequestDescriptor {
        val queries = mutableListOf<QueryParam>()
        val formFields = mutableListOf<FormField>()
        val formDataFields = mutableListOf<FormDataField>()
        // The consumes attribute picks the body type; without it the method starts as NO_BODY.
        val bodyType: BodyType = annotatedMethod.annotation.getAnnotationTextValue("consumes")?.let { BodyType.fromContentType(it) } ?: BodyType.NO_BODY
        var body: BodyDescriptor? = null
        var hasBody = false
        for (parameter in annotatedMethod.psiMethod.parameterList.parameters) {
            // Only the first RequestBody parameter builds the body descriptor.
            if (body == null && parameter.getAnnotation("org.springframework.web.bind.annotation.RequestBody") != null) {
                hasBody = true
                body = createBodyDescriptor(parameter)
            }
            // A request parameter's name comes from value, then name, then the parameter's own
            // name, and required defaults to true. The body type decides where it goes: multipart
            // form data, URL-encoded form fields, or query parameters otherwise.
            parameter.getAnnotation("org.springframework.web.bind.annotation.RequestParam")?.let { annotation ->
                val requestParamName = annotation.getAnnotationTextValue("value", "name") ?: parameter.name
                val required = annotation.getAnnotatedBooleanValue("required") ?: true
                when (bodyType) {
                    BodyType.FORM_DATA -> formDataFields.add(FormDataField(key = requestParamName))
                    BodyType.FORM_URL_ENCODED -> formFields.add(FormField(name = requestParamName))
                    else -> queries.add(QueryParam(name = requestParamName, required = required))
                }
            }
        }
        // A RequestBody with no consumes attribute is treated as JSON, while an explicit consumes
        // type is kept.
        val finalType = if (hasBody && bodyType == BodyType.NO_BODY) BodyType.JSON else bodyType
        // No headers argument is passed, since this parser collects no headers.
        return RequestDescriptor(finalType, queries, formDataFields, formFields, bodyDescriptor = body)
    }

    /**
     * Reads value first, then path, and gives an empty string when neither is set.
     */
    private fun PsiAnnotation.getPath() = getAnnotationTextValue("value", "path") ?: ""

    override fun framework(): FrameworkKind = FrameworkKind.SPRING
}
