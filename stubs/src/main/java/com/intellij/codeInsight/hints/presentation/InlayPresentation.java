// Stand-in for the IDE (stubs/).
package com.intellij.codeInsight.hints.presentation;

/** The stand-in IDE shows a hint as text. */
public interface InlayPresentation {
  String getText();
}
