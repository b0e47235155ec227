// Stand-in for the IDE (stubs/).
package com.intellij.util;

public interface Processor<T> {
  boolean process(T t);
}
