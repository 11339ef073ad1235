/*
 * Shows the results of one shape calculation, all passed in through intent extras: the shape is
 * drawn on a GLSurfaceView by handing the renderer, shape type and vertex arrays to
 * DrawShape.draw, and the HTML-formatted result lines fill a ListView. The two buttons let the
 * user save the section's inputs as a small text file on external storage, or send a plain-text
 * report through an email intent. onCreate must call init() after setContentView and before any
 * view field is used. The save dialog is built in openSaveSectionDialog, and onClick then serves
 * both the activity buttons and the dialog buttons. Ads are requested only for the non-pro
 * license, and the AdView is paused, resumed and destroyed along with the activity.
 */
package elnoria.android.geoprops;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Results extends Activity implements View.OnClickListener {

	private ShapeType shapeType;
	private String origin;
	private String caption;
	private Units inUnits;
	private ArrayList<String> results;
	private ArrayList<String> inDimensions;
	private GLRenderer renderer;
	private GLSurfaceView glView;
	private ListView resultsListView;
	private Button bSaveSection, bSendReport;
	private double[] vertices, vertices0;
	double dx, dy, rotz;
	double[] params;
	private List<CharSequence> styledItems = new ArrayList<CharSequence>();
	Dialog dialog;
	String saveName;
	private String mailAddress;
	private ImageView imageView;
	private ImageView resultsImageView;
	private AdView adView;
	private License license;
	private boolean adReceived = false;
	/**
	 * Written as the second line of every saved .dat file, right after the "geoprops" marker line.
	 */
	public final static int current_file_version = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.results);

		// Get the Sharedpreferences file of the app
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Get the default inUnit from the Shared Preferences
		inUnits = Units.valueOf(prefs.getString("input_units", "MM"));
		// An unset preference gives an empty string, which becomes the only recipient of the
		// report email.
		mailAddress = String.valueOf(prefs.getString("mail_address", ""));
		// Binds the view fields, so it must come after setContentView and before glView,
		// resultsListView and the buttons are used below.
		init();

		// Get the intent that started this activity
		Intent intent = getIntent();

		// Initialize variables
		shapeType = (ShapeType) intent.getSerializableExtra("SHAPE_TYPE");
		origin = intent.getStringExtra("ORIGIN");
		caption = intent.getStringExtra("CAPTION");
		vertices = intent.getDoubleArrayExtra("VERTICES");
		vertices0 = intent.getDoubleArrayExtra("VERTICES0");
		// The "RESULTS" and "IN_DIMENSIONS" extras are unchecked casts and must be present,
		// because the for loop below and printReport iterate over them.
		results = (ArrayList<String>) intent.getSerializableExtra("RESULTS");
		inDimensions = (ArrayList<String>) intent.getSerializableExtra("IN_DIMENSIONS");
		dx = intent.getDoubleExtra("DX", 0.0);
		dy = intent.getDoubleExtra("DY", 0.0);
		rotz = intent.getDoubleExtra("ROTZ", 0.0);
		params = intent.getDoubleArrayExtra("PARAMS");

		// Create an OpenGL renderer and set it to the OpenGL View
		renderer = new GLRenderer(Results.this);
		glView.setRenderer(renderer);
		// With RENDERMODE_WHEN_DIRTY the surface is redrawn only when a render is requested, not
		// on every frame.
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		DrawShape.draw(renderer, shapeType, vertices, vertices0);

		// Print out the results and bind the results to a ListView
		for (String s : results) {
			// Html.fromHtml turns each result's markup into styled text, so the list shows the
			// formatting rather than the tags.
			styledItems.add(Html.fromHtml(s));
		}

		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, styledItems);
		resultsListView.setAdapter(adapter);
		bSaveSection.setOnClickListener(this);
		bSendReport.setOnClickListener(this);

		// Set Ad Manager
		setLicense(License.isPro(getApplicationContext()) ? License.Paid : License.Lite);

		adView = (AdView) findViewById(R.id.adView);
		// Non-pro users get an ad request; pro users have the ad view removed from the layout with
		// GONE.
		if (!License.isPro(getApplicationContext())) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

		} else {
			adView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		// adView is assigned in onCreate, so the null check only guards calls that could arrive
		// before it is set.
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater menuInflater = getMenuInflater();
		if (License.isPro(getApplicationContext())) {
			menuInflater.inflate(R.menu.results, menu);
		} else {
			menuInflater.inflate(R.menu.results_lite, menu);
		}

		return true;

	}

	// Actions on the menu items
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_about:
			startActivity(new Intent(this, About.class));
			break;
		case R.id.menu_help:
			Intent help = new Intent(this, Help.class);
			startActivity(help);
			break;

		case R.id.menu_get_pro_version:
			final String url = "market://details?id=elnoria.android.geoprops";
			final Intent goTo_pro_version = new Intent(Intent.ACTION_VIEW);
			goTo_pro_version.setData(Uri.parse(url));
			startActivity(goTo_pro_version);

			break;

		}
		// Returns false even after handling a menu item.
		return false;
	}

	private String getReportName() {
		// Used both as the default save file name and inside the email subject, so the name
		// carries the current time stamp followed by the caption.
		return getTime() + "-" + caption;
	}

	/**
	 * Builds a compact stamp of two-digit year, day of year, hour, minute and second. For example,
	 * day 5 at 9:05:07 gives "05", "09", "05", "07" after the year digits.
	 */
	private String getTime() {
		Calendar c = Calendar.getInstance();
		int second = c.get(Calendar.SECOND);
		int minute = c.get(Calendar.MINUTE);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int day = c.get(Calendar.DAY_OF_YEAR);
		int year = c.get(Calendar.YEAR);

		String ss;
		String mm;
		String hh;
		String dd;
		String yy;

		if (second < 10) {
			ss = "0" + String.valueOf(second);

		} else {
			ss = String.valueOf(second);

		}
		if (minute < 10) {
			mm = "0" + String.valueOf(minute);

		} else {
			mm = String.valueOf(minute);

		}

		if (hour < 10) {
			hh = "0" + String.valueOf(hour);

		} else {
			hh = String.valueOf(hour);

		}

		// Day of year is padded only up to two digits, so days 100 to 366 give three digits and
		// the stamp grows from 10 to 11 characters.
		if (day < 10) {
			dd = "0" + String.valueOf(day);

		} else {
			dd = String.valueOf(day);

		}

		// substring(2) keeps the last two digits of the four-digit year.
		yy = String.valueOf(year).substring(2);

		return yy + dd + hh + mm + ss;
	}

	private void init() {
		glView = (GLSurfaceView) findViewById(R.id.resultsGlview);
		resultsListView = (ListView) findViewById(R.id.resultsWebView);
		bSaveSection = (Button) findViewById(R.id.bSaveSection);
		bSendReport = (Button) findViewById(R.id.bSendReport);

	}

	/**
	 * Returns true only when every line was written and the writer closed; false covers both
	 * unwritable storage and any exception.
	 */
	private boolean saveSection(String fileName) {

		boolean saved = false;
		if (IO.isExternalStorageWritable()) {
			// Create a file in the default root folder of the external storage device.
			File createFolder = new File(Environment.getExternalStorageDirectory() + "/Geoprops");
			// The result of mkdir is not checked; if the folder can't be made, the file creation
			// below throws and the save reports false.
			if (!createFolder.exists()) {
				createFolder.mkdir();
			}
			File file = new File(Environment.getExternalStorageDirectory() + "/Geoprops/" + fileName + ".dat");

			try {
				file.createNewFile();
				// The file layout is one value per line: marker, version, input units, shape type,
				// origin, dx, dy, rotation, then each entry of params.
				BufferedWriter writer = new BufferedWriter(new FileWriter(file));
				writer.write("geoprops" + '\n');
				writer.write(String.valueOf(current_file_version) + '\n');
				writer.write(inUnits.toString() + '\n');
				writer.write(shapeType.toString() + '\n');
				writer.write(origin.toString() + '\n');
				writer.write(String.valueOf(dx) + '\n');
				writer.write(String.valueOf(dy) + '\n');
				writer.write(String.valueOf(rotz) + '\n');

				// The number of params lines depends on the shape, so any reader must read until
				// the end of the file rather than expect a fixed count.
				for (int i = 0; i < params.length; i++) {
					writer.write(params[i] + "\n");
				}
				writer.close();
				saved = true;
			} catch (Exception e) {
				// A failed write only prints the stack trace, so the user sees no toast in that
				// case.
				e.printStackTrace();

			}
		} else {
			Toast.makeText(this, "External Storage is not Writable.", Toast.LENGTH_SHORT).show();

			saved = false;

		}
		return saved;
	}

	/**
	 * Handles both the activity buttons and the save dialog buttons; the dialog ids only arrive
	 * after openSaveSectionDialog() has built the dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bSaveSectionDialogCancel:
			dialog.dismiss();
			break;

		case R.id.bSaveSectionDialogSave:
			// The dialog field is valid here because this button exists only inside the dialog
			// that openSaveSectionDialog built.
			EditText etFileName = (EditText) dialog.findViewById(R.id.etFileName);
			boolean saved = saveSection(etFileName.getText().toString());
			if (saved) {
				Toast.makeText(v.getContext(), "Section " + etFileName.getText() + " Successfully Saved.", Toast.LENGTH_SHORT).show();
			}
			dialog.dismiss();
			break;

		case R.id.bSaveSection:
			openSaveSectionDialog();
			break;

		case R.id.bSendReport:
			// A single recipient, taken from the mail_address preference read in onCreate.
			String[] TO = { mailAddress.toString() };

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					"Geoprops-" + (License.isPro(getApplicationContext()) ? "" : "Lite-") + "Report-" + getReportName() + ".txt");
			emailIntent.putExtra(Intent.EXTRA_TEXT, printReport());
			startActivity(emailIntent);
			break;

		default:
			break;

		}

	}

	private void openSaveSectionDialog() {

		// A new dialog replaces the field on every open, so the dialog cases in onClick always act
		// on the most recent one.
		dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(R.layout.dialog_filename);
		dialog.setTitle("Save File");
		dialog.setCancelable(true);

		// set up text
		EditText etFileName = (EditText) dialog.findViewById(R.id.etFileName);
		// The report name is prefilled and then fully selected, so typing replaces it at once.
		etFileName.setText(String.valueOf(getReportName()), TextView.BufferType.SPANNABLE);
		etFileName.selectAll();

		// set up button
		Button buttonSave = (Button) dialog.findViewById(R.id.bSaveSectionDialogSave);
		buttonSave.setOnClickListener(this);

		Button buttonCancel = (Button) dialog.findViewById(R.id.bSaveSectionDialogCancel);
		buttonCancel.setOnClickListener(this);
		// now that the dialog is set up, it's time to show it
		dialog.show();

	}

	/**
	 * Builds the email body with CRLF line breaks: caption, inputs with their units, optional
	 * rotation, then the results with their markup stripped.
	 */
	private String printReport() {
		String report = "";
		
		 report += caption;
		 
		if (shapeType == ShapeType.CUSTOM_SHAPE) {
			report += "\r\n\r\nInputs (X, Y coordinates of nodes):" + "\r\n";
			// The unit is chosen once, from the first label, and applied to every coordinate.
			String disambiguationInUnits = getInUnitDisambiguation(inDimensions.get(0).toString());
			// For custom shapes, params holds x,y pairs and i steps by 2 while j indexes the node
			// label. With 3 labels, i takes 0, 2 and 4, which reads the pairs (0,1), (2,3) and
			// (4,5).
			for (int i = 0, j = 0; i < inDimensions.size() * 2 - 1; i += 2) {
				report += inDimensions.get(j).toString() + " " + params[i] + " " + disambiguationInUnits + "; " + params[i + 1] + " "
						+ disambiguationInUnits + "\r\n";
				j++;

			}

		} else {
			report += "\r\n\r\nInputs:" + "\r\n";
			// For standard shapes, params[i] lines up one-to-one with the label inDimensions[i].
			for (int i = 0; i < inDimensions.size(); i++) {
				String disambiguatedUnit = getInUnitDisambiguation(inDimensions.get(i).toString());
				report += inDimensions.get(i).toString() + " " + params[i] + " " + disambiguatedUnit + "\r\n";
			}
		}

		if (rotz != 0) {
			// Character 176 is the degree sign; the rotation is shown only when it is non-zero.
			report += "Rotation: " + rotz + (char) 176 + "\r\n";
		}

		report += "\r\n";
		report += "Results:";
		for (int i = 0; i < results.size(); i++) {
			// fromHtml converts each result to plain characters, so the email has no HTML tags.
			report += "\r\n" + Html.fromHtml(results.get(i).toString());
		}
		return report;
	}

	/**
	 * The default is the lower-case unit name, for example MM gives "mm". A label containing alpha
	 * gets a degree sign, a label containing "N°" gets no unit, and since the second check runs
	 * last it wins when both match.
	 */
	private String getInUnitDisambiguation(String s) {
		String disambiguatedUnit = inUnits.toString().toLowerCase(Locale.ENGLISH);
		// Correct for alpha character
		if (s.toString().contains(Html.fromHtml("<html>&alpha</html>"))) {
			disambiguatedUnit = "°";
		}

		// Correct for Number of node
		if (s.toString().contains(Html.fromHtml("N°"))) {
			disambiguatedUnit = "";

		}
		return disambiguatedUnit;
	}

	public boolean isNetworkConnected() {

	    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

	    // Returns true whenever any active network exists, without checking whether it is actually
	    // connected.
	    return (conMgr.getActiveNetworkInfo() != null);
	}
	
	
	public License getLicense() {
		return license;
	}

	public void setLicense(License license) {
		this.license = license;
	}
}
