// Stand-in for the IDE (stubs/).
package com.intellij.lang.javascript.psi;

public interface JSCallExpression extends JSExpression {
  JSExpression getMethodExpression();

  JSExpression[] getArguments();
}
