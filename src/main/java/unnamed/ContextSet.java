package unnamed;

/** A coroutine context as a set of elements. */
public interface ContextSet {
    ContextSet plus(Object element);
}
