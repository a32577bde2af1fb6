/*
 * Live entry-set view of a SmallSortedMap: each operation delegates to the map, and iteration
 * walks array entries, then overflow entries, through SmallSortedMapIterator. An entry counts as
 * contained when the map's value for its key is the same object or equal to the entry's value.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

final class SmallSortedMapEntrySet extends AbstractSet {

    private SmallSortedMap map;

    SmallSortedMapEntrySet(SmallSortedMap map) {
        this.map = map;
    }

    public final boolean add(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        // An entry already present with an equal value is rejected; a present key with another
        // value is overwritten and reported as added.
        if (!contains(entry)) {
            map.putEntry((Comparable) entry.getKey(), entry.getValue());
            return true;
        }
        return false;
    }

    public final boolean contains(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Object existing = map.get(entry.getKey());
        Object value = entry.getValue();
        return (existing == value) || (existing != null && existing.equals(value));
    }

    public final Iterator iterator() {
        return new SmallSortedMapIterator(map);
    }

    public final boolean remove(Object obj) {
        Map.Entry entry = (Map.Entry) obj;

        // The key is removed only when its current value matches, so an entry with a stale value
        // leaves the map untouched.
        if (contains(entry)) {
            map.remove(entry.getKey());
            return true;
        } else {
            return false;
        }
    }

    public final int size() {
        return map.size();
    }

    public final void clear() {
        map.clear();
    }
}
