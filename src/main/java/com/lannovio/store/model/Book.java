/*
 * Row of tb_book mapped through droidpersistence annotations, and also Serializable so a whole
 * Book can be put in a Bundle. Identity is the id alone: equals and hashCode ignore every other
 * column.
 */
package com.lannovio.store.model;

import org.droidpersistence.annotation.Column;
import org.droidpersistence.annotation.PrimaryKey;
import org.droidpersistence.annotation.Table;

import java.io.Serializable;

/**
 * A book of the store, kept in tb_book once it is downloaded.
 */
@Table(name = "tb_book")
public class Book implements Abstract, Serializable {

	/**
	 * Kept fixed, so the serialized form's class id does not change when the class is rebuilt.
	 */
	private static final long serialVersionUID = 1L;

	@PrimaryKey
	@Column(name = "bok_id")
	private Long id;
	@Column(name = "bok_title")
	private String title;
	@Column(name = "bok_authors")
	private String authors;
	@Column(name = "bok_publishers")
	private String publishers;
	@Column(name = "bok_language")
	private String language;
	@Column(name = "bok_rights")
	private String rights;
	@Column(name = "bok_owner")
	private String owner;
	@Column(name = "bok_related")
	private String relatedBooks;
	@Column(name = "bok_categories")
	private String categories;
	@Column(name = "bok_rate")
	private String rate;
	@Column(name = "bok_size")
	private Long size;
	@Column(name = "bok_desc")
	private String description;
	@Column(name = "bok_hit")
	private Long hit;

	public Long getId() { return id; }
	public void setId(Long id) { this.id = id; }
	/**
	 * Primitive overload: a long argument picks this one, and a Long argument picks the other.
	 */
	public void setId(long id) { this.id = Long.valueOf(id); }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getAuthors() { return authors; }
	public void setAuthors(String authors) { this.authors = authors; }
	public String getPublishers() { return publishers; }
	public void setPublishers(String publishers) { this.publishers = publishers; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	/** The price; "0" is free. */
	public String getRights() { return rights; }
	public void setRights(String rights) { this.rights = rights; }
	public String getOwner() { return owner; }
	public void setOwner(String owner) { this.owner = owner; }
	/** The MD5 of the free book's file. */
	public String getRelatedBooks() { return relatedBooks; }
	public void setRelatedBooks(String relatedBooks) { this.relatedBooks = relatedBooks; }
	public String getCategories() { return categories; }
	public void setCategories(String categories) { this.categories = categories; }
	public String getRate() { return rate; }
	public void setRate(String rate) { this.rate = rate; }
	public Long getSize() { return size; }
	public void setSize(long size) { this.size = Long.valueOf(size); }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	/** The time it was last opened. */
	public void setHit(long hit) { this.hit = Long.valueOf(hit); }

	/**
	 * A null price counts as free, just like "0"; any other string, e.g. "0.0" or an empty one,
	 * counts as payable.
	 */
	public boolean isPayable() {
		return rights != null && !"0".equals(rights);
	}

	@Override
	public boolean equals(Object other) {
		// instanceof also rejects null; a book without an id equals nothing, not even itself.
		return other instanceof Book && id != null && id.equals(((Book) other).id);
	}

	@Override
	public int hashCode() {
		// Matches equals: books with the same id share a hash, and books without an id all hash to
		// 0.
		return id == null ? 0 : id.hashCode();
	}
}
