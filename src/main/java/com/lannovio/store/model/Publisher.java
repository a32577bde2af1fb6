/*
 * Row of tb_publisher keyed by pub_id, built either empty or whole through the three-argument
 * constructor; after that, only the id can change.
 */
package com.lannovio.store.model;

import org.droidpersistence.annotation.Column;
import org.droidpersistence.annotation.PrimaryKey;
import org.droidpersistence.annotation.Table;

/**
 * A publisher of books, with how many books the store has of it.
 */
@Table(name = "tb_publisher")
public class Publisher implements Abstract {

	@PrimaryKey
	@Column(name = "pub_id")
	private Long id;
	@Column(name = "pub_name")
	private String name;
	@Column(name = "pub_count")
	private Long count;

	public Publisher() {
	}

	public Publisher(Long id, String name, Long count) {
		this.id = id;
		this.name = name;
		this.count = count;
	}

	public Long getId() { return id; }
	/**
	 * Boxes a primitive, so this setter cannot clear the id.
	 */
	public void setId(long id) { this.id = Long.valueOf(id); }
	public String getName() { return name; }
	public Long getCount() { return count; }
}
