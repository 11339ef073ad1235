package elnoria.android.geoprops;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in its host and prints what its first screen shows: the title and the buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

	@Test
	public void start() {
		Main main = App.start();
		System.out.println(main.getTitle());
		for (View view : App.all(main.findViewById(android.R.id.content)))
			if (view instanceof Button)
				System.out.println(((Button) view).getText());
	}
}
