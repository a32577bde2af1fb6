/*
 * Declares boolean checks for an index, alone or with a point.
 */
package unnamed;

public interface PositionChecker
{
   boolean checkRange(int index, int point);
   boolean checkIndex(int index);
}
