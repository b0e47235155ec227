// Stand-in for the IDE (stubs/).
package com.intellij.lang.typescript.tsconfig;

import com.intellij.psi.PsiFile;

/** The stand-in reads no tsconfig.json, so no file has a config. */
public final class TypeScriptConfigUtil {
  public static TypeScriptConfig getConfigForPsiFile(PsiFile file, boolean withDefaults) { return null; }
}
