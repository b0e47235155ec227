// Stand-in for the IDE (stubs/).
package com.intellij.lang.javascript.frameworks.modules.resolver;

import com.intellij.lang.javascript.config.JSImportResolveContext;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.json.JsonParser;

/** Resolves a module path against the importing file's folder, then the context's default roots. */
public class JSFileImportsResolverImpl {
  private final Project project;
  private final JSImportResolveContext context;
  private final String[] extensions;

  public JSFileImportsResolverImpl(Project project, JSImportResolveContext context, String[] extensions) {
    this.project = project;
    this.context = context;
    this.extensions = extensions;
  }

  public interface Result {
    VirtualFile resolvedTarget();
  }

  /** The file as named, with an implicit extension, a package folder's main file, or a folder's index file. */
  public Result resolveDirectFile(String path, VirtualFile contextFile) {
    List<VirtualFile> roots = new ArrayList<>(List.of(contextFile.getParent()));
    roots.addAll(context.getDefaultRoots(project, path, contextFile));
    for (VirtualFile root : roots) {
      List<String> names = new ArrayList<>(List.of(path));
      for (String extension : extensions) names.add(path + extension);
      String main = packageMain(root.toNioPath().resolve(path).resolve("package.json"));
      if (main != null) names.add(path + "/" + main);
      for (String extension : extensions) names.add(path + "/index" + extension);
      for (String name : names) {
        Path file = root.toNioPath().resolve(name).normalize();
        if (Files.isRegularFile(file)) return () -> LocalFileSystem.getInstance().findFileByNioFile(file);
      }
    }
    return () -> null;
  }

  /** The main file that a package.json names, or null. */
  private static String packageMain(Path packageJson) {
    if (!Files.isRegularFile(packageJson)) return null;
    try (Context cx = Context.enter()) {
      Object json = new JsonParser(cx, cx.initSafeStandardObjects()).parseValue(Files.readString(packageJson));
      return json instanceof Map<?, ?> map && map.get("main") instanceof String main ? main : null;
    } catch (IOException | JsonParser.ParseException e) {
      return null;
    }
  }
}
