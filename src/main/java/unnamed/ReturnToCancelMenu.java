/*
 * A returnTo menu entry that keeps its target and uses the target's name as its value.
 */
package unnamed;

public final class ReturnToCancelMenu extends CancelMenuItem {
	public final MenuTarget target;

	public ReturnToCancelMenu(final MenuTarget target) {
		super(CancelAction.returnTo, target.getName());
		this.target = target;
	}
}
