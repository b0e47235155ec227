// Stand-in for the IDE (stubs/).
package com.intellij.lang.typescript.tsconfig;

public interface TypeScriptConfig {
}
