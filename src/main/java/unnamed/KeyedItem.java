package unnamed;

/**
 * Item identified by a string key.
 **/
public interface KeyedItem {

    /**
     * Linked item.
     * @return the item this one refers to
     */
    KeyedItem getTarget();

    /**
     * Validity check.
     * @return whether this item is valid
     */
    boolean isValid();

    /** Unique identifier for a data item */
    String getKey();

    /** @return start value */
    ClientLog getStart();

    /** @return end value */
    ClientLog getEnd();

    /**
     * @return stamp value
     */
    long getStamp();
}
