/*
 * Stand-in for the reader host's states of a book being opened (FBReader), which no registry serves.
 */
package unnamed;

public enum OpenStatus {
	WAIT_FOR_OPEN,
	ALWAYS_RELOAD_BEFORE_OPENING,
	READY_TO_OPEN,
	CANNOT_OPEN
}
