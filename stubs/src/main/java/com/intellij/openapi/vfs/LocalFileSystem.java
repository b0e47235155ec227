// Stand-in for the IDE (stubs/).
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;

public class LocalFileSystem {
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();

  public static LocalFileSystem getInstance() { return INSTANCE; }

  public VirtualFile findFileByNioFile(Path path) { return Files.exists(path) ? VirtualFile.of(path) : null; }
}
