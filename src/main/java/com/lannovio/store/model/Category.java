/*
 * Row of tb_category mapped by droidpersistence annotations, and Serializable so it can be passed
 * whole in a Bundle. Id, name and count can be read; parent is set only through the four-argument
 * constructor, and only the id can change afterwards.
 */
package com.lannovio.store.model;

import org.droidpersistence.annotation.Column;
import org.droidpersistence.annotation.PrimaryKey;
import org.droidpersistence.annotation.Table;

import java.io.Serializable;

/**
 * A category of books; parent 0 is a top-level category.
 */
@Table(name = "tb_category")
public class Category implements Abstract, Serializable {

	/**
	 * Kept fixed, so serialized categories keep the same class id.
	 */
	private static final long serialVersionUID = 1L;

	@PrimaryKey
	@Column(name = "cat_id")
	private Long id;
	@Column(name = "cat_name")
	private String name;
	@Column(name = "cat_parent")
	private Long parent;
	@Column(name = "cat_count")
	private Long count;

	public Category() {
	}

	public Category(Long id, String name, Long parent, Long count) {
		this.id = id;
		this.name = name;
		this.parent = parent;
		this.count = count;
	}

	public Long getId() { return id; }
	public void setId(long id) { this.id = Long.valueOf(id); }
	public String getName() { return name; }
	public Long getCount() { return count; }
}
