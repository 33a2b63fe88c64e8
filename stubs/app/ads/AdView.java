package app.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: it fetches nothing and shows a plain empty strip of
 * the banner's size, keeping the last lifecycle call it was given.
 */
public class AdView extends View {

	private AdSize adSize;
	private String state = "created";

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		// No ads are served, so the unit id goes nowhere.
	}

	public void loadAd(AdRequest request) {
		state = "loaded";
	}

	public void pause() {
		state = "paused";
	}

	public void resume() {
		state = "resumed";
	}

	public void destroy() {
		state = "destroyed";
	}

	public String getState() {
		return state;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
