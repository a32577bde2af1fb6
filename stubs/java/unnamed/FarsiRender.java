/*
 * Stand-in for the reader host's Persian rendering modes (ZLibrary.PersianRenderingMode under its
 * obfuscated name, FBReader), which no registry serves.
 */
package unnamed;

public enum FarsiRender {
	Standard,
	Separate
}
