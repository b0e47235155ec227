// Stand-in for the IDE (stubs/).
package com.intellij.openapi.vfs.impl;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.Map;

/** Points at a file by URL; a file inside a jar is read through the JDK's zip file system. */
public class LightFilePointer {
  private final String url;

  public LightFilePointer(String url) { this.url = url; }

  public VirtualFile getFile() {
    URI uri = URI.create(url);
    if ("jar".equals(uri.getScheme())) {
      try {
        FileSystems.newFileSystem(uri, Map.of());
      } catch (FileSystemAlreadyExistsException ignored) {
        // opened before
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return LocalFileSystem.getInstance().findFileByNioFile(Path.of(uri));
  }
}
