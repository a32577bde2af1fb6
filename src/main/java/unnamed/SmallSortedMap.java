/*
 * Sorted map that keeps its smallest keys, up to arrayCapacity of them, in a sorted list searched
 * by binary search, and larger keys in a TreeMap overflow. Inserting into a full array pushes its
 * last entry into the overflow, and removing from the array pulls the overflow's first entry back,
 * so every array key stays below every overflow key. Both stores start as shared empty collections
 * and are replaced on first write. makeImmutable sets a flag that mutators, entry setValue and
 * iterator remove check.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

class SmallSortedMap extends AbstractMap {
    private final int arrayCapacity;
    List arrayEntries;
    Map overflowMap;
    boolean immutable;
    private volatile SmallSortedMapEntrySet entrySetCache;

    SmallSortedMap(int arrayCapacity) {
        this.arrayCapacity = arrayCapacity;
        arrayEntries = Collections.emptyList();
        overflowMap = Collections.emptyMap();
    }

    /**
     * Returns the index of the key in the array, or -(insertion point + 1); for keys [2, 5, 9] and
     * key 7 the search ends with low 2 and returns -3, while key 10 returns -4 from the last-entry
     * check.
     */
    private int binarySearch(Comparable key) {
        int low = 0;
        int high = arrayEntries.size() - 1;

        // Try the right-most entry - by putting the key in order, this is an
        // easy case.
        int mid;
        if (high >= 0) {
            int cmp = key.compareTo(((SmallSortedMapEntry) arrayEntries.get(high)).getComparableKey());
            if (cmp > 0) {
                return -(high + 2);  // Insert point is after "high".
            } else if (cmp == 0) {
                return high;
            }
        }

        // Do the binary search.
        while (low <= high) {
            mid = (low + high) / 2;
            int cmp = key.compareTo(((SmallSortedMapEntry) arrayEntries.get(mid)).getComparableKey());
            if (cmp < 0) {
                high = mid - 1;
            } else if (cmp > 0) {
                low = mid + 1;
            } else {
                return mid;
            }
        }
        return -(low + 1); // Insert point is before "low".
    }

    /**
     * The instance is an ImmutableSmallSortedMap, so its keys must be FieldKey instances.
     */
    static SmallSortedMap create(int arrayCapacity) {
        return new ImmutableSmallSortedMap(arrayCapacity);
    }

    /**
     * Removes from the array, then moves the smallest overflow entry to the array's end, which
     * keeps the array full while overflow exists and keeps the key order.
     */
    final Object removeArrayEntryAt(int index) {
        checkMutable();
        Object removed = ((SmallSortedMapEntry) arrayEntries.remove(index)).getValue();
        if (!overflowMap.isEmpty()) {
            Iterator i = getOverflowMap().entrySet().iterator();
            arrayEntries.add(new SmallSortedMapEntry(this, (Entry) i.next()));
            i.remove();
        }
        return removed;
    }

    final void checkMutable() {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Replaces the empty placeholder with a TreeMap on first use; checkMutable runs first, so a
     * frozen map never gains a new overflow.
     */
    private SortedMap getOverflowMap() {
        checkMutable();
        if (overflowMap.isEmpty() && !(overflowMap instanceof TreeMap)) {
            overflowMap = new TreeMap();
        }
        return (SortedMap) overflowMap;
    }

    /**
     * Updates in place when the key is in the array; otherwise the insertion point decides: for
     * capacity 3 and keys [2, 5, 9], key 7 goes to index 2 and 9 moves to the overflow, while key
     * 10 (point 3) goes straight to the overflow.
     */
    public final Object putEntry(Comparable key, Object value) {
        checkMutable();
        int index = binarySearch(key);
        Object result;
        if (index >= 0) {
            result = ((SmallSortedMapEntry) arrayEntries.get(index)).setValue(value);
        } else {
            checkMutable();
            // The empty placeholder cannot grow, so the first insert swaps in an ArrayList sized
            // to the capacity.
            if (arrayEntries.isEmpty() && !(arrayEntries instanceof ArrayList)) {
                arrayEntries = new ArrayList(arrayCapacity);
            }

            index = -(index + 1);
            // The insertion point only reaches arrayCapacity when the array is full and the key
            // exceeds all its keys.
            if (index >= arrayCapacity) {
                result = getOverflowMap().put(key, value);
            } else {
                if (arrayEntries.size() == arrayCapacity) {
                    SmallSortedMapEntry lastEntryInArray = (SmallSortedMapEntry) arrayEntries.remove(arrayCapacity - 1);
                    getOverflowMap().put(lastEntryInArray.getComparableKey(), lastEntryInArray.getValue());
                }
                arrayEntries.add(index, new SmallSortedMapEntry(this, key, value));
                // A new key has no previous value, so null is returned.
                result = null;
            }
        }
        return result;
    }

    public void makeImmutable() {
        if (!immutable) {
            // The overflow is frozen by wrapping; the array list stays as is, and changes to it
            // are refused by checkMutable in the mutators.
            overflowMap =
                    overflowMap.isEmpty() ? Collections.emptyMap()
                            : Collections.unmodifiableMap(overflowMap);
            immutable = true;
        }
    }

    public final int getArrayEntryCount() {
        return arrayEntries.size();
    }

    public final Entry getArrayEntryAt(int index) {
        return (Entry) arrayEntries.get(index);
    }

    /**
     * An empty overflow yields the shared empty iterable rather than the placeholder map's entry
     * set.
     */
    public final Iterable getOverflowEntries() {
        return (overflowMap.isEmpty() ? (Iterable) EmptyIterables.getEmptyIterable() :
                overflowMap.entrySet());
    }

    public void clear() {
        checkMutable();
        if (!arrayEntries.isEmpty()) {
            arrayEntries.clear();
        }
        if (!overflowMap.isEmpty()) {
            overflowMap.clear();
        }
    }

    public boolean containsKey(Object key) {
        Comparable comparableKey = (Comparable) key;
        // Searches the array first, then the overflow; a key that is not Comparable fails the
        // cast.
        return (binarySearch(comparableKey) >= 0) || overflowMap.containsKey(comparableKey);
    }

    public Set entrySet() {
        // Created on first call and reused; it is a live view, so changes to the map show through
        // it.
        if (entrySetCache == null) {
            entrySetCache = new SmallSortedMapEntrySet(this);
        }
        return entrySetCache;
    }

    public Object get(Object key) {
        Comparable comparableKey = (Comparable) key;
        int index = binarySearch(comparableKey);
        return (index >= 0) ? ((SmallSortedMapEntry) arrayEntries.get(index)).getValue() : overflowMap.get(comparableKey);
    }

    public Object put(Object key, Object value) {
        return putEntry((Comparable) key, value);
    }

    public Object remove(Object key) {
        checkMutable();
        Comparable comparableKey = (Comparable) key;
        int index = binarySearch(comparableKey);
        // An array hit also refills the array from the overflow through removeArrayEntryAt; an
        // empty overflow answers null without a lookup.
        return (index >= 0) ? removeArrayEntryAt(index) : (overflowMap.isEmpty() ? null : overflowMap.remove(comparableKey));
    }

    public int size() {
        // Counts both stores, since each key lives in exactly one of them.
        return arrayEntries.size() + overflowMap.size();
    }
}
