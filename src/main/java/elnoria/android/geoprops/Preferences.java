package elnoria.android.geoprops;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen for the keys that ShapeCalculator and Results read, each stored as a string.
 */
public class Preferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
