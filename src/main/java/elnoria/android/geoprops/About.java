/*
 * Shows the about text on the shared text page, filled with the app's name and the version name
 * read from the package manager.
 */
package elnoria.android.geoprops;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_page);
		setTitle("About");
		// If the package lookup fails, the version stays empty and the text still shows.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tvText)).setText(getString(R.string.about_text, getString(R.string.app_name), version));
	}
}
