/*
 * Array-part entry of SmallSortedMap: a fixed Comparable key, a mutable value, and the owning map,
 * which setValue asks before any change so a frozen map rejects writes. equals and hashCode follow
 * the Map.Entry contract, so it equals any entry with equal key and value, such as the overflow's
 * TreeMap entries. compareTo orders by key only.
 */
package unnamed;

import java.util.Map;

final class SmallSortedMapEntry implements Comparable, Map.Entry {
    private final Comparable key;
    private Object value;
    private SmallSortedMap owner;

    SmallSortedMapEntry(SmallSortedMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    /**
     * Builds an array entry from an overflow entry; the key must be Comparable or the cast throws.
     */
    SmallSortedMapEntry(SmallSortedMap owner, Map.Entry entry) {
        this(owner, (Comparable) entry.getKey(), entry.getValue());
    }

    private static boolean objectsEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public final Comparable getComparableKey() {
        return key;
    }

    public final int compareTo(Object o) {
        SmallSortedMapEntry other = (SmallSortedMapEntry) o;
        return key.compareTo(other.key);
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) o;
        return (objectsEqual(key, other.getKey())) && (objectsEqual(value, other.getValue()));
    }

    public final Object getKey() {
        return key;
    }

    public final Object getValue() {
        return value;
    }

    public final int hashCode() {
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    public final Object setValue(Object newValue) {
        // Throws UnsupportedOperationException once the owning map is immutable, leaving the value
        // unchanged.
        owner.checkMutable();
        Object oldValue = value;
        value = newValue;
        return oldValue;
    }

    public final String toString() {
        return key + "=" + value;
    }
}
