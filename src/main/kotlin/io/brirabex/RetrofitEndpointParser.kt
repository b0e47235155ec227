/*
 * Turns Retrofit interface methods into generated API requests. isSupported checks that
 * retrofit2.http.GET resolves among project libraries, waiting for indexing to finish.
 * searchClasses collects every method carrying a registered HTTP annotation and groups those
 * methods by containing class. parse then reads each grouped method's verbs and path from its
 * annotations and its parameters from processMethod. It emits one request per verb into a folder
 * named after the class.
 */
package io.brirabex

import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.search.ProjectScope
import com.intellij.psi.search.SearchScope
import com.intellij.util.CommonProcessors
import io.brirabex.PsiElementHelper.AnnotationUtil.getAnnotationTextValue
import io.brirabex.PsiElementHelper.AnnotationUtil.getAnnotationTextValues

class RetrofitEndpointParser : AbstractPsiRequestFactory<RetrofitSettings>() {

    override fun isSupported(project: Project): Boolean {
        // runReadActionInSmartMode waits until indexing is done, because class lookup through
        // JavaPsiFacade needs the indexes.
        val retrofitClass = DumbService.getInstance(project).runReadActionInSmartMode<PsiClass?> {
            JavaPsiFacade.getInstance(project).findClass("retrofit2.http.GET", ProjectScope.getLibrariesScope(project))
        }
        return retrofitClass != null
    }

    override fun searchClasses(project: Project, scope: SearchScope): Collection<PsiClassWithMethods> {
        val processor: CommonProcessors.CollectProcessor<PsiMethod> = CommonProcessors.CollectProcessor()
        // The unique wrapper drops a method reported more than once, so no method is listed twice
        // under its class.
        val uniqueProcessor = CommonProcessors.UniqueProcessor(processor)
        findAnnotatedMethods(project, scope, RetrofitAnnotationRegistry.ANNOTATIONS_TO_SEARCH.keys, uniqueProcessor)
        val psiMethods = processor.results
        val classes: MutableMap<PsiClass, MutableList<PsiMethod>> = mutableMapOf()
        for (psiMethod in psiMethods) {
            val psiClass = psiMethod.containingClass!!
            // The map keeps classes in the order their first method was found, and getOrPut starts
            // a new list the first time a class appears.
            classes.getOrPut(psiClass, ::mutableListOf).add(psiMethod)
        }
        return classes.map { (psiClass, psiMethod) -> PsiClassWithMethods(psiClass, psiMethod) }
    }

    override fun parse(classWithMethods: PsiClassWithMethods, context: GeneratorContext, settings: RetrofitSettings): ApiDefinition {
        val requests = mutableListOf<ApiRequest>()
        for (psiMethod in classWithMethods.psiMethods) {
            // Stays "/" when no matching annotation supplies a path.
            var path = "/"
            val methods = mutableListOf<HttpVerb>()
            for (annotation in psiMethod.annotations) {
                val annotationName = annotation.qualifiedName
                // Annotations that are not registered Retrofit verbs, such as Headers or
                // FormUrlEncoded, are skipped here.
                val httpMethod = RetrofitAnnotationRegistry.ANNOTATIONS_TO_SEARCH[annotationName] ?: continue
                // A fixed-verb annotation carries its verb directly; HTTP instead names it in the
                // method attribute. For example, HTTP(method = "DELETE", path = "items/{id}")
                // yields DELETE with path "items/{id}", and without method it yields GET.
                if (httpMethod.httpMethod != null) {
                    methods.add(httpMethod.httpMethod)
                    // With several verb annotations on one method, each adds a verb, but the path
                    // from the last one read is used for all of them.
                    path = getAnnotationTextValue(annotation, "value") ?: path
                } else if (httpMethod == RetrofitHttpMethod.HTTP) {
                    val methodValue = getAnnotationTextValue(annotation, "method") ?: "GET"
                    methods.add(HttpVerb.from(methodValue))
                    path = getAnnotationTextValue(annotation, "path") ?: path
                }
            }
            // Built once per method and shared by every verb's request.
            val methodDescriptor = processMethod(psiMethod)
            for (method in methods) {
                // The class path is passed as an empty string, so the path comes only from the
                // method annotation.
                val request = createRequest(method, path, "", psiMethod,  context, settings, methodDescriptor)
                requests.add(request)
            }
        }
        val className = getClassName(classWithMethods)
        return ApiDefinition(name = className, kind = FolderKind.GENERATED_FOLDER).apply {
            requests.forEach { addRequest(it) }
        }
    }

