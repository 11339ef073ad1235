/*
 * Shows the help text from resources on the shared text page layout, under the title Help.
 */
package elnoria.android.geoprops;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_page);
		setTitle("Help");
		((TextView) findViewById(R.id.tvText)).setText(R.string.help_text);
	}
}
