package unnamed;

import java.util.Iterator;

/**
 * Shared instances, so callers with nothing to iterate allocate nothing.
 */
final class EmptyIterables {
    static final Iterator emptyIterator = new EmptyIterator();
    private static final Iterable emptyIterable = new EmptyIterable();

    static Iterable getEmptyIterable() {
        return emptyIterable;
    }
}
