/*
 * Stand-in for the Facebook SDK's Graph user (Facebook's Graph server cannot be had here).
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();

	String getFirstName();
}
