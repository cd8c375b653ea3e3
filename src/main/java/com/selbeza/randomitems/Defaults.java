/*
 * Fallback config values, written into the config when keys are missing or invalid.
 */
package com.selbeza.randomitems;

public class Defaults {
	public static final int SECONDSTILLNEXTUSE = 60;
	public static final boolean ENABLECOMMAND = true;
	public static final boolean ENABLESIGN = true;
	public static final boolean ENABLECHEST = true;
}
