/*
 * Category record serialized as TLV type tag 2, with its four public fields under field tags 1 to
 * 4.
 */
package com.lannovio.communication.object;

import com.lannovio.communication.annotation.TlvField;
import com.lannovio.communication.annotation.TlvSerializable;

@TlvSerializable(tag = 2)
public class Category {

	@TlvField(tag = 1)
	public Short id;

	@TlvField(tag = 2)
	public String name;

	@TlvField(tag = 3)
	public Short parent;
	
	@TlvField(tag = 4)
	public Short count;

}
