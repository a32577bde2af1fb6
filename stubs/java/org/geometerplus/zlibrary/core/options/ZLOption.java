/*
 * Stand-in for the reader host's stored options (org.geometerplus.zlibrary.core.options, FBReader),
 * which no registry serves: one value in memory.
 */
package org.geometerplus.zlibrary.core.options;

public class ZLOption<T> {

	private T value;

	public ZLOption(T value) {
		this.value = value;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
