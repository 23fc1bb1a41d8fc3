/*
 * Holds one compile-time switch that turns verbose output on when true.
 */
package com.cydarex.playclipsdk.pragma;

public class Pragma {
	public final static boolean ENABLE_VERBOSE = true;
}
