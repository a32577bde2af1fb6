/*
 * Row of tb_author as the droidpersistence annotations map it, keyed by aut_id. After construction
 * only the id can be changed.
 */
package com.lannovio.store.model;

import org.droidpersistence.annotation.Column;
import org.droidpersistence.annotation.PrimaryKey;
import org.droidpersistence.annotation.Table;

/**
 * An author of books, with how many books the store has of it.
 */
@Table(name = "tb_author")
public class Author implements Abstract {

	@PrimaryKey
	@Column(name = "aut_id")
	private Long id;
	@Column(name = "aut_name")
	private String name;
	@Column(name = "aut_count")
	private Long count;

	public Author() {
	}

	public Author(Long id, String name, Long count) {
		this.id = id;
		this.name = name;
		this.count = count;
	}

	public Long getId() { return id; }
	/**
	 * Boxes a primitive, so this setter cannot set the id back to null.
	 */
	public void setId(long id) { this.id = Long.valueOf(id); }
	public String getName() { return name; }
	public Long getCount() { return count; }
}
