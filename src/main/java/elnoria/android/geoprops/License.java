package elnoria.android.geoprops;

import android.content.Context;

/**
 * The edition the app runs as: only the Pro package is Paid, every other build is Lite.
 */
public enum License {
	Lite, Paid;

	public static boolean isPro(Context context) {
		return "elnoria.android.geoprops".equals(context.getPackageName());
	}
}
