/*
 * Maps CancelAction ordinals to switch case numbers: library 1, previousBook 2, returnTo 3, close
 * 4. networkLibrary gets no entry and stays 0, as does any constant missing at run time.
 */
package unnamed;

public final class CancelActionSwitchMap {
	public static final int[] $SwitchMap$unnamed$CancelAction = new int[CancelAction.values().length];

	static {
		try {
			$SwitchMap$unnamed$CancelAction[CancelAction.library.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$CancelAction[CancelAction.previousBook.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$CancelAction[CancelAction.returnTo.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$CancelAction[CancelAction.close.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
