// Stand-in for the IDE (stubs/).
package com.intellij.lang.javascript;

import com.intellij.psi.tree.IElementType;

public interface JSElementTypes {
  IElementType LITERAL_EXPRESSION = new IElementType("JS:LITERAL_EXPRESSION");
}
