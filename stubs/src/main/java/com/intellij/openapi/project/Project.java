// Stand-in for the IDE (stubs/).
package com.intellij.openapi.project;

public interface Project {
  String getName();

  String getBasePath();

  <T> T getService(Class<T> serviceClass);
}
