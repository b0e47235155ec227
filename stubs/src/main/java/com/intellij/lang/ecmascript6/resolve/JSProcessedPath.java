// Stand-in for the IDE (stubs/).
package com.intellij.lang.ecmascript6.resolve;

public final class JSProcessedPath {
  /** The path a module reference names; the stand-in takes no loader prefixes or suffixes off. */
  public static String getActualPathString(String path) { return path; }
}
