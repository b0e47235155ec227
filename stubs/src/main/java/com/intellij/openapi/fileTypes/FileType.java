// Stand-in for the IDE (stubs/).
package com.intellij.openapi.fileTypes;

public interface FileType {
  String getName();
}
