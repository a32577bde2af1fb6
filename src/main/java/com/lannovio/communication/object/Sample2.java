package com.lannovio.communication.object;

import com.lannovio.communication.annotation.TlvField;
import com.lannovio.communication.annotation.TlvSerializable;

@TlvSerializable(tag = 11)
public class Sample2 {

	@TlvField(tag = 1)
	public String t1;
	
	@TlvField(tag = 2)
	public Integer t2;
	
	public String toString() {
		return "Sample2[" + t1 + "," + t2 + "]";
	}
	
}
