package app.ads;

/**
 * Stand-in for the ad service's request; it carries nothing, since no ads are served here.
 */
public final class AdRequest {

	public static final class AdRequestBuilder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
