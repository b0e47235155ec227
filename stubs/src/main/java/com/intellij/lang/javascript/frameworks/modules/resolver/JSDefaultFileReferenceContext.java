// Stand-in for the IDE (stubs/).
package com.intellij.lang.javascript.frameworks.modules.resolver;

import com.intellij.lang.javascript.config.JSImportResolveContext;
import com.intellij.lang.typescript.tsconfig.TypeScriptConfig;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import java.util.Collection;
import java.util.List;

/** Without a tsconfig (the stand-in has none) a module path has no default roots. */
public class JSDefaultFileReferenceContext implements JSImportResolveContext {
  public JSDefaultFileReferenceContext(String reference, PsiElement element, TypeScriptConfig config) {
  }

  @Override
  public String[] getImplicitExtensions() { return new String[] {".js", ".d.ts", ".ts", ".json"}; }

  @Override
  public Collection<VirtualFile> getDefaultRoots(Project project, String name, VirtualFile file) { return List.of(); }
}
