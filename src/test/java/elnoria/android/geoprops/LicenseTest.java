/*
 * Checks what the free edition shows and limits: ads on the calculator and results screens, the
 * edition-prefixed title, and menus leading to the pro store page, help and about. It also checks
 * the mailed report's subject and text, and the cap of five custom-shape nodes. That cap is
 * enforced both when nodes are added by tap and when a saved shape is loaded. License.isPro is
 * shown to depend on the context's package name alone.
 */
package elnoria.android.geoprops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

	@Test
	public void liteShowsAdsTitlesMenusAndReportName() {
		ShapeCalculator calculator = App.open("Rectangle", "100", "50");
		assertEquals("Geoprops Lite: Rectangle", calculator.getTitle().toString());
		// The AdView sets this text in loadAd, so seeing it on each screen proves an ad was
		// requested there.
		assertEquals("Advertisement", ((TextView) calculator.findViewById(R.id.adView)).getText().toString());
		Results results = App.calculate(calculator);
		assertEquals("Advertisement", ((TextView) results.findViewById(R.id.adView)).getText().toString());

		assertNotNull(shadowOf(results).getOptionsMenu().findItem(R.id.menu_get_pro_version));
		shadowOf(results).clickMenuItem(R.id.menu_get_pro_version);
		// The pro item opens the store details page of the same package that isPro treats as pro.
		assertEquals("market://details?id=elnoria.android.geoprops", shadowOf(results).getNextStartedActivity().getDataString());
		shadowOf(results).clickMenuItem(R.id.menu_help);
		App.next(results, Help.class);
		shadowOf(results).clickMenuItem(R.id.menu_about);
		App.next(results, About.class);

		App.tap(results.findViewById(R.id.bSendReport));
		Intent mail = shadowOf(results).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The subject is the edition, a run of digits and the shape name, ending in .txt.
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).matches("Geoprops-Lite-Report-\\d+-Rectangle\\.txt"));
		String report = mail.getStringExtra(Intent.EXTRA_TEXT);
		// Body lines end in CRLF. Inputs print with one decimal and a unit, results with four
		// decimals, so 100 × 50 gives A = 5000.0000 mm2.
		assertTrue(report, report.startsWith("Rectangle\r\n\r\nInputs:\r\nw = 100.0 mm\r\nh = 50.0 mm\r\n"));
		assertTrue(report, report.contains("\r\nResults:\r\nA = 5000.0000 mm2\r\n"));
	}

	@Test
	public void onlyTheProPackageIsPro() {
		assertFalse(License.isPro(RuntimeEnvironment.getApplication()));
		// Overriding only getPackageName makes isPro true, so the package name decides it; the
		// test application's own package name is not the pro one.
		assertTrue(License.isPro(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public String getPackageName() {
				return "elnoria.android.geoprops";
			}
		}));
	}

	@Test
	public void liteStopsAtFiveCustomNodes() throws IOException {
		ShapeCalculator calculator = App.open("Custom Shape");
		// The shape opens with one node, so four taps bring it to five without a toast.
		for (int i = 0; i < 4; i++)
			App.tap(calculator.findViewById(R.id.bAddNode));
		assertNull(ShadowToast.getLatestToast());
		App.tap(calculator.findViewById(R.id.bAddNode));
		assertEquals("Maximum 5 nodes may be defined in the Lite version.", ShadowToast.getTextOfLatestToast());
		// The fifth tap is refused: five nodes stay, with two fields each, ten in all.
		assertEquals(10, App.fields(calculator).size());

		// Mounting external storage lets the app read the archive folder. The file holds header
		// lines, then seven x,y pairs on the unit circle, two nodes over the cap.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "Geoprops");
		folder.mkdirs();
		FileWriter file = new FileWriter(new File(folder, "seven.dat"));
		file.write("geoprops\n2\nMM\nCUSTOM_SHAPE\nCentroid\n0.0\n0.0\n0.0\n");
		for (int i = 0; i < 7; i++)
			file.write(Math.cos(i) + "\n" + Math.sin(i) + "\n");
		file.close();
		FileChooserActivity chooser = App.archive();
		App.tapEntry(chooser, "seven.dat");
		App.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bOpenFile));
		// Clearing toasts here means the toast read below can only come from loading the file.
		ShadowToast.reset();
		calculator = App.next(chooser, ShapeCalculator.class);
		assertEquals("Maximum 5 nodes may be defined in the Lite version.", ShadowToast.getTextOfLatestToast());
		// The loaded shape is cut to five nodes, which again gives ten fields.
		assertEquals(10, App.fields(calculator).size());
	}
}
