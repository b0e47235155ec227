// Stand-in for the IDE (stubs/).
package com.intellij.openapi.extensions;

import standin.Extensions;

public final class ExtensionPointName<T> {
  private final String name;

  private ExtensionPointName(String name) { this.name = name; }

  public static <T> ExtensionPointName<T> create(String name) { return new ExtensionPointName<>(name); }

  @SuppressWarnings("unchecked")
  public T[] getExtensions() { return (T[]) Extensions.extensions(name); }

  public <V extends T> V findExtensionOrFail(Class<V> extensionClass) {
    for (T extension : getExtensions()) {
      if (extensionClass.isInstance(extension)) return extensionClass.cast(extension);
    }
    throw new IllegalStateException(extensionClass + " is not registered under " + name);
  }
}
