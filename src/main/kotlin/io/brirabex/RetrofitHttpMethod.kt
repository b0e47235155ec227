package io.brirabex

/**
 * A null httpMethod means the verb is not fixed by the enum constant.
 */
enum class RetrofitHttpMethod(val annotationName: String, val httpMethod: HttpMethod2? = null) {

  GET("retrofit2.http.GET", HttpMethod2.GET),

  HEAD("retrofit2.http.HEAD", HttpMethod2.HEAD),

  DELETE("retrofit2.http.DELETE", HttpMethod2.DELETE),

  POST("retrofit2.http.POST", HttpMethod2.POST),

  PUT("retrofit2.http.PUT", HttpMethod2.PUT),

  PATCH("retrofit2.http.PATCH", HttpMethod2.PATCH),

  OPTIONS("retrofit2.http.OPTIONS", HttpMethod2.OPTIONS),

  // The HTTP annotation carries no fixed method
  HTTP("retrofit2.http.HTTP", null),
}
