/*
 * Exposes two resource identifier constants, both set once in the static initializer.
 */
package app.resources;

public abstract class ResourceIds {
	public static final int firstIconRes;
	public static final int secondIconRes;

	static {
		firstIconRes = 2131165266;
		secondIconRes = 2131165267;
	}

}
