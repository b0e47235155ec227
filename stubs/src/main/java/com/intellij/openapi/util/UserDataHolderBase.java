// Stand-in for the IDE (stubs/).
package com.intellij.openapi.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unchecked")
public class UserDataHolderBase {
  private final Map<Key<?>, Object> data = new ConcurrentHashMap<>();

  public <T> T getUserData(Key<T> key) { return (T) data.get(key); }

  public <T> void putUserData(Key<T> key, T value) {
    if (value == null) data.remove(key); else data.put(key, value);
  }

  /**
   * Shares the plain map; the IDE stores copyable data apart.
   */
  public <T> T getCopyableUserData(Key<T> key) { return getUserData(key); }

  public <T> void putCopyableUserData(Key<T> key, T value) { putUserData(key, value); }

  public <T> T putUserDataIfAbsent(Key<T> key, T value) { return (T) data.computeIfAbsent(key, k -> value); }
}
