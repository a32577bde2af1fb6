/*
 * Marks Book for TLV serialization under type tag 1 and binds each public field to a field tag
 * from 1 to 12. Values are matched by these tags, not by field names or order, so renumbering a
 * tag breaks data that is already encoded.
 */
package com.lannovio.communication.object;

import com.lannovio.communication.annotation.TlvField;
import com.lannovio.communication.annotation.TlvSerializable;

@TlvSerializable(tag = 1)
public class Book {

	@TlvField(tag = 1)
	public Long id;

	@TlvField(tag = 2)
	public String title;

	@TlvField(tag = 3)
	public String authors;

	@TlvField(tag = 4)
	public String publishers;

	@TlvField(tag = 5)
	public String language;

	@TlvField(tag = 6)
	public String price;

	@TlvField(tag = 7)
	public String owner;
	
	@TlvField(tag = 8)
	public String relatedBooks;
	
	@TlvField(tag = 9)
	public String categories;
	
	@TlvField(tag = 10)
	public Short rate;
	
	@TlvField(tag = 11)
	public Integer size;
	
	@TlvField(tag = 12)
	public String description;
	
}
