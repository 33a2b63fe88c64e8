/*
 * Reader for one category's entries, stepping through them with previous and next buttons.
 * onCreate takes CategoryNumber and KahaniNumber from the launching intent, loads that category's
 * title and body arrays, shows the starting entry, and applies the saved font size. Navigation
 * keeps kahaniNumber within 0 to kahaniCount - 1, redraws the entry, updates button visibility and
 * scrolls back to the top. Sharing hands the shown body to ShareVia, and the menu button opens the
 * inherited options menu.
 */
package nornedor.ChalisaSangrah;

import app.base.OptionsMenuActivity;

import app.ads.AdRequest;
import app.ads.AdSize;
import app.ads.AdView;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ReadKahani extends OptionsMenuActivity implements OnClickListener {
	TextView headerText, bodyText, subtitleText, titleText;
	ImageButton nextButton, previousButton, menuButton, shareButton;
	Resources resources;
	ScrollView scrollView;
	String[] categoryStrings, kahaniTitles, kahaniBodies;
	int categoryNumber, kahaniNumber, kahaniCount;
	int[] categoryIds, kahaniIds;
	Typeface mangalFont, headingFont;
	Thread refreshThread;
	SharedPreferences prefs;
	int frameIndex = 0, numFrames = 4, categoryCount;
	float fontSize;
	private AdView adView;

	/**
	 * Builds a banner ad, adds it to the adBar1 container and starts loading it.
	 */
	private void setupAds() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		LinearLayout layout = (LinearLayout) findViewById(R.id.adBar1);

		// Add the adView to it
		layout.addView(adView);

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
		adView.loadAd(adRequest);
	}

	private void showPreviousKahani() {
		if (refreshThread != null)
			refreshThread.isAlive();
		// Wraps at numFrames: with 4, index 3 steps to 4 and resets to 0.
		frameIndex++;
		if (frameIndex >= numFrames)
			frameIndex = 0;

		// At the first entry, 0 steps to -1 and is reset to 0 without a redraw, but navigation and
		// scroll still update.
		kahaniNumber--;
		if (kahaniNumber >= 0)
			showKahani();
		else
			kahaniNumber = 0;

		updateNavigation();
		scrollView.scrollTo(0, 0);
	}

	private void showNextKahani() {
		if (refreshThread != null)
			refreshThread.isAlive();
		frameIndex++;
		if (frameIndex >= numFrames)
			frameIndex = 0;

		// Stepping past the last entry is clamped to the last entry without redrawing.
		kahaniNumber++;
		if (kahaniNumber < kahaniCount)
			showKahani();
		else
			kahaniNumber = kahaniCount - 1;

		updateNavigation();
		scrollView.scrollTo(0, 0);
	}

	private void showKahani() {
		// kahaniNumber must lie in 0 to kahaniCount - 1, and kahaniBodies must be at least as long
		// as kahaniTitles, or these array reads throw.
		titleText.setText(kahaniTitles[kahaniNumber]);
		titleText.setTypeface(mangalFont);
		subtitleText.setText(kahaniBodies[kahaniNumber]);
		// bodyText is hidden each time an entry is drawn, because the body is placed in
		// subtitleText.
		bodyText.setVisibility(View.GONE);
	}

	/**
	 * The three branches are exclusive, so with one entry only the previous button is hidden; at
	 * 0 the next button is shown again after the last entry hid it.
	 */
	private void updateNavigation() {
		if (kahaniNumber <= 0) {
			previousButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		} else if (kahaniNumber == kahaniCount - 1) {
			nextButton.setVisibility(View.INVISIBLE);
			previousButton.setVisibility(View.VISIBLE);
		} else {
			previousButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}
	}

	private void applyFontSize() {
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The preference holds a string; with no saved value it parses the default 22, and a
		// non-numeric value would throw NumberFormatException.
		fontSize = Float.parseFloat(prefs.getString("shlokafontsizelist", "22"));
		// setTextSize(float) takes scaled pixels, so 22 means 22 sp.
		subtitleText.setTextSize(fontSize);
		titleText.setTextSize(fontSize);

	}

	private void shareKahani() {
		Intent intent = new Intent(ReadKahani.this, ShareVia.class);
		Bundle extras = new Bundle();
		// Shares the shown entry body, which showKahani puts into subtitleText.
		extras.putString("KahaniData", subtitleText.getText().toString());
		intent.putExtras(extras);
		startActivity(intent);
	}

	// Stretches the main layout to the screen height minus the status bar.
	public void fitLayoutHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int statusBarHeight = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		LinearLayout mainlayout = (LinearLayout) findViewById(R.id.MainLayout);
		ViewGroup.LayoutParams params = mainlayout.getLayoutParams();
		params.height = height - statusBarHeight;
		mainlayout.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ShareButton:
			shareKahani();
			break;
		case R.id.NextButton:
			showNextKahani();
			break;
		case R.id.PreviousButton:
			showPreviousKahani();
			break;
		case R.id.MenuButton:
			// Rebuilds the menu before showing it.
			this.invalidateOptionsMenu();
			openOptionsMenu();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.readkahani);
		// setupAds runs after setContentView because it looks up the ad container in that layout.
		setupAds();
		// The launching intent must carry extras, or getExtras returns null and the next line
		// throws; a missing key reads as 0, meaning the first category or entry.
		Bundle extras = getIntent().getExtras();
		categoryNumber = extras.getInt("CategoryNumber");
		kahaniNumber = extras.getInt("KahaniNumber");
		mangalFont = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		headingFont = Typeface.createFromAsset(getAssets(), "headings.TTF");
		resources = this.getResources();
		categoryStrings = resources
				.getStringArray(R.array.category_name_strings);
		categoryCount = categoryStrings.length;
		categoryIds = new int[categoryCount];
		TypedArray categoryArrayIDs = resources
				.obtainTypedArray(R.array.category_array_ids);
		for (int i = 0; i < categoryCount; i++)
			categoryIds[i] = categoryArrayIDs.getResourceId(i, 0);
		categoryArrayIDs.recycle();
		// Titles come from category_array_ids and bodies from kahani_array_ids, both indexed by
		// categoryNumber; for example, categoryNumber 2 picks the third array of each.
		kahaniTitles = resources.getStringArray(categoryIds[categoryNumber]);
		kahaniIds = new int[categoryCount];

		TypedArray kahaniArrayIDs = resources
				.obtainTypedArray(R.array.kahani_array_ids);

		for (int i = 0; i < categoryCount; i++)
			kahaniIds[i] = kahaniArrayIDs.getResourceId(i, 0);

		kahaniArrayIDs.recycle();
		kahaniBodies = resources.getStringArray(kahaniIds[categoryNumber]);
		// The title array sets the entry count, and the bodies are read with the same index.
		kahaniCount = kahaniTitles.length;
		subtitleText = (TextView) findViewById(R.id.SubTitleTextView);
		headerText = (TextView) findViewById(R.id.HeadText);
		bodyText = (TextView) findViewById(R.id.KahaniTextView);
		titleText = (TextView) findViewById(R.id.TitleTextView);
		subtitleText.setTypeface(mangalFont);
		headerText.setTypeface(mangalFont);
		bodyText.setTypeface(mangalFont);
		titleText.setTypeface(mangalFont);

		previousButton = (ImageButton) findViewById(R.id.PreviousButton);
		nextButton = (ImageButton) findViewById(R.id.NextButton);
		menuButton = (ImageButton) findViewById(R.id.MenuButton);
		shareButton = (ImageButton) findViewById(R.id.ShareButton);

		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.KahaniScrollView);
		showKahani();
		applyFontSize();
		fitLayoutHeight();
	}

	@Override
	public void onDestroy() {
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The ad is paused before the superclass call and resumed after it, so it matches the
		// activity's time in the foreground.
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
		// Re-reading the size here picks up a change made in the settings screen once this
		// activity is back in the foreground.
		applyFontSize();
	}

}
