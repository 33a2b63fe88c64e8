/*
 * Share screen for one entry's text, received as KahaniData from the launching intent. Each button
 * sends that text a different way: an SMS draft, a chooser limited to one package, or a general
 * plain-text chooser, while the last button closes the screen. onPause finishes the activity, so
 * once another app comes forward this screen is gone rather than left on the back stack.
 */
package nornedor.ChalisaSangrah;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class ShareVia extends Activity implements OnClickListener {
	
	Button smsButton, whatsAppButton, closeButton, shareButton;
	Typeface headingFont;
	Bundle extras;
	String kahaniText;
	@Override
	public void onClick(View v) {
	Intent intent;
		switch(v.getId()){
		case R.id.SMSButton:
			// The sms: data set next replaces the smsto: URI from the constructor, and the text
			// goes in the sms_body extra.
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			smsIntent.setData(Uri.parse("sms:"));
			smsIntent.putExtra("sms_body", kahaniText);
			startActivity(smsIntent);
			break;
		// Any id without its own case lands here, which includes ShareButton; a null kahaniText
		// becomes the string "null" through the concatenation.
		default:
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, ""+kahaniText);
			intent = Intent.createChooser(intent, "Share via");
			startActivity(intent);
			break;
		case R.id.CloseButton:
			finish();
			break;
		case R.id.WhatsAppButton:
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// setPackage restricts resolution to that one app, so the chooser lists only its
			// targets.
			intent.setPackage("com.whatsapp");
			intent.putExtra(Intent.EXTRA_TEXT, kahaniText);
			intent = Intent.createChooser(intent, "Share with");
		   startActivity(intent);  
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		headingFont = Typeface.createFromAsset(getAssets(),"headings.TTF");
		
		smsButton = (Button)findViewById(R.id.SMSButton);
		whatsAppButton = (Button)findViewById(R.id.WhatsAppButton);
		closeButton = (Button)findViewById(R.id.CloseButton);
		shareButton = (Button)findViewById(R.id.ShareButton);
		
		smsButton.setOnClickListener(this);
		whatsAppButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		extras = getIntent().getExtras();
		kahaniText = extras.getString("KahaniData");
		smsButton.setTypeface(headingFont);
		whatsAppButton.setTypeface(headingFont);
		closeButton.setTypeface(headingFont);
		shareButton.setTypeface(headingFont);
		
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

}
