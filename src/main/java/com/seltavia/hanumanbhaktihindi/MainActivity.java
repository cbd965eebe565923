package com.seltavia.hanumanbhaktihindi;

/**
 * Only the members that RateAppActivity uses: the app's main screen, launch counting and push
 * receiving are not part of this code.
 */
public class MainActivity {
	public static final String filename = "HanumanBhaktiPreferences";
	public static boolean isJsonReceived;
}