    /**
     * Derives body type, query parameters, form fields, multipart parts, headers and the body
     * descriptor for one Retrofit method from its annotations and its parameters' annotations.
     */
    private fun processMethod(psiMethod: PsiMethod): RequestDescriptor {
        val queries = mutableListOf<QueryParam>()
        val formFields = mutableListOf<FormField>()
        val formDataFields = mutableListOf<FormDataField>()
        val headers = mutableListOf<Header>()
        // FormUrlEncoded is checked before Multipart, so a method carrying both is treated as
        // URL-encoded.
        val bodyType = when {
            psiMethod.getAnnotation("retrofit2.http.FormUrlEncoded") != null -> BodyType.FORM_URL_ENCODED
            psiMethod.getAnnotation("retrofit2.http.Multipart") != null -> BodyType.FORM_DATA
            else -> BodyType.NO_BODY
        }
        psiMethod.getAnnotation("retrofit2.http.Headers")?.let { headersAnnotation ->
            for (header in getAnnotationTextValues(headersAnnotation, "value")) {
                // split on the first colon only, header values may contain colons
                header.split(":", limit = 2)
                    .takeIf { it.size == 2 }
                    ?.let { headers.add(Header(name = it[0].trim(), value = it[1].trim())) }
            }
        }
        var hasBody = false
        var body: BodyDescriptor? = null
        // The elvis chain tests Body, Field, Part, Query and Header in that order. The first
        // annotation present wins, because each branch yields a non-null value (Unit or the add
        // result) and stops the chain.
        for (parameter in psiMethod.parameterList.parameters) {
            parameter.getAnnotation("retrofit2.http.Body")?.let {
                hasBody = true
                // Only the first Body parameter builds the descriptor; later ones only keep
                // hasBody true.
                if(body == null) {
                    body = createBodyDescriptor(parameter)
                }
            } ?: parameter.getAnnotation("retrofit2.http.Field")?.let { fieldAnnotation ->
                val fieldName = getAnnotationTextValue(fieldAnnotation, "value") ?: parameter.name
                formFields.add(FormField(fieldName))
            } ?: parameter.getAnnotation("retrofit2.http.Part")?.let { partAnnotation ->
                val partName = getAnnotationTextValue(partAnnotation, "value") ?: parameter.name
                formDataFields.add(FormDataField(key = partName))
            } ?: parameter.getAnnotation("retrofit2.http.Query")?.let { queryAnnotation ->
                val queryName = getAnnotationTextValue(queryAnnotation, "value") ?: parameter.name
                // Query parameters are always marked optional here, whatever the annotation says.
                queries.add(QueryParam(name = queryName, required = false))
            } ?: parameter.getAnnotation("retrofit2.http.Header")?.let { headerAnnotation ->
                val headerName = getAnnotationTextValue(headerAnnotation, "value") ?: parameter.name
                headers.add(Header(name = headerName))
            }
        }
        // A body parameter on a method with no form annotation becomes JSON. For example, a method
        // with only Body(user) gives JSON, while FormUrlEncoded together with Body stays
        // FORM_URL_ENCODED.
        val finalType = if (bodyType == BodyType.NO_BODY && hasBody) BodyType.JSON else bodyType
        return RequestDescriptor(finalType, queries, formDataFields, formFields, headers, body)
    }

    override fun framework(): FrameworkKind = FrameworkKind.RETROFIT
}
