// Stand-in for the IDE (stubs/).
package com.intellij.notification;

import com.intellij.openapi.project.Project;

/** The stand-in IDE shows a notification by printing it. */
public class Notification {
  private final String title;
  private final String content;
  private final NotificationType type;

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.title = title;
    this.content = content;
    this.type = type;
  }

  /**
   * The group id is ignored here, unlike in the IDE.
   */
  public void notify(Project project) { System.out.println("[" + type + "] " + title + "\n" + content); }
}
