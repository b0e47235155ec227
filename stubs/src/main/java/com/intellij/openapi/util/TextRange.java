// Stand-in for the IDE (stubs/).
package com.intellij.openapi.util;

public class TextRange {
  private final int endOffset;

  /**
   * Keeps only the end offset; the IDE's range also keeps the start.
   */
  public TextRange(int startOffset, int endOffset) { this.endOffset = endOffset; }

  public int getEndOffset() { return endOffset; }
}
