/*
 * Maps each OpenStatus ordinal to a case number from 1 to 4 for switch statements. A slot whose
 * constant is absent at run time stays 0, because NoSuchFieldError is caught.
 */
package unnamed;

public final class BookStateSwitchMap {
	public static final int[] $SwitchMap$unnamed$OpenStatus = new int[OpenStatus.values().length];

	static {
		try {
			$SwitchMap$unnamed$OpenStatus[OpenStatus.WAIT_FOR_OPEN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$OpenStatus[OpenStatus.ALWAYS_RELOAD_BEFORE_OPENING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$OpenStatus[OpenStatus.READY_TO_OPEN.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$OpenStatus[OpenStatus.CANNOT_OPEN.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
