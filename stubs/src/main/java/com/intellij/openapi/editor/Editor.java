// Stand-in for the IDE (stubs/).
package com.intellij.openapi.editor;

public interface Editor {
}
