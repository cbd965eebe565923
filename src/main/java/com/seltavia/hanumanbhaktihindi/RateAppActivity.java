/*
 * Shows a small screen for one of two cases, chosen by the pushMessageAlert extra: the rating
 * prompt, or a push message whose extras decide whether the main button updates, shares or is
 * hidden. onCreate sets up the views and the isPush flag, and loads rateAppCounter from the
 * preferences named by MainActivity.filename. onClick then acts on the user's choice. For the
 * rating prompt, Later stores a counter of 0, and rating opens the store and stores -1. For a push
 * message, Later clears MainActivity.isJsonReceived instead. Both buttons finish the activity.
 */
package com.seltavia.hanumanbhaktihindi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

public class RateAppActivity extends Activity implements View.OnClickListener {

	TextView rateAppMessage;
	Button rateNow, rateLater;
	Typeface marathi;
	TableRow.LayoutParams layoutParams;

	String shareMessageBody = "", shareMessageHeader = "";

	SharedPreferences MyAartiSangrahPreferences;
	int rateAppCounter;
	Intent intent;
	String isSharableNotification, isUpdateAppNotification;
	TextView headerMessage;
	/**
	 * True when the screen shows a push message; onClick uses it to choose between writing
	 * rateAppCounter and clearing MainActivity.isJsonReceived.
	 */
	boolean isPush = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rate_app);
		intent = this.getIntent();

		rateAppMessage = findViewById(R.id.rateAppMessage);
		headerMessage = findViewById(R.id.headingMessage);
		rateNow = findViewById(R.id.rateNow);
		rateLater = findViewById(R.id.rateLater);

		rateLater.setOnClickListener(this);

		// Any alert other than "rateApp" comes from a push notification
		if (!"rateApp".equals(intent.getStringExtra("pushMessageAlert"))) {
			isPush = true;
			// An empty or absent pushMessage hides the body text, so only the alert title shows.
			if ("".equals(intent.getStringExtra("pushMessage"))
					|| intent.getStringExtra("pushMessage") == null) {
				headerMessage.setText(intent.getStringExtra("pushMessageAlert"));
				
				rateAppMessage.setVisibility(View.GONE);
			} else {
				headerMessage.setText(intent.getStringExtra("pushMessageAlert"));
				rateAppMessage.setText(Html.fromHtml(intent.getStringExtra("pushMessage")));
				rateAppMessage.setVisibility(View.VISIBLE);
			}
			
			// Update wins over Share when both flags are the string "true"; any other value,
			// including a missing extra, counts as false.
			if ("true".equals(intent
					.getStringExtra("isUpdateAppNotification"))) {
				rateNow.setVisibility(View.VISIBLE);
				rateNow.setOnClickListener(this);
				rateNow.setText("Update");
				rateLater.setText("Later");
				
			} else if ("true".equals(intent
					.getStringExtra("isSharableNotification"))) {
				rateNow.setVisibility(View.VISIBLE);
				rateNow.setOnClickListener(this);
				rateNow.setText("Share");
				rateLater.setText("OK");
			} else {
				rateNow.setVisibility(View.GONE);
				// With rateNow gone, a zero width and a weight of 1 let rateLater fill the row
				// alone.
				layoutParams = new TableRow.LayoutParams(0,
						TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
				rateLater.setLayoutParams(layoutParams);
				rateLater.setText("OK");
			}
		} else {
			isPush = false;
			// On API 15 and below, the mangal font from assets is applied to the header text.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				marathi = Typeface.createFromAsset(getAssets(),
						"fonts/mangal.ttf");
				headerMessage.setTypeface(marathi);
			}
			headerMessage.setText(Constants.RATE_APP_MESSAGE);
			headerMessage.setTextSize(18);
			rateAppMessage.setVisibility(View.GONE);
			rateNow.setVisibility(View.VISIBLE);
			rateNow.setOnClickListener(this);
		}
		MyAartiSangrahPreferences = getSharedPreferences(MainActivity.filename,
				MODE_PRIVATE);
		rateAppCounter = MyAartiSangrahPreferences.getInt("rateAppCounter", 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rateLater:
			if (!isPush) {
				MyAartiSangrahPreferences.edit();
				SharedPreferences.Editor editor = MyAartiSangrahPreferences
						.edit();
				// Later on the rating prompt stores 0, while rating stores -1, so the two outcomes
				// stay distinct in preferences.
				editor.putInt("rateAppCounter", 0);
				editor.commit();
			} else {
				MainActivity.isJsonReceived=false;
			}
			finish();
			break;
		case R.id.rateNow:
			// The label set in onCreate picks the action: Share sends text, and any other label
			// opens the store page.
			if ("Share".equals(rateNow.getText())) {
				if (headerMessage != null) {
					shareMessageHeader = ""
							+ headerMessage.getText();
					shareMessageBody = headerMessage
							.getText() + ":\n";
				}
				if (rateAppMessage != null) {
					// With a header of "Hi" and a body of "Text", the shared text becomes
					// "Hi:\nText\n-" followed by BITLY_URL, and the subject is "Hi".
					shareMessageBody = shareMessageBody.concat(rateAppMessage
							.getText() + "\n-" + Constants.BITLY_URL);
				}
				intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, shareMessageHeader);
				intent.putExtra(Intent.EXTRA_TEXT, shareMessageBody);
				startActivity(Intent.createChooser(intent, "Share via"));
			} else {
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id="
									+ getPackageName())));
				}
			}
			// Only the rating prompt stores -1; push actions leave the counter untouched.
			if (!isPush) {
				SharedPreferences.Editor editor = MyAartiSangrahPreferences
						.edit();
				editor.putInt("rateAppCounter", -1);
				editor.commit();
			}
			finish();
			break;
		}
	}

}
