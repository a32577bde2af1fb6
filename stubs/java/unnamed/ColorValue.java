/*
 * Stand-in for the reader host's colour value (ZLColor under another name, FBReader), which no
 * registry serves.
 */
package unnamed;

public final class ColorValue {

	public final int red;
	public final int green;
	public final int blue;

	/**
	 * Components are kept whole here; FBReader's ZLColor keeps only the low eight bits of each.
	 */
	public ColorValue(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
