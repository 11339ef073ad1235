package elnoria.android.geoprops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Drives the app from its own start as a user would: tap, type, read the screen. */
class App {

	/** Starts Main; the permission dialog it opens stays unanswered unless a test answers it. */
	static Main start() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(main).getNextStartedActivity();
		return main;
	}

	/** Builds the activity that the given one started last, as the host would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view whose text is the label, anywhere in the root. */
	static void tap(View root, String label) {
		tap(find(root, label));
	}

	static void tap(Activity activity, String label) {
		tap(activity.getWindow().getDecorView(), label);
	}

	static View find(View root, String label) {
		for (View view : all(root))
			if (view instanceof TextView && label.equals(((TextView) view).getText().toString()))
				return view;
		throw new AssertionError("no view reads " + label);
	}

	static List<View> all(View root) {
		List<View> views = new ArrayList<View>();
		views.add(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				views.addAll(all(((ViewGroup) root).getChildAt(i)));
		return views;
	}

	/** The input fields of the calculator, row by row. */
	static List<EditText> fields(ShapeCalculator calculator) {
		List<EditText> fields = new ArrayList<EditText>();
		for (View view : all(calculator.findViewById(R.id.lInput)))
			if (view instanceof EditText)
				fields.add((EditText) view);
		return fields;
	}

	static ShapeCalculator open(String shape, String... values) {
		Main main = start();
		tap(main, shape);
		ShapeCalculator calculator = next(main, ShapeCalculator.class);
		type(calculator, values);
		return calculator;
	}

	static void type(ShapeCalculator calculator, String... values) {
		List<EditText> fields = fields(calculator);
		for (int i = 0; i < values.length; i++)
			fields.get(i).setText(values[i]);
	}

	static Results calculate(ShapeCalculator calculator) {
		tap(calculator.findViewById(R.id.bCalculate));
		return next(calculator, Results.class);
	}

	/** Saves the section shown on the results screen under the name, through the name dialog. */
	static void save(Results results, String name) {
		tap(results.findViewById(R.id.bSaveSection));
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etFileName)).setText(name);
		tap(dialog.findViewById(R.id.bSaveSectionDialogSave));
	}

	/** Main, the user allowing storage, then the Archive button. */
	static FileChooserActivity archive() {
		Main main = start();
		main.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
		tap(main, "Archive");
		return next(main, FileChooserActivity.class);
	}

	/** The entries that the archive lists. */
	static List<String> listed(FileChooserActivity chooser) {
		return items(chooser.findViewById(R.id.list));
	}

	/** Taps the listed entry of that name. */
	static void tapEntry(FileChooserActivity chooser, String name) {
		ListView list = chooser.findViewById(R.id.list);
		shadowOf(list).performItemClick(listed(chooser).indexOf(name));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The number in the result line that starts with the key. */
	static double value(List<String> results, String key) {
		for (String line : results)
			if (line.startsWith(key + " = "))
				return Double.parseDouble(line.split(" ")[2]);
		throw new AssertionError("no result " + key);
	}

	/** The result lines as the results screen shows them. */
	static List<String> results(Results results) {
		return items(results.findViewById(R.id.resultsWebView));
	}

	static List<String> items(ListView list) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			items.add(list.getAdapter().getItem(i).toString());
		return items;
	}
}
