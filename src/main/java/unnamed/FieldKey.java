/*
 * A marker interface that adds one flag to a Comparable key.
 */
package unnamed;

/**
 * A key of ImmutableSmallSortedMap: sorted like any map key, and repeated when its value is a
 * List.
 */
interface FieldKey extends Comparable {
    boolean isRepeated();
}
