// Stand-in for the IDE (stubs/).
package com.intellij.codeInsight.hints;

import com.intellij.codeInsight.hints.presentation.PresentationFactory;
import com.intellij.openapi.editor.Editor;

public abstract class FactoryInlayHintsCollector implements InlayHintsCollector {
  private final PresentationFactory factory = new PresentationFactory();

  /**
   * Editor ignored here; the IDE's factory uses it.
   */
  protected FactoryInlayHintsCollector(Editor editor) {
  }

  public PresentationFactory getFactory() { return factory; }
}
