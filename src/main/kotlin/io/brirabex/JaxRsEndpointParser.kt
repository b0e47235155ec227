/*
 * Finds JAX-RS resource methods in a project and turns each resource class into an ApiDefinition
 * of generated requests. searchClasses collects methods carrying any verb annotation and groups
 * them by declaring class. parse then reads each method's @Path and verb annotations, builds one
 * RequestDescriptor from its parameters, and emits one request per verb. isSupported enables the
 * parser only when javax.ws.rs.Path is found among library dependencies.
 */
package io.brirabex

import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.search.ProjectScope
import com.intellij.psi.search.SearchScope
import com.intellij.util.CommonProcessors
import io.brirabex.PsiAnnotationUtils.Companion.getAnnotationTextValue

internal class JaxRsEndpointParser : AbstractPsiRequestFactory<ParseOptions>() {
  /**
   * Waits for smart mode so the class lookup can use indices, and searches only library
   * dependencies, not project sources.
   */
  override fun isSupported(project: Project): Boolean = DumbService.getInstance(project).runReadActionInSmartMode<PsiClass?> {
    JavaPsiFacade.getInstance(project).findClass("javax.ws.rs.Path", ProjectScope.getLibrariesScope(project))
  } != null

  override fun searchClasses(project: Project, scope: SearchScope): Collection<PsiClassWithMethods> {
    val processor = CommonProcessors.CollectProcessor<PsiMethod>()
    // Wrapping in UniqueProcessor keeps each method once even if it matches several searched
    // annotations.
    AbstractPsiRequestFactory.findAnnotatedMethods(project, scope, ANNOTATIONS_TO_SEARCH, CommonProcessors.UniqueProcessor(processor))
    return processor.results
      .groupBy { it.containingClass!! }
      .map { (psiClass, methods) -> PsiClassWithMethods(psiClass, methods) }
  }

  override fun parse(psiClassWithMethods: PsiClassWithMethods, context: GeneratorContext, options: ParseOptions): ApiDefinition {
    // This is the class-level @Path; it is null when the class has none, which later leaves the
    // description empty.
    val path = psiClassWithMethods.psiClass.getAnnotation("javax.ws.rs.Path")?.getPath()
    val requests = mutableListOf<ApiRequest>()

    psiClassWithMethods.psiMethods.forEach { method ->
      var methodPath = "/"
      val methods = mutableListOf<HttpVerb>()

      method.annotations.forEach { annotation ->
        when (ALL_METHOD_ANNOTATIONS[annotation.qualifiedName]) {
          HttpMethod.PATH -> methodPath = annotation.getPath()
          HttpMethod.GET -> methods += HttpVerb.GET
          HttpMethod.POST -> methods += HttpVerb.POST
          HttpMethod.PUT -> methods += HttpVerb.PUT
          HttpMethod.DELETE -> methods += HttpVerb.DELETE
          HttpMethod.HEAD -> methods += HttpVerb.HEAD
          HttpMethod.OPTIONS -> methods += HttpVerb.OPTIONS
          // The verb comes from the annotation's value text; a missing value throws here.
          HttpMethod.HTTP_METHOD -> methods += HttpVerb.from(annotation.getAnnotationTextValue("value")!!)
          null -> {}
        }
      }
      // The descriptor is built once and shared by every verb, e.g. @GET plus @HEAD gives two
      // requests with identical parameters.
      val requestDescriptor = processMethod(method)
      // The method path and class path are passed separately to createRequest.
      methods.forEach { requests += createRequest(it, methodPath, path, method, context, options, requestDescriptor) }
    }

    val className = getClassName(psiClassWithMethods)
    return ApiDefinition(name = className, kind = FolderKind.GENERATED_FOLDER).apply {
      requests.forEach(this::addRequest)
      description = path ?: ""
    }
  }

  override fun framework(): FrameworkKind = FrameworkKind.JAX_RS

  private fun processMethod(method: PsiMethod): RequestDescriptor {
    val queryParams = mutableListOf<QueryParam>()
    val formFields = mutableListOf<FormField>()
    val formDataFields = mutableListOf<FormDataField>()
    var bodyDescriptor: BodyDescriptor? = null
    // A missing @Consumes, or a content type that fromContentType maps to null, both fall back to
    // NO_BODY.
    val bodyType = method.getAnnotation("javax.ws.rs.Consumes")?.getAnnotationTextValue("value")
      ?.let { BodyType.fromContentType(it) }
      ?: BodyType.NO_BODY
    // Per parameter, @QueryParam wins over @FormParam; a parameter with no JAX-RS annotation is a
    // JSON body candidate.
    method.parameterList.parameters.forEach { param ->
      param.getAnnotation("javax.ws.rs.QueryParam")?.let { annotation: PsiAnnotation ->
        queryParams += QueryParam(annotation.getAnnotationTextValue("value") ?: param.name, required = false)
      } ?: run {
        param.getAnnotation("javax.ws.rs.FormParam")?.let { annotation ->
          if (bodyType == BodyType.FORM_DATA) {
            formDataFields += FormDataField(key = annotation.getAnnotationTextValue("value") ?: param.name)
          } else {
            formFields += FormField(annotation.getAnnotationTextValue("value") ?: param.name)
          }
        } ?: run {
          // Only the first parameter with no JAX-RS annotation (@PathParam, @HeaderParam, @Context...)
          // becomes the JSON body, and only when @Consumes maps to JSON.
          if (bodyDescriptor == null && bodyType == BodyType.JSON && param.annotations.none { it.qualifiedName?.startsWith("javax.ws.rs.") == true }) {
            bodyDescriptor = createBodyDescriptor(param)
          }
        }
      }
    }

    // Form params without a declared body type are sent as x-www-form-urlencoded
    return RequestDescriptor(
      bodyType = if (bodyType == BodyType.NO_BODY && formFields.isNotEmpty()) BodyType.FORM_URL_ENCODED else bodyType,
      queryParams,
      formDataFields,
      formFields,
      bodyDescriptor = bodyDescriptor
    )
  }

  private fun PsiAnnotation.getPath(): String = getAnnotationTextValue("value") ?: ""
}
