/*
 * Finds the registered BriraBexExternalLibraryProvider extension; findExtensionOrFail throws if it
 * is not registered.
 */
package io.brirabex

import com.intellij.lang.javascript.library.JSPredefinedLibraryProvider

fun getJCExternalJSLibraryProvider(): BriraBexExternalLibraryProvider {
  return JSPredefinedLibraryProvider.EP_NAME.findExtensionOrFail(BriraBexExternalLibraryProvider::class.java)
}
