/*
 * Base activity for screens that share a title-less window and one options menu. onCreate removes
 * the title bar, onCreateOptionsMenu inflates the shared menu, and onOptionsItemSelected turns
 * each item into an action: settings, about, a share chooser, a store page with a fallback, or
 * finishing the screen. Subclasses must call super.onCreate before setContentView, because a
 * window feature can only be requested before content is set.
 */
package app.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import nornedor.ChalisaSangrah.R;

public abstract class OptionsMenuActivity extends BaseActivity {

	/**
	 * Returns false only when no activity can handle the intent; any other exception still
	 * propagates to the caller.
	 */
	private boolean tryStartActivity(Intent intent) {
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case R.id.options_settings:
			intent = new Intent("nornedor.ChalisaSangrah.PREFS");
			startActivity(intent);
			return false;
		case R.id.options_share:

			String subjectPositive = "Download Sampoorna Chalisa Sangrah!!!";
			String messagePositive = " An Android app with complete Chalisa Collection in Hindi. Sampoorna Chalisa Sangrah. Download Now Free!!! https://play.google.com/store/apps/details?id=nornedor.ChalisaSangrah";
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, subjectPositive);
			intent.putExtra(Intent.EXTRA_TEXT, messagePositive);
			intent = Intent.createChooser(intent, "Share App via");
			startActivity(intent);
			return false;
		case R.id.options_rate:
			// The market: scheme is tried first; if nothing handles it, the same intent is retried
			// with the web store page, and the toast appears only if both attempts fail.
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=nornedor.ChalisaSangrah"));
			if (tryStartActivity(intent))
				return false;

			intent.setData(Uri
					.parse("https://play.google.com/store/apps/details?id=nornedor.ChalisaSangrah"));
			if (tryStartActivity(intent))
				return false;

			Toast.makeText(this,
					"Could not open Android market, please install the market app.",
					Toast.LENGTH_SHORT).show();
			return false;
		case R.id.options_about:
			intent = new Intent("nornedor.ChalisaSangrah.ABOUT");
			startActivity(intent);
			return false;
		case R.id.options_home:
				finish();
				return false;
		default:
			return false;
		}
	}
}
