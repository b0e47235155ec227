// Stand-in for the IDE (stubs/).
package com.intellij.psi.search.searches;

import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.Query;
import java.util.stream.Stream;
import standin.JavaIndex;

/** Searches the project's classes the stand-in IDE has indexed, nested ones included. */
public final class AnnotatedElementsSearch {
  public static Query<PsiClass> searchPsiClasses(PsiClass annotationClass, SearchScope scope) {
    return new Query<>(classes(annotationClass, scope).filter(type -> annotated(type, annotationClass)).toList());
  }

  public static Query<PsiMethod> searchPsiMethods(PsiClass annotationClass, SearchScope scope) {
    return new Query<>(classes(annotationClass, scope).flatMap(type -> Stream.of(type.getMethods()))
      .filter(method -> method.getAnnotation(annotationClass.getQualifiedName()) != null).toList());
  }

  private static boolean annotated(PsiClass type, PsiClass annotationClass) {
    return type.getAnnotation(annotationClass.getQualifiedName()) != null;
  }

  /**
   * Only project source classes are scanned, so no library class matches even in a scope that
   * searches libraries, unlike the IDE.
   */
  private static Stream<PsiClass> classes(PsiClass annotationClass, SearchScope scope) {
    JavaIndex index = (JavaIndex) JavaPsiFacade.getInstance(annotationClass.getProject());
    return index.getSourceClasses().stream().filter(type -> scope.contains(type.getContainingFile().getVirtualFile()));
  }
}
