/*
 * Stand-in for the reader host's reference to a library tree node (FBTree.Key under another
 * name, FBReader), which no registry serves: a key the collection finds an item by.
 */
package unnamed;

public final class BookReference {
}
