/*
 * Stand-in for the reader host's page-turn animations (FBReader), which no registry serves. The order
 * is the settings popup's animation list.
 */
package unnamed;

public enum PageTurnAnimation {
	none,
	curl,
	slide,
	shift
}
