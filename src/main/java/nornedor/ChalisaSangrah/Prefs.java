/*
 * Preference screen built from the settings XML, with a Save button appended as a list footer that
 * closes it. Each preference stores its value as soon as it changes, so closing the screen is all
 * the button does. onPause also finishes, so leaving the screen by any route ends it.
 */
package nornedor.ChalisaSangrah;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

public class Prefs extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);

		ListView view = getListView();
		Button button = new Button(this);
		button.setText("Save");
		button.setGravity(Gravity.CENTER_HORIZONTAL);
		button.setTextAppearance(this, R.style.textview_roboto_regular_bold);

		button.setId(1);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		view.addFooterView(button);

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

}
