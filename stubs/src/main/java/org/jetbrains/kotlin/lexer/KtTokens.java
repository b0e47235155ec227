// Stand-in for the IDE (stubs/).
package org.jetbrains.kotlin.lexer;

import com.intellij.psi.tree.IElementType;

public interface KtTokens {
  IElementType IDENTIFIER = new IElementType("IDENTIFIER");
}
