package unnamed;

/**
 * Utility class which is combining an object and a position in a list.
 */
public final class ItemHolder {
    /** Data object stored at the position */
    public Object payload;
    /** Position in the list */
    public int position;
    /** Boolean flag attached to the item */
    public boolean flagged;
}
