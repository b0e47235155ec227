// Stand-in for the IDE (stubs/).
package org.jetbrains.yaml.psi.impl;

import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiElementBase;
import java.util.List;
import org.jetbrains.yaml.psi.YAMLDocument;

public abstract class YAMLFileImpl extends PsiElementBase implements PsiFile {
  protected YAMLFileImpl(String text) { super(null, text); }

  public abstract List<YAMLDocument> getDocuments();
}
