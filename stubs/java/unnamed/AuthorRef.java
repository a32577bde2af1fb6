/*
 * Stand-in for a book's author (NetworkBookItem.AuthorData) of the reader host's network library
 * catalog tree (org.geometerplus.fbreader.network, FBReader), which no registry serves.
 */
package unnamed;

public class AuthorRef {
}
