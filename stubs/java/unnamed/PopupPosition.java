/*
 * Stand-in for the reader host's popup placements (FBReader), which no registry serves.
 */
package unnamed;

public enum PopupPosition {
	Floating,
	Bottom
}
