// Stand-in for the IDE (stubs/).
package com.intellij.notification;

public enum NotificationType {
  INFORMATION, WARNING, ERROR
}
