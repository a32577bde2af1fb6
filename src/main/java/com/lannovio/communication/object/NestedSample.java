/*
 * Sample object for the TLV mapping: tag 11 for the object, with a string under field tag 1 and an
 * integer under field tag 2.
 */
package com.lannovio.communication.object;

import com.lannovio.communication.annotation.TlvField;
import com.lannovio.communication.annotation.TlvSerializable;

@TlvSerializable(tag = 11)
public class NestedSample {

	@TlvField(tag = 1)
	public String t1;
	
	@TlvField(tag = 2)
	public Integer t2;
	
	public String toString() {
		return "NestedSample[" + t1 + "," + t2 + "]";
	}
	
}
