/*
 * Pairs each Retrofit HTTP-method annotation's qualified name with the verb it denotes.
 */
package io.brirabex

/**
 * httpMethod defaults to null when no verb is given.
 */
enum class RetrofitHttpMethod(val annotationName: String, val httpMethod: HttpVerb? = null) {

  GET("retrofit2.http.GET", HttpVerb.GET),

  HEAD("retrofit2.http.HEAD", HttpVerb.HEAD),

  DELETE("retrofit2.http.DELETE", HttpVerb.DELETE),

  POST("retrofit2.http.POST", HttpVerb.POST),

  PUT("retrofit2.http.PUT", HttpVerb.PUT),

  PATCH("retrofit2.http.PATCH", HttpVerb.PATCH),

  OPTIONS("retrofit2.http.OPTIONS", HttpVerb.OPTIONS),

  // The HTTP annotation carries no fixed method
  HTTP("retrofit2.http.HTTP", null),
}
