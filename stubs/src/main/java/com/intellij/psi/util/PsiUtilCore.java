// Stand-in for the IDE (stubs/).
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFileSystemItem;
import standin.StandInProject;

public final class PsiUtilCore {
  public static PsiFileSystemItem findFileSystemItem(Project project, VirtualFile file) {
    return file == null ? null : ((StandInProject) project).psiFile(file);
  }
}
