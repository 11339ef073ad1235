/*
 * Checks that changes made on the preferences screen reach later results and the mailed report. It
 * also checks that an input-unit change made while a calculator is stopped shows once that
 * calculator restarts. choose and type find a setting's row by key through open, click it and let
 * the main looper run so its dialog appears, then act on the latest dialog.
 */
package elnoria.android.geoprops;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void settingsFlowIntoTheResults() {
		Main main = App.start();
		shadowOf(main).clickMenuItem(R.id.menu_preferences);
		Preferences preferences = App.next(main, Preferences.class);
		choose(preferences, "output_units", "Centimeters");
		choose(preferences, "decimals", "2");
		type(preferences, "mail_address", "me@example.org");
		type(preferences, "density_value", ".");	// no number: the default density holds

		// A 100 × 50 mm rectangle is shown in centimetres with two decimals: A = 5000 mm2 = 50.00
		// cm2, P = 300 mm = 30.00 cm, and Ixx = 100·50³/12 ≈ 1,041,667 mm4 = 104.17 cm4.
		Results results = App.calculate(App.open("Rectangle", "100", "50"));
		List<String> lines = App.results(results);
		assertEquals(Arrays.asList("A = 50.00 cm2", "P = 30.00 cm"), lines.subList(0, 2));
		// 0.005 m2 × 7850 kg/m3 = 39.25 kg/m.
		assertEquals("M = 39.25 kg/m", lines.get(4));
		assertEquals("Ixx = 104.17 cm4", lines.get(5));
		App.tap(results.findViewById(R.id.bSendReport));
		Intent mail = shadowOf(results).getNextStartedActivity();
		// The address typed in settings becomes the mail's recipient.
		assertArrayEquals(new String[]{"me@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// Input units changed while the calculator waits behind the settings screen.
		Main again = App.start();
		App.tap(again, "Hollow Circle");
		// The controller lets the test pause and stop the calculator while settings are open, then
		// restart and resume it, as returning from settings would.
		ActivityController<ShapeCalculator> controller =
				Robolectric.buildActivity(ShapeCalculator.class, shadowOf(again).getNextStartedActivity()).setup();
		ShapeCalculator calculator = controller.get();
		shadowOf(calculator).clickMenuItem(R.id.menu_preferences);
		controller.pause().stop();
		choose(App.next(calculator, Preferences.class), "input_units", "Centimeters");
		controller.restart().resume();
		// Both Hollow Circle inputs now carry cm labels.
		assertEquals(2, MainTest.countText(calculator, "cm"));
		App.type(calculator, "10", "1");
		// Inputs of 10 and 1 read as cm give 9π ≈ 28.27 cm2; read as mm, they would give 0.28 cm2.
		assertEquals("A = 28.27 cm2", App.results(App.calculate(calculator)).get(0));
	}

	/** Taps the setting, then the entry in its list. */
	static void choose(Preferences screen, String key, String entry) {
		ListPreference preference = (ListPreference) open(screen, key);
		// The click has opened the list dialog, and the entry's position in getEntries picks the
		// row to click.
		ListView entries = ShadowAlertDialog.getLatestAlertDialog().getListView();
		shadowOf(entries).performItemClick(Arrays.asList(preference.getEntries()).indexOf(entry));
		// Running the looper lets the click save the value and close the dialog before the next
		// step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the setting, types the value and taps OK. */
	static void type(Preferences screen, String key, String value) {
		EditTextPreference preference = (EditTextPreference) open(screen, key);
		// EditTextPreference keeps the typed value only when OK is tapped.
		preference.getEditText().setText(value);
		App.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
	}

	static android.preference.Preference open(Preferences screen, String key) {
		ListView list = screen.getListView();
		// Walks the screen's rows in adapter order; a key not found among them fails the test.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.preference.Preference preference = (android.preference.Preference) list.getAdapter().getItem(i);
			if (key.equals(preference.getKey())) {
				shadowOf(list).performItemClick(i);
				// Idling here means the setting's dialog is showing before callers ask for the
				// latest dialog.
				shadowOf(Looper.getMainLooper()).idle();
				return preference;
			}
		}
		throw new AssertionError("no setting " + key);
	}
}
