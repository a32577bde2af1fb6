/*
 * Sample record under TLV type tag 10 that combines string, byte, boolean, integer and short
 * fields with a nested object field in one type.
 */
package com.lannovio.communication.object;

import com.lannovio.communication.annotation.TlvField;
import com.lannovio.communication.annotation.TlvSerializable;

@TlvSerializable(tag = 10)
public class Sample {

	@TlvField(tag = 1)
	public String t1;
	
	@TlvField(tag = 2)
	public Byte t2;
	
	@TlvField(tag = 3)
	public Boolean t3;
	
	@TlvField(tag = 4)
	public Integer t4;
	
	@TlvField(tag = 5)
	public Short t5;
	
	@TlvField(tag = 6)
	public NestedSample t6;
	
	/**
	 * Prints the fields in tag order; a null field prints as null.
	 */
	public String toString() {
		return "Sample[" + t1 + "," + t2 + "," + t3 + "," + t4 + "," + t5 + "," + t6 + "]";
	}
	
}
