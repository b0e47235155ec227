package io.brirabex

import com.intellij.openapi.util.Key

/**
 * Typed Any, so readers cast the provider themselves.
 */
object JsContextKeys {
    /**
     * Set (copyable) on the PSI file of a script to what provides its script context.
     */
    val SCRIPT_CONTEXT_PROVIDER_KEY: Key<Any> = Key.create("io.brirabex.scriptContextProvider")
}
