/*
 * Review record serialized as TLV type tag 3. Its seven public fields use field tags 1 to 7 and,
 * being boxed types, any of them can be null.
 */
package com.lannovio.communication.object;

import com.lannovio.communication.annotation.TlvField;
import com.lannovio.communication.annotation.TlvSerializable;

@TlvSerializable(tag = 3)
public class Review {

	@TlvField(tag = 1)
	public Integer id;
	
	@TlvField(tag = 2)
	public String comment;
	
	@TlvField(tag = 3)
	public Float rate;
	
	@TlvField(tag = 4)
	public String name;
	
	@TlvField(tag = 5)
	public String userName;
	
	@TlvField(tag = 6)
	public Short prate;
	
	@TlvField(tag = 7)
	public Short mrate;

}
