/*
 * SmallSortedMap variant whose keys must be FieldKey instances; freezing it also wraps, in an
 * unmodifiable list, the list value of each key whose isRepeated() is true, in both the array and
 * overflow parts.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ImmutableSmallSortedMap extends SmallSortedMap {
    ImmutableSmallSortedMap(int arrayCapacity) {
        super(arrayCapacity);
    }

    @Override
    public final void makeImmutable() {
        // Wrapping must finish before super.makeImmutable() sets the flag, because array entries'
        // setValue checks mutability and would throw afterwards.
        if (!immutable) {
            for (int i = 0; i < getArrayEntryCount(); i++) {
                Map.Entry entry = (Map.Entry) getArrayEntryAt(i);
                if (((FieldKey) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
            for (Map.Entry entry : (Iterable<Map.Entry>) getOverflowEntries()) {
                if (((FieldKey) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }
        super.makeImmutable();
    }

    public final Object put(Object key, Object value) {
        // A key that is not a FieldKey fails the cast with ClassCastException before anything is
        // stored.
        return super.putEntry((FieldKey) key, value);
    }
}
