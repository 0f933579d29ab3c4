/*
 * Stand-in for the Facebook SDK's HTTP methods (Facebook's Graph server cannot be had here).
 */
package com.facebook;

public enum HttpMethod {
	GET, POST
}
