package io.brirabex

/**
 * How an imported request is named: after its method, or after its path.
 */
enum class RequestNamingStrategy(val requestName: (methodName: String, path: String) -> String) {
    /**
     * METHOD_NAME ignores the path, and PATH ignores the method name.
     */
    METHOD_NAME({ methodName, _ -> methodName }),
    PATH({ _, path -> path }),
}
