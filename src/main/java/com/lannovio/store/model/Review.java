/*
 * Plain bean with no table mapping. id is boxed and stays null until it is set, while rate, prate
 * and mrate are primitives that start at zero.
 */
package com.lannovio.store.model;

/**
 * A reader's review of a book, as the book page lists it.
 */
public class Review {

	private Integer id;
	private String comment;
	private String name;
	private String userName;
	private float rate;
	private short prate;
	private short mrate;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getComment() { return comment; }
	public void setComment(String comment) { this.comment = comment; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setUserName(String userName) { this.userName = userName; }
	public float getRate() { return rate; }
	public void setRate(float rate) { this.rate = rate; }
	public void setPrate(short prate) { this.prate = prate; }
	public void setMrate(short mrate) { this.mrate = mrate; }
}
