// Stand-in for the IDE (stubs/).
package com.intellij.ide.highlighter;

import com.intellij.openapi.fileTypes.FileType;

public class ArchiveFileType implements FileType {
  public static final ArchiveFileType INSTANCE = new ArchiveFileType();

  @Override
  public String getName() { return "ARCHIVE"; }
}
