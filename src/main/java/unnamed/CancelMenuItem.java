/*
 * Pairs a cancel action with a value supplied by the caller. A display label is looked up at
 * construction under cancelMenu, keyed by the action's name.
 */
package unnamed;

import org.geometerplus.zlibrary.core.resources.ZLResource;

public class CancelMenuItem {
	public final CancelAction type;
	public final String label;
	public final String value;

	public CancelMenuItem(final CancelAction type, final String value) {
		final ZLResource cancelMenu = ZLResource.resource("cancelMenu");
		this.type = type;
		this.label = cancelMenu.getResource(type.toString()).getValue();
		this.value = value;
	}
}
