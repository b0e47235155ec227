// Stand-in for the IDE (stubs/).
package com.intellij.util;

import java.util.Collection;

public class Query<T> {
  private final Collection<T> results;

  public Query(Collection<T> results) { this.results = results; }

  /**
   * Results stay sequential, unlike the IDE.
   */
  public Query<T> allowParallelProcessing() { return this; }

  public boolean forEach(Processor<? super T> processor) {
    for (T result : results) {
      if (!processor.process(result)) return false;
    }
    return true;
  }
}
