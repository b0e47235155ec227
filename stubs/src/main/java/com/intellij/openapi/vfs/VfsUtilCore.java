// Stand-in for the IDE (stubs/).
package com.intellij.openapi.vfs;

import java.net.URL;

public final class VfsUtilCore {
  /** The stand-in's file URLs are the JDK's: file: URLs, and jar: URLs for files in a jar. */
  public static String convertFromUrl(URL url) { return url.toString(); }
}
