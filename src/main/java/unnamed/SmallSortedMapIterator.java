/*
 * Iterates a SmallSortedMap in key order: array entries by index, then overflow entries through
 * the overflow map's own entry-set iterator, created on first need. remove is allowed once per
 * next and delegates to the map or to that iterator.
 */
package unnamed;

import java.util.Iterator;

final class SmallSortedMapIterator implements Iterator {
    private int index;
    private Iterator overflowIterator;
    private boolean nextCalled;
    private SmallSortedMap map;

    SmallSortedMapIterator(SmallSortedMap map) {
        this.map = map;
        // -1 means before the first entry; next() advances first and then reads.
        this.index = -1;
    }

    private Iterator getOverflowIterator() {
        if (overflowIterator == null) {
            this.overflowIterator = map.overflowMap.entrySet().iterator();
        }
        return overflowIterator;
    }

    public final boolean hasNext() {
        return (index + 1 < map.arrayEntries.size()) || getOverflowIterator().hasNext();
    }

    public final Object next() {
        nextCalled = true;
        // Once index passes the array's end it keeps counting while entries come from the overflow
        // iterator, which is how remove tells the two sources apart.
        return (++index < map.arrayEntries.size()) ? map.arrayEntries.get(index) : getOverflowIterator().next();
    }

    public final void remove() {
        if (!nextCalled) {
            throw new IllegalStateException("remove() was called before next()");
        }
        nextCalled = false;
        map.checkMutable();
        if (index < map.arrayEntries.size()) {
            // Removing shifts later array entries left and may append an overflow entry; stepping
            // index back makes next() return the entry now at the old position.
            map.removeArrayEntryAt(index--);
        } else {
            getOverflowIterator().remove();
        }
    }
}
