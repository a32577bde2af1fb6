/*
 * Value pair of a tag byte and a start index; both are boxed but never null, since the constructor
 * takes primitives.
 */
package com.lannovio.communication.impl;

/**
 * A tag found while walking sibling TLVs, with the index where its TLV starts.
 */
public class TagInfo {

	private final Byte tag;
	private final Integer index;

	public TagInfo(byte tag, int index) {
		this.tag = tag;
		this.index = index;
	}

	public Byte getTag() {
		return tag;
	}

	public Integer getIndex() {
		return index;
	}
}
