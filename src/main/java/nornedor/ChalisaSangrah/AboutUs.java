/*
 * Shows the about screen from its layout and applies the heading font, loaded from the bundled
 * asset, to the header text view.
 */
package nornedor.ChalisaSangrah;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class AboutUs extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		Typeface headingFont = Typeface.createFromAsset(getAssets(),
				"headings.TTF");
		TextView headerText = (TextView) findViewById(R.id.HeaderTextView);
		headerText.setTypeface(headingFont);
		
		
	}
}
