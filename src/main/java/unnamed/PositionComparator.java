package unnamed;

import java.util.Comparator;

/**
 * Comparator ordering item holders by their position.
 * @see ItemHolder
 */
public final class PositionComparator implements Comparator {

    /** {@inheritDoc} */
    @Override
    public int compare(final Object object1, final Object object2) {
        // Sorts ascending by position. The subtraction is exact while both positions are
        // non-negative.
        return ((ItemHolder)object1).position - ((ItemHolder)object2).position;
    }

}
