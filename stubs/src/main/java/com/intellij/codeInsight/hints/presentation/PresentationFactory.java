// Stand-in for the IDE (stubs/).
package com.intellij.codeInsight.hints.presentation;

public class PresentationFactory {
  public InlayPresentation smallText(String text) { return () -> text; }

  /**
   * Brackets here; the IDE draws a rounded background.
   */
  public InlayPresentation roundWithBackgroundAndSmallInset(InlayPresentation base) { return () -> "[" + base.getText() + "]"; }
}
