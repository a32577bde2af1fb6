/*
 * Shared empty iterator and iterable from Collections; SmallSortedMap returns the iterable for an
 * empty overflow.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

final class EmptyIterables {
    static final Iterator emptyIterator = Collections.emptyIterator();
    private static final Iterable emptyIterable = Collections.emptyList();

    static Iterable getEmptyIterable() {
        return emptyIterable;
    }
}
