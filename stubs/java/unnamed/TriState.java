/*
 * Stand-in for the reader host's three-valued boolean (org.geometerplus.zlibrary.core.util.ZLBoolean3,
 * FBReader), which no registry serves. Only the values the project names.
 */
package unnamed;

/**
 * FBReader's ZLBoolean3 also has B3_UNDEFINED, which this stub lacks.
 */
public enum TriState {
	B3_FALSE,
	B3_TRUE
}
