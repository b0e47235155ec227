// Stand-in for the IDE (stubs/).
package com.intellij.lang.ecmascript6.resolve;

public final class JSFileReferencesUtil {
  /** The file URL prefix a module path starts with ("file://" or "file:"), or null. */
  public static String findFileUrlPrefix(String path) {
    return path.startsWith("file://") ? "file://" : path.startsWith("file:") ? "file:" : null;
  }
}
