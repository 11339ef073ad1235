/*
 * Covers the start screen and the menus shared by the app's screens. It checks the title and shape
 * buttons, the storage permission request and the archive it gates, the input layout of a chosen
 * shape, and the links to the store, help, about and preferences. It also checks the rate prompt,
 * which keeps its launch count, first-launch time and opt-out in the "apprater" shared preferences
 * that rater reads and writes. Robolectric resets those preferences for each test, so counts start
 * from zero.
 */
package elnoria.android.geoprops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void startShowsTheButtonsAndAsksForStorage() {
		Main main = App.start();
		assertEquals("Geoprops Lite", main.getTitle().toString());
		App.find(main.getWindow().getDecorView(), "Archive");
		App.find(main.getWindow().getDecorView(), "Hollow Rounded Rectangle");
		App.find(main.getWindow().getDecorView(), "Cross");
		// Exactly one permission is asked for on start: write access to external storage.
		assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
				Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
		// Each start adds one to launch_count, so a single start reads 1.
		assertEquals(1, rater().getLong("launch_count", 0));
	}

	@Test
	public void shapeButtonOpensItsCalculator() {
		ShapeCalculator calculator = App.open("Hollow Rectangle");
		assertEquals("Geoprops Lite: Hollow Rectangle", calculator.getTitle().toString());
		// Hollow Rectangle takes three inputs, each with its own mm unit label.
		assertEquals(3, App.fields(calculator).size());
		App.find(calculator.findViewById(R.id.lInput), "w =");
		App.find(calculator.findViewById(R.id.lInput), "t =");
		assertEquals(3, countText(calculator, "mm"));
		ImageView picture = calculator.findViewById(R.id.dimview);
		// The picture is identified by the drawable resource it was created from.
		assertEquals(R.drawable.dim_hollow_rectangle, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void archiveOpensOnlyOnceWritingIsAllowed() {
		Main main = App.start();
		App.tap(main, "Archive");
		// Until the permission result arrives, tapping Archive starts nothing. Granting the
		// permission through onRequestPermissionsResult lets the same tap open the file chooser.
		assertNull(shadowOf(main).getNextStartedActivity());
		main.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
		App.tap(main, "Archive");
		App.next(main, FileChooserActivity.class);
	}

	@Test
	public void menuOffersPreferencesHelpAboutAndPro() {
		Main main = App.start();
		assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.menu_get_pro_version));
		shadowOf(main).clickMenuItem(R.id.menu_get_pro_version);
		Intent pro = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pro.getAction());
		// The pro link is a VIEW intent on the store details page of the pro package.
		assertEquals("market://details?id=elnoria.android.geoprops", pro.getDataString());

		shadowOf(main).clickMenuItem(R.id.menu_help);
		Help help = App.next(main, Help.class);
		assertTrue(text(help).contains("Calculate"));
		shadowOf(main).clickMenuItem(R.id.menu_about);
		About about = App.next(main, About.class);
		assertTrue(text(about).startsWith("Geoprops Lite, version 1.0"));
		shadowOf(main).clickMenuItem(R.id.menu_preferences);
		App.next(main, Preferences.class);
	}

	@Test
	public void calculatorAndArchiveMenusOpenTheirScreens() {
		// The calculator and the archive both carry the same three menu entries.
		for (android.app.Activity activity : new android.app.Activity[]{App.open("Circle"), App.archive()}) {
			shadowOf(activity).clickMenuItem(R.id.menu_preferences);
			App.next(activity, Preferences.class);
			shadowOf(activity).clickMenuItem(R.id.menu_help);
			App.next(activity, Help.class);
			shadowOf(activity).clickMenuItem(R.id.menu_about);
			App.next(activity, About.class);
		}
	}

	@Test
	public void ratePromptComesAfterEnoughDaysAndLaunches() {
		// Six starts give launch_count 6 while the first launch is still now, and no prompt
		// appears, so launches alone are not enough.
		for (int i = 0; i < 6; i++)
			App.start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Time passes: the first launch was four days ago.
		rater().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
		// After the first launch is backdated by 4 × 24 × 3600 × 1000 = 345,600,000 ms, the
		// seventh start shows the dialog.
		Main main = App.start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		App.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rating goes to the store page of the free package, not the pro one.
		assertEquals("market://details?id=elnoria.android.geopropslite", rate.getDataString());
	}

	@Test
	public void ratePromptLaterStartsOverAndNoThanksEndsIt() {
		// A count of 6 and a first launch one millisecond after the epoch meet both conditions, so
		// the next start prompts.
		rater().edit().putLong("launch_count", 6).putLong("date_firstlaunch", 1).commit();
		App.start();
		App.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL));
		// The neutral button resets launch_count to 0, so the wait starts over.
		assertEquals(0, rater().getLong("launch_count", -1));

		rater().edit().putLong("launch_count", 6).putLong("date_firstlaunch", 1).commit();
		App.start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button ends prompting for good: once the dialog record is cleared, even
		// twenty launches bring no new dialog.
		App.tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
		ShadowAlertDialog.reset();
		rater().edit().putLong("launch_count", 20).commit();
		App.start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	static SharedPreferences rater() {
		// Mode 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
	}

	static String text(android.app.Activity activity) {
		// Help and About show their text in a view with this same id.
		return ((TextView) activity.findViewById(R.id.tvText)).getText().toString();
	}

	static int countText(ShapeCalculator calculator, String text) {
		int n = 0;
		// EditText is itself a TextView, so it is excluded; only the unit labels are counted, not
		// typed values.
		for (android.view.View view : App.all(calculator.findViewById(R.id.lInput)))
			if (view instanceof TextView && !(view instanceof android.widget.EditText)
					&& text.equals(((TextView) view).getText().toString()))
				n++;
		return n;
	}
}
