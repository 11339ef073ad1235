/*
 * Robolectric tests of saving sections into the Geoprops folder on mounted external storage and of
 * browsing that folder in the archive chooser. Each test builds sections through App's screen
 * helpers or writes files straight to disk. It then opens the archive with storage allowed, taps
 * listed entries and checks the dialogs, toasts, files on disk and started activities.
 * mountStorage runs before each test, so saving starts out allowed and folder names the directory
 * the archive lists.
 */
package elnoria.android.geoprops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

	private File folder;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		folder = new File(Environment.getExternalStorageDirectory(), "Geoprops");
	}

	@Test
	public void savedSectionReopensFromTheArchive() throws IOException {
		// The typed name gets a .dat extension, and a toast confirms the save.
		App.save(App.calculate(App.open("Rectangle", "100", "50")), "rect1");
		assertEquals("Section rect1 Successfully Saved.", ShadowToast.getTextOfLatestToast());
		// One value per line: the header, a number, the units, the shape name, the reference,
		// three zeros and then the two typed dimensions as decimals.
		assertEquals(Arrays.asList("geoprops", "2", "MM", "RECTANGLE", "Centroid", "0.0", "0.0", "0.0", "100.0", "50.0"),
				Files.readAllLines(new File(folder, "rect1.dat").toPath()));

		FileChooserActivity chooser = App.archive();
		assertEquals(Arrays.asList("rect1.dat"), App.listed(chooser));
		App.tapEntry(chooser, "rect1.dat");
		App.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bOpenFile));
		ShapeCalculator calculator = App.next(chooser, ShapeCalculator.class);
		// Opening from the archive starts the calculator flagged as an existing section, with its
		// fields refilled and the drawing shown instead of the input.
		assertTrue(calculator.getIntent().getBooleanExtra("existing_section", false));
		assertEquals("100.0", App.fields(calculator).get(0).getText().toString());
		assertEquals("50.0", App.fields(calculator).get(1).getText().toString());
		assertEquals(R.id.glview, ((ViewSwitcher) calculator.findViewById(R.id.viewSwitcher)).getCurrentView().getId());
	}

	/**
	 * Both saves come from one results screen under two names, and the listing sorts them by name.
	 */
	@Test
	public void deleteAsksThenListsAgain() {
		Results results = App.calculate(App.open("Rectangle", "100", "50"));
		App.save(results, "rect1");
		App.save(results, "rect2");
		FileChooserActivity chooser = App.archive();
		assertEquals(Arrays.asList("rect1.dat", "rect2.dat"), App.listed(chooser));
		App.tapEntry(chooser, "rect2.dat");
		App.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bDeleteFile));
		Dialog confirm = ShadowDialog.getLatestDialog();
		// No closes the confirmation and keeps the file; only a second delete answered with Yes
		// removes it and lists the folder again.
		App.tap(confirm.findViewById(R.id.bNo));
		assertTrue(new File(folder, "rect2.dat").exists());
		App.tapEntry(chooser, "rect2.dat");
		App.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bDeleteFile));
		App.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bYes));
		assertFalse(new File(folder, "rect2.dat").exists());
		assertEquals(Arrays.asList("rect1.dat"), App.listed(chooser));
	}

	@Test
	public void unreadableFilesAndFoldersAndFailedSavesAreRefused() throws IOException {
		folder.mkdirs();
		FileWriter notes = new FileWriter(new File(folder, "notes.txt"));
		notes.write("shopping list\n");
		notes.close();
		// A section file cut short after its units.
		FileWriter cut = new FileWriter(new File(folder, "cut.dat"));
		cut.write("geoprops\n2\nMM\n");
		cut.close();
		File sub = new File(folder, "old");
		sub.mkdir();
		FileChooserActivity chooser = App.archive();
		// Every entry shows regardless of its extension, sorted by name, and folders carry a
		// trailing slash.
		assertEquals(Arrays.asList("cut.dat", "notes.txt", "old/"), App.listed(chooser));
		App.tapEntry(chooser, "notes.txt");
		App.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bOpenFile));
		// A file with a foreign header is refused and never reported as opened.
		assertTrue(ShadowToast.showedToast("Unknown File Format."));
		assertFalse(ShadowToast.showedToast("File notes.txt opened."));
		App.tapEntry(chooser, "cut.dat");
		App.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bOpenFile));
		assertEquals("Unknown File Format.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(chooser).getNextStartedActivity());
		// A folder that went away since it was listed can't be read.
		sub.delete();
		App.tapEntry(chooser, "old/");
		// Readability is checked on tap, so the stale folder entry raises an alert titled with its
		// name.
		assertEquals("[old] folder can't be read!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		Results results = App.calculate(App.open("Rectangle", "100", "50"));
		App.save(results, "old/rect3");	// no such folder any more
		assertFalse(ShadowToast.showedToast("Section old/rect3 Successfully Saved."));
		// With storage unmounted, the save stops at the storage check before any file is written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		App.save(results, "rect3");
		assertEquals("External Storage is not Writable.", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(folder, "rect3.dat").exists());
	}

	/**
	 * The archive opens locked at its own folder: it shows no ../ there, shows one in each
	 * subfolder, and going up from old returns to the top, again without ../.
	 */
	@Test
	public void archiveOpensSubfoldersButNotAboveItsOwn() throws IOException {
		new File(folder, "old").mkdirs();
		new File(folder, "old/a.dat").createNewFile();
		FileChooserActivity chooser = App.archive();
		assertEquals(Arrays.asList("old/"), App.listed(chooser));
		App.tapEntry(chooser, "old/");
		assertEquals(Arrays.asList("../", "a.dat"), App.listed(chooser));
		assertTrue(((TextView) chooser.findViewById(R.id.path)).getText().toString().endsWith("Geoprops/old"));
		App.tapEntry(chooser, "../");
		assertEquals(Arrays.asList("old/"), App.listed(chooser));
	}
}
