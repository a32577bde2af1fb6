/*
 * Checks the TLV codec against hand-built wire bytes and by round trips through serialize and
 * deserialize. A record is a type byte and a length, then field records of tag, length and value.
 * A list is type 0 holding its records back to back. The hand-built arrays give the exact layout
 * the server sends. The round trips cover lists of books and categories, and a text too long for a
 * one-byte length.
 */
package com.lannovio.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannovio.communication.impl.TLVSerialization;
import com.lannovio.communication.object.Book;
import com.lannovio.communication.object.Category;
import com.lannovio.communication.object.Review;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TlvWireTest {

	private final Serialization tlv = new TLVSerialization();

	/**
	 * Narrows each int to a byte, so the test can write every wire byte as a plain number.
	 */
	private static byte[] bytes(int... values) {
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			out[i] = (byte) values[i];
		return out;
	}

	@Test
	public void decodesSingleBookAsServerSendsIt() {
		// Type 0x01, length 0x0E (14). Field 1 takes 2 + 8 bytes and holds the long 42 (0x2A).
		// Field 2 takes 2 + 2 bytes and holds "Hi". Price has no field, so it stays null.
		Book book = (Book) tlv.deserialize(bytes(0x01, 0x0E, 0x01, 0x08, 0, 0, 0, 0, 0, 0, 0, 0x2A, 0x02, 0x02, 'H', 'i'), 0);
		assertEquals(Long.valueOf(42), book.id);
		assertEquals("Hi", book.title);
		assertNull(book.price);
	}

	@Test
	public void decodesReviewsWithFloatRate() {
		// Type 0x03, length 0x10 (16): field 1 is the int 5, field 2 the text "ok", field 3 the
		// four float bytes that the assertion below reads as 3.5.
		byte[] review = bytes(0x03, 0x10, 0x01, 0x04, 0, 0, 0, 5, 0x02, 0x02, 'o', 'k', 0x03, 0x04, 0x40, 0x60, 0, 0);
		// List type 0 with one length byte: two equal reviews of 18 bytes give a length of 36
		// after the two header bytes, and list[0] stays 0.
		byte[] list = new byte[2 + 2 * review.length];
		list[1] = (byte) (2 * review.length);
		System.arraycopy(review, 0, list, 2, review.length);
		System.arraycopy(review, 0, list, 2 + review.length, review.length);
		List<Review> reviews = (List<Review>) tlv.deserialize(list, 0);
		assertEquals(2, reviews.size());
		assertEquals(Integer.valueOf(5), reviews.get(1).id);
		assertEquals("ok", reviews.get(1).comment);
		assertEquals(3.5f, reviews.get(0).rate, 0f);
	}

	@Test
	public void roundTripsBookAndCategoryLists() {
		List<Object> books = new ArrayList<Object>();
		for (long id = 1; id <= 20; id++) {
			Book book = new Book();
			book.id = id;
			book.title = "Book " + id;
			// Alternates prices so that get(18), id 19, is odd and carries "12000", while get(6),
			// id 7, has size 1007.
			book.price = id % 2 == 0 ? "0" : "12000";
			book.rate = (short) 0x4400;
			book.size = 1000 + (int) id;
			books.add(book);
		}
		List<Book> decoded = (List<Book>) tlv.deserialize(tlv.serialize(books), 0);
		assertEquals(20, decoded.size());
		assertEquals("Book 20", decoded.get(19).title);
		assertEquals("12000", decoded.get(18).price);
		assertEquals(Short.valueOf((short) 0x4400), decoded.get(0).rate);
		assertEquals(Integer.valueOf(1007), decoded.get(6).size);

		Category child = new Category();
		child.id = 12;
		child.name = "Poetry";
		child.parent = 3;
		child.count = 40;
		List<Category> categories = (List<Category>) tlv.deserialize(tlv.serialize(new ArrayList<Object>(Arrays.asList(child))), 0);
		assertEquals(Short.valueOf((short) 3), categories.get(0).parent);
		assertEquals("Poetry", categories.get(0).name);
	}

	@Test
	public void stringOverTwoHundredFiftyFiveBytesUsesLongLength() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 150; i++)
			text.append("\u06A9"); // two bytes each in UTF-8
		Book book = new Book();
		book.id = 7L;
		book.description = text.toString();
		byte[] wire = tlv.serialize(book);
		// 150 two-byte characters make 300 bytes, more than one length byte holds, so the Book
		// type 0x01 is written with its top bit set as 0x81.
		assertEquals((byte) 0x81, wire[0]);
		Book decoded = (Book) tlv.deserialize(wire, 0);
		assertEquals(text.toString(), decoded.description);
		assertEquals(Long.valueOf(7), decoded.id);
	}
}
