/*
 * Drives RateAppActivity under Robolectric with intents built from extras, then checks its view
 * texts and visibility, the intent each button click starts, and what it writes back to shared
 * preferences and MainActivity.isJsonReceived. setUp seeds the counter and flag before every test,
 * so each test sees only its own clicks' effects. Each start call replaces activity, so later
 * checks read the newest screen.
 */
package com.seltavia.hanumanbhaktihindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateAppActivityTest {

	static final String STORE = "details?id=com.seltavia.hanumanbhaktihindi";
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences preferences;
	RateAppActivity activity;

	@Before
	public void setUp() {
		preferences = app.getSharedPreferences(MainActivity.filename, 0);
		// Seeding 5 lets tests tell an untouched counter from the -1 and 0 that the rate buttons
		// write; commit stores it before the activity is created.
		preferences.edit().putInt("rateAppCounter", 5).commit();
		MainActivity.isJsonReceived = true;
	}

	/** Starts the screen as Android does, with extras given as name, value pairs. */
	void start(String... extras) {
		Intent intent = new Intent(app, RateAppActivity.class);
		// Extras come in name, value pairs, so callers must pass an even count; an odd last name
		// would read past the array.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// setup() runs the activity through creation and resume, so its views are laid out before
		// the test reads them.
		activity = Robolectric.buildActivity(RateAppActivity.class, intent).setup().get();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	Intent click(int id) {
		activity.findViewById(id).performClick();
		// Every button is expected to close the screen; the returned intent is null when a click
		// starts nothing.
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void ratePrompt() {
		start("pushMessageAlert", "rateApp");
		assertEquals(Constants.RATE_APP_MESSAGE, text(R.id.headingMessage));
		assertEquals(View.GONE, activity.findViewById(R.id.rateAppMessage).getVisibility());
		assertEquals("Rate Now", text(R.id.rateNow));
		assertEquals("Later", text(R.id.rateLater));
		assertEquals("market://" + STORE, click(R.id.rateNow).getDataString());
		// Rate Now stores -1 and Later stores 0, the two values a seeded 5 must change into.
		assertEquals(-1, preferences.getInt("rateAppCounter", 0));
		start("pushMessageAlert", "rateApp");
		click(R.id.rateLater);
		assertEquals(0, preferences.getInt("rateAppCounter", -1));
	}

	@Test
	public void pushMessage() {
		// The body carries markup that must show as plain "Read it", so it is rendered as HTML
		// rather than shown raw.
		start("pushMessageAlert", "New aarti", "pushMessage", "<b>Read</b> it");
		assertEquals("New aarti", text(R.id.headingMessage));
		assertEquals("Read it", text(R.id.rateAppMessage));
		assertEquals(View.GONE, activity.findViewById(R.id.rateNow).getVisibility());
		assertEquals("OK", text(R.id.rateLater));
		click(R.id.rateLater);
		// OK on a plain push clears the flag but leaves the counter at 5.
		assertFalse(MainActivity.isJsonReceived);
		assertEquals(5, preferences.getInt("rateAppCounter", 0));
	}

	@Test
	public void pushWithEmptyOrAbsentBodyHidesBody() {
		start("pushMessageAlert", "Hi", "pushMessage", "");
		assertEquals(View.GONE, activity.findViewById(R.id.rateAppMessage).getVisibility());
		start("pushMessageAlert", "Hi");
		assertEquals(View.GONE, activity.findViewById(R.id.rateAppMessage).getVisibility());
	}

	@Test
	public void updatePush() {
		start("pushMessageAlert", "New version", "isUpdateAppNotification", "true");
		assertEquals("Later", text(R.id.rateLater));
		assertEquals("Update", text(R.id.rateNow));
		assertEquals("market://" + STORE, click(R.id.rateNow).getDataString());
		assertEquals(5, preferences.getInt("rateAppCounter", 0));
	}

	@Test
	public void sharePush() {
		start("pushMessageAlert", "Jai", "pushMessage", "Read", "isSharableNotification", "true");
		assertEquals("OK", text(R.id.rateLater));
		assertEquals("Share", text(R.id.rateNow));
		Intent chooser = click(R.id.rateNow);
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Jai", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Expected share text is title, colon, newline, body, newline, dash, then the link.
		assertEquals("Jai:\nRead\n-" + Constants.BITLY_URL, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateNowFallsBackToWebStoreWithoutMarketApp() {
		Uri web = Uri.parse("http://play.google.com/store/apps/" + STORE);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
		// With checking on, intents nothing resolves cannot start, so the market link fails and
		// only the web link registered above can open.
		shadowOf(app).checkActivities(true);
		start("pushMessageAlert", "rateApp");
		assertEquals(web, click(R.id.rateNow).getData());
	}
}
