/*
 * Stand-in for the reader host's place a cancel menu returns to (FBReader), which no registry serves: a
 * named target.
 */
package unnamed;

public class MenuTarget {

	private final String name;

	public MenuTarget(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
