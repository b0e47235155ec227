// Stand-in for the IDE (stubs/).
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommonProcessors {
  public static class CollectProcessor<T> implements Processor<T> {
    private final List<T> results = new ArrayList<>();

    @Override
    public boolean process(T t) { return results.add(t); }

    public Collection<T> getResults() { return results; }
  }

  public static class UniqueProcessor<T> implements Processor<T> {
    private final Set<T> processed = new HashSet<>();
    private final Processor<? super T> delegate;

    public UniqueProcessor(Processor<? super T> delegate) { this.delegate = delegate; }

    @Override
    public boolean process(T t) { return !processed.add(t) || delegate.process(t); }
  }
}
