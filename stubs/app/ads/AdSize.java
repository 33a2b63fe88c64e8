package app.ads;

/**
 * Stand-in for the ad service's banner size; no ads are served here.
 */
public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
