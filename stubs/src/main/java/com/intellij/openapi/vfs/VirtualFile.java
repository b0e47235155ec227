// Stand-in for the IDE (stubs/).
package com.intellij.openapi.vfs;

import com.intellij.ide.highlighter.ArchiveFileType;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.util.UserDataHolderBase;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A file over a java.nio path, one instance a path, as the IDE keeps them. */
public class VirtualFile extends UserDataHolderBase {
  private static final Map<Path, VirtualFile> FILES = new ConcurrentHashMap<>();
  private final Path path;

  private VirtualFile(Path path) { this.path = path; }

  static VirtualFile of(Path path) { return FILES.computeIfAbsent(path.toAbsolutePath().normalize(), VirtualFile::new); }

  public Path toNioPath() { return path; }

  public String getName() {
    Path name = path.getFileName();
    return name == null ? path.toString() : name.toString();
  }

  public VirtualFile getParent() { return path.getParent() == null ? null : of(path.getParent()); }

  public VirtualFile findChild(String name) {
    Path child = path.resolve(name);
    return Files.exists(child) ? of(child) : null;
  }

  public boolean exists() { return Files.exists(path); }

  public boolean isValid() { return exists(); }

  public boolean isDirectory() { return Files.isDirectory(path); }

  public FileType getFileType() {
    // Any name but .jar or .zip gets a plain-text type here, whereas the IDE gives each file the
    // type registered for its name.
    return getName().endsWith(".jar") || getName().endsWith(".zip") ? ArchiveFileType.INSTANCE : () -> "PLAIN_TEXT";
  }

  @Override
  public String toString() { return path.toUri().toString(); }
}
