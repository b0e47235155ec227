// Stand-in for the IDE (stubs/).
package com.intellij.util;

public final class ArrayUtilRt {
  public static final String[] EMPTY_STRING_ARRAY = new String[0];
}
