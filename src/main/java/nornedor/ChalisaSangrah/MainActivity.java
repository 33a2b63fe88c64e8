/*
 * Home screen that lists every category as a generated button and opens the entry list for the
 * tapped one. buildCategoryButtons reads category names and per-category resource arrays, creates
 * one styled button per name, and routes each tap through a shared intent carrying the button's
 * index as CategoryNumber. The header image buttons share the app, open the options menu, or open
 * the about screen. onCreate also inserts a banner ad and sizes the layout, and the lifecycle
 * methods pause, resume and destroy that ad.
 */
package nornedor.ChalisaSangrah;

import app.base.OptionsMenuActivity;

import app.ads.AdRequest;
import app.ads.AdSize;
import app.ads.AdView;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends OptionsMenuActivity implements OnClickListener {

	TextView headingText;
	Typeface headingFont, mangalFont;
	Resources resources;
	LinearLayout categoryListLayout;
	String[] categoryStrings, kahaniStrings;
	int[] categoryRowIds, categoryArray, categoryIds;
	int categoryCount, kahaniCount;
	Intent kahaniListIntent;
	Bundle categoryBundle;
	ImageButton shareButton, menuButton, aboutButton;

	private AdView adView;

	private void buildCategoryButtons() {

		resources = this.getResources();
		categoryStrings = resources
				.getStringArray(R.array.category_name_strings);
		mangalFont = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		headingFont = Typeface.createFromAsset(getAssets(), "headings.TTF");

		// The category names decide the count, and every later array here is sized and indexed by
		// it.
		categoryCount = categoryStrings.length;
		headingText = (TextView) findViewById(R.id.HeadText);
		headingText.setTypeface(headingFont);

		// build the buttons
		categoryListLayout = (LinearLayout) findViewById(R.id.CategoryListLayout);

		// Setup parameters to pass to Category list

		kahaniListIntent = new Intent(MainActivity.this, ShowKahaniList.class);
		categoryBundle = new Bundle();

		kahaniListIntent.putExtra("clearCache", true);
		// With CLEAR_TOP, if ShowKahaniList is already running in this task, the activities above
		// it are closed before it receives the intent.
		kahaniListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		categoryRowIds = new int[categoryCount];
		categoryArray = new int[categoryCount];

		TypedArray categoryArrayIDs = resources
				.obtainTypedArray(R.array.kahani_array_ids);
		categoryIds = new int[categoryCount];

		// Reads the first categoryCount entries of the id array; a missing entry yields 0, and
		// getStringArray would then throw for it in the loop below.
		for (int i = 0; i < categoryCount; i++)
			categoryIds[i] = categoryArrayIDs.getResourceId(i, 0);

		// The TypedArray must be recycled once its ids are copied out.
		categoryArrayIDs.recycle();

		// Rows alternate backgrounds: index 0 gets menu_bg1, index 1 gets menu_bg2, and index 2
		// gets menu_bg1 again.
		boolean odd = true;

		for (int i = 0; i < categoryCount; i++) {
			Button button = new Button(this);
			kahaniStrings = resources.getStringArray(categoryIds[i]);
			kahaniCount = kahaniStrings.length;
			button.setText("  " + categoryStrings[i]);
			button.setGravity(Gravity.CENTER_VERTICAL);
			button.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.menu_arrow, 0, 0, 0);
			// alternate the row backgrounds
			if (odd) {
				button.setBackgroundResource(R.drawable.menu_bg1);
				odd = false;
			} else {
				button.setBackgroundResource(R.drawable.menu_bg2);
				odd = true;
			}
			button.setTextAppearance(this,
					R.style.textview_roboto_regular_bold);
			// The id is the category index, which the click listener reads back as CategoryNumber;
			// for example, the third button has id 2.
			button.setId(i);
			button.setTypeface(mangalFont);
			button.setSingleLine(true);
			button.setEllipsize(TruncateAt.END);

			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The intent and bundle are shared by all buttons, so each tap overwrites the
					// previous CategoryNumber before starting the list.
					categoryBundle.putInt("CategoryNumber", v.getId());
					kahaniListIntent.putExtras(categoryBundle);
					startActivity(kahaniListIntent);
				}

			});

			android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 2, 0, 0);
			button.setPadding(10, 8, 5, 8);
			button.setLayoutParams(lp);

			categoryListLayout.addView(button);
		}
		shareButton = (ImageButton) findViewById(R.id.ShareButton);
		menuButton = (ImageButton) findViewById(R.id.MenuButton);
		aboutButton = (ImageButton) findViewById(R.id.AboutButton);

		shareButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);

	}

	// Stretches the main layout to the screen height minus the status bar.
	public void fitLayoutHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int statusBarHeight = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		// If the platform dimension is missing, getIdentifier returns 0 and the full height is
		// used; for example, 1920 px minus a 72 px status bar gives 1848.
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
		Intent intent;
		switch (v.getId()) {
		case R.id.ShareButton:
			String subjectPositive = "Download Sai SatCharitra Free!!!";
			String messagePositive = "Read Shri Sai SatCharitra Parayan including all adhyay / stories in Hindi and English. Download Now Free!!! https://play.google.com/store/apps/details?id=nornedor.ChalisaSangrah";
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, subjectPositive);
			intent.putExtra(Intent.EXTRA_TEXT, messagePositive);
			intent = Intent.createChooser(intent, "Share App via");
			startActivity(intent);
			break;
		case R.id.MenuButton:
			// Invalidating first makes the system rebuild the menu through onCreateOptionsMenu
			// before it is opened.
			this.invalidateOptionsMenu();
			openOptionsMenu();
			break;
		case R.id.AboutButton:
			intent = new Intent("nornedor.ChalisaSangrah.ABOUT");
			startActivity(intent);
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Create the adView
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// The content view must already be set, since the ad container is looked up in it.
		LinearLayout layout = (LinearLayout) findViewById(R.id.adBar1);

		// Add the adView to it
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.AdRequestBuilder().build();

		// Start loading the ad.
		adView.loadAd(adRequest);

		// Both calls look up views, so they need the layout set above.
		buildCategoryButtons();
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
		// The ad is paused before the superclass call and resumed after it, so it runs only while
		// this activity is in the foreground.
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();

	}
}
