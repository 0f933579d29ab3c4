/*
 * Stand-in for the Facebook SDK's Graph object (Facebook's Graph server cannot be had here).
 */
package com.facebook.model;

public interface GraphObject {
	<T extends GraphObject> T cast(Class<T> graphObjectClass);
}
