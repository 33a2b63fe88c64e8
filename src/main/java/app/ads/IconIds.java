/*
 * Exposes one resource identifier as a constant, set once in a static initializer.
 */
package app.ads;

public abstract class IconIds {
	public static final int iconRes;

	static {
		iconRes = 2131165254;
	}

}
