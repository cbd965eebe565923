/*
 * Holds shared string constants: a short link appended to shared text and reused as SHARE_BODY2, a
 * local asset page URI, and the rating prompt shown by RateAppActivity.
 */
package com.seltavia.hanumanbhaktihindi;

public class Constants {
	public static final String BITLY_URL = "https://bit.ly/Hanuman-bhakti";
	public static final String LOCAL_HTML_URI = "file:///android_asset/book/HANUMAN_BHAKTI.html";
	public static final String SHARE_BODY2 = BITLY_URL;
	public static final String RATE_APP_MESSAGE = "If you like our app "
			+ "you can provide rating as an appreciation. "
			+ "Your good rating will motivate us to take"
			+ " this app to next level.";
	public static final String FB_ID = "YOUR_FACEBOOK_APP_ID";
}
