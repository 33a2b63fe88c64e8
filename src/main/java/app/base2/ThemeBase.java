package app.base2;

public abstract class ThemeBase{

	// Drawable resource id.
	public static final int colorResId;
	static{
		// A fixed resource id that is valid only for the generated resource table it matches.
		colorResId=2131099663;
	}

}
