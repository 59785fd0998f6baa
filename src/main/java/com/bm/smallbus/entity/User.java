/*
 * Wraps the ID that App.getLoginUser reads back from preferences.
 */
package com.bm.smallbus.entity;

/** The signed-in user. */
public class User {
	private String ID;

	public User(String ID) {
		this.ID = ID;
	}

	public String getID() {
		return ID;
	}
}
