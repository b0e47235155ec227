// Stand-in for the IDE (stubs/).
package org.jetbrains.yaml;

import com.intellij.psi.tree.IElementType;

public interface YAMLTokenTypes {
  IElementType SCALAR_KEY = new IElementType("SCALAR_KEY");
}
