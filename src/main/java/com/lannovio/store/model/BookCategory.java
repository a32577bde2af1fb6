/*
 * Join row of tb_book_category holding a book id and a category id; its own key is marked
 * auto-increment and is set only through setId.
 */
package com.lannovio.store.model;

import org.droidpersistence.annotation.Column;
import org.droidpersistence.annotation.PrimaryKey;
import org.droidpersistence.annotation.Table;

/**
 * Links a book to one of its categories.
 */
@Table(name = "tb_book_category")
public class BookCategory implements Abstract {

	@PrimaryKey(autoIncrement = true)
	@Column(name = "bca_id")
	private Long id;
	@Column(name = "bca_book")
	private Long book;
	@Column(name = "bca_category")
	private Long category;

	public Long getId() { return id; }
	public void setId(long id) { this.id = Long.valueOf(id); }
}
