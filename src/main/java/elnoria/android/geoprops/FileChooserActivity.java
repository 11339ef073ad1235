/*
 * Activity that shows a folder browser locked to a Geoprops directory on external storage,
 * creating that directory when it is missing. Clicking a file opens a dialog to open, delete or
 * cancel. Opening parses the file's line-based layout in readFile and hands the values to
 * openShapeCalculator, which maps the shape type to a caption and image name and starts
 * ShapeCalculator with everything in an intent bundle. Deleting asks a second confirmation and
 * then reloads the folder listing through the shared localFolders view. The options menu starts
 * the preferences, help and about screens.
 */
package elnoria.android.geoprops;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileChooserActivity extends Activity implements IFolderItemListener {

	/**
	 * Set in onCreate and reused by onResume and the delete confirmation to reload the listing, so
	 * those paths rely on onCreate having run first.
	 */
	FolderLayout localFolders;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_chooser);
		
		setTitle(Main.APP_NAME);

		localFolders = (FolderLayout) findViewById(R.id.localfolders);
		localFolders.setIFolderItemListener(this);
		localFolders.setLockedPath(true);
		// The view is pointed at the directory only when it exists or was just created; otherwise
		// it keeps its default location.
		if (checkAppDirectory())
			localFolders.setDir(Environment.getExternalStorageDirectory() + "/Geoprops");
    }
    
	/**
	 * Returns true if the Geoprops directory already exists or mkdirs creates it, including any
	 * missing parents, and false when creation fails, in which case callers leave the folder view
	 * unchanged.
	 */
	private boolean checkAppDirectory() {
		// Create app directory
		File new_dir = new File (Environment.getExternalStorageDirectory() + File.separator + "Geoprops");
		if (new_dir.exists() || new_dir.isDirectory()) {
			Log.i("CreateDir", "App dir already exists");
			return true;
		}
		boolean result = new_dir.mkdirs(); 
		if (result) {    
			Log.i("CreateDir", "App dir created");
			return true;
		} else {
			Log.w("CreateDir", "Unable to create app dir!");
			return false;
		}
    }
    
    @Override	public void onStart() {
    	super.onStart();
	}
	
	@Override	public void onStop()	{
		super.onStop();
	}

	@Override	protected void onResume() {
		super.onResume();
		// Checked again on every resume, so a directory removed while the activity was in the
		// background is recreated and the listing is reloaded.
		if (checkAppDirectory())
			localFolders.setDir(Environment.getExternalStorageDirectory() + "/Geoprops");
	}

	// Create the menu based on the XML definition
	@Override	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu created by XML file "menu"
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.menu_preferences:
	        startActivity(new Intent(this, Preferences.class));
	        break;
	    case R.id.menu_help:
	        startActivity(new Intent(this, Help.class));
	        break;
	    case R.id.menu_about:
	        startActivity(new Intent(this, About.class));
	        break;
	    }
	    return false;
	}

	
	//--------- folder item listener ---------------
	@Override
	public void OnCannotFileRead(File file) {
  		// Called by the folder view for an entry it cannot read; the OK button does nothing beyond
  		// closing the dialog.
  		AlertDialog.Builder mbuilder = new AlertDialog.Builder(this);
		mbuilder.setIcon(R.drawable.ic_archive);
		mbuilder.setTitle("[" + file.getName() + "] folder can't be read!");
		mbuilder.setPositiveButton("OK",
		        new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		            	// OK Button
		            }
		        });
		mbuilder.show();		
	}

	/**
	 * Each of the three buttons dismisses the dialog after doing its action, so one dialog serves
	 * one choice.
	 */
	@Override
	public void OnFileClicked(final File file) {
		// custom dialog
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(R.layout.dialog_open_delete_file);
		dialog.setTitle("File Chooser");
		dialog.setCancelable(true);
 
		TextView tvFileName = (TextView) dialog.findViewById(R.id.tvFileName);
		tvFileName.setText("[" + file.getName().toString() + "]");

		Button bOpenFile = (Button) dialog.findViewById(R.id.bOpenFile);
		bOpenFile.setOnClickListener(new View.OnClickListener() {
			@Override	public void onClick(View arg0) {
				// The success toast appears only when readFile returns true; on format errors
				// readFile has already shown its own toast.
				if (readFile(file))
					Toast.makeText(getBaseContext(),
							"File " + file.getName() + " opened.", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		
		Button bDeleteFile = (Button) dialog.findViewById(R.id.bDeleteFile);
		bDeleteFile.setOnClickListener(new View.OnClickListener() {
			@Override	public void onClick(View view) {
				// deleteFile only opens a confirmation dialog and returns, so this dialog closes
				// before the user answers Yes or No.
				deleteFile(file);
				dialog.dismiss();
			}
		});
		
		Button bCancelOpenFile = (Button) dialog.findViewById(R.id.bCancelOpenFile);
		bCancelOpenFile.setOnClickListener(new View.OnClickListener() {
			@Override	public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * File layout, one value per line: "geoprops", version, units, ShapeType name, origin (version
	 * 2 and up only), dx, dy, rotz, then the parameters until end of file. Returns false for a
	 * wrong header, a file that doesn't follow this layout or one that can't be read.
	 */
	boolean readFile(File file) {
		String 	input_units;
	    double 	dx, dy, rotz;
	    ShapeType shape_type;
	    String	origin;
	    List<Double> list = new ArrayList<Double>();
	    
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			// readLine returns null at end of file, so an empty file throws a NullPointerException
			// here, which the RuntimeException handler reports as an unknown format.
			String header = br.readLine().toString();
			if (!header.equals("geoprops")) {
				Toast.makeText(this, "Unknown File Format.", Toast.LENGTH_SHORT).show();
				return false;
			}
			String file_version = br.readLine().toString();
			int	this_version = 0;
			// "1.0" maps to 1; any other version must be an integer string, or Integer.valueOf
			// throws NumberFormatException and the file is rejected as an unknown format.
			if (file_version.equals("1.0"))
				this_version = 1;
			else
				this_version = Integer.valueOf(file_version);	
			input_units = br.readLine().toString();
			// Enum.valueOf throws IllegalArgumentException for a name ShapeType doesn't have and
			// NullPointerException for a missing line, and both end as a format error.
			shape_type = ShapeType.valueOf(br.readLine());
			// Version 1 files carry no origin line, so they default to Centroid and the next line
			// is read as dx.
			origin = "Centroid";
			if (this_version >= 2)
				origin = br.readLine().toString();
			Log.i("FileChooserActivity:", origin);
			dx = Double.valueOf(br.readLine().toString());
			dy = Double.valueOf(br.readLine().toString());
			rotz = Double.valueOf(br.readLine().toString());	
			// Every remaining line is parsed as a number until end of file, so the parameter count
			// is simply the number of lines left, possibly zero; one non-numeric line rejects the
			// whole file.
			String s = br.readLine();
			while (s != null) {
				list.add(Double.valueOf(s.toString()));
				s = br.readLine();
			}

			// Copied into a primitive array because the bundle stores params as double[].
			double[] params = new double[list.size()];
			for (int i=0; i<params.length; i++)
				params[i] = list.get(i);
			
			// Called inside the try, so a RuntimeException while building the intent or starting
			// the activity also shows the format toast and returns false.
			openShapeCalculator(input_units, shape_type, origin, dx, dy, rotz, params);

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (RuntimeException e) {
			Toast.makeText(this, "Unknown File Format.", Toast.LENGTH_SHORT).show();
			return false;
		}
				
		return true;
	}
	
	/**
	 * Returns true as soon as the dialog is shown, not when a file is deleted; deletion happens
	 * later and only if Yes is tapped.
	 */
	boolean deleteFile(final File file) {
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(R.layout.dialog_yes_no);
		dialog.setTitle("File Chooser");
		dialog.setCancelable(true);
		TextView tv = (TextView)dialog.findViewById(R.id.tvConfirmDeleteFile);
		tv.setText("Are you sure you want to delete this file?");
		
		Button bYes = (Button) dialog.findViewById(R.id.bYes);
		bYes.setOnClickListener(new View.OnClickListener() {
			@Override	public void onClick(View v) {
				boolean deleted = file.delete();
				// The listing is reloaded whether or not delete succeeded, while the toast appears
				// only on success.
				localFolders.setDir(Environment.getExternalStorageDirectory() + "/Geoprops");
				if (deleted)
					Toast.makeText(getBaseContext(),
							"File " + file.getName() + " deleted.", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		
		Button bNo = (Button) dialog.findViewById(R.id.bNo);
		bNo.setOnClickListener(new View.OnClickListener() {
			@Override	public void onClick(View view) {
				dialog.dismiss();
			}
		});
				
		dialog.show();
		
		return true;
	}
	
	/**
	 * Builds the ShapeCalculator intent from values read by readFile; existing_section is always
	 * true on this path, and the caption and image name come from the switch below.
	 */
	void openShapeCalculator(String input_units, ShapeType shape_type, String origin, double dx, double dy, double rotz, double[] params) {
		Intent intent = new Intent(this, ShapeCalculator.class);
		Bundle b = new Bundle();
				
		String shape_title = null, shape_img_name = null;
		
		// A ShapeType with no case here leaves both shape_title and shape_img_name null, and they
		// are put into the bundle as null.
		switch (shape_type) {
		case TRIANGLE:
			shape_title = "Triangle";
			shape_img_name = "dim_triangle";
			break;
		case HOLLOW_TRIANGLE:
			shape_title = "Hollow Triangle";
			shape_img_name = "dim_hollow_triangle";
			break;
		case RECTANGLE:
			shape_title = "Rectangle";
			shape_img_name = "dim_rectangle";
			break;
		case CIRCLE:
			shape_title = "Circle";
			shape_img_name = "dim_circle";
			break;
		case CIRCLE_SECTOR:
			shape_title = "Circle Sector";
			shape_img_name = "dim_circle_sector";
			break;
		case CIRCLE_SEGMENT:
			shape_title = "Circle Segment";
			shape_img_name = "dim_circle_segment";
			break;
		case HOLLOW_CIRCLE:
			shape_title = "Hollow Circle";
			shape_img_name = "dim_hollow_circle";
			break;
		case ELLIPSE:
			shape_title = "Ellipse";
			shape_img_name = "dim_ellipse";
			break;
		case HOLLOW_ELLIPSE:
			shape_title = "Hollow Ellipse";
			shape_img_name = "dim_hollow_ellipse";
			break;			
		case HOLLOW_RECTANGLE:
			shape_title = "Hollow Rectangle";
			shape_img_name = "dim_hollow_rectangle";
			break;
		case ROUNDED_RECTANGLE:
			shape_title = "Rounded Rectangle";
			shape_img_name = "dim_rounded_rectangle";
			break;
		case HOLLOW_ROUNDED_RECTANGLE:
			shape_title = "Hollow Rounded Rectangle";
			shape_img_name = "dim_hollow_rounded_rectangle";
			break;
		case TRAPEZE:
			shape_title = "Trapeze";
			shape_img_name = "dim_trapeze";
			break;
		case HOLLOW_TRAPEZE:
			shape_title = "Hollow Trapeze";
			shape_img_name = "dim_hollow_trapeze";
			break;
		case PROFILE_I:
			shape_title = "I Profile";
			shape_img_name = "dim_profile_i";
			break;
		case PROFILE_T:
			shape_title = "T Profile";
			shape_img_name = "dim_profile_t";
			break;
		case PROFILE_L:
			shape_title = "L Profile";
			shape_img_name = "dim_profile_l";
			break;
		case PROFILE_C:
			shape_title = "C Profile";
			shape_img_name = "dim_profile_c";
			break;			
		case PROFILE_Z:
			shape_title = "Z Profile";
			shape_img_name = "dim_profile_z";
			break;
		case REGULAR_POLYGON:
			shape_title = "Regular Polygon";
			shape_img_name = "dim_regular_polygon";
			break;
		case HOLLOW_REGULAR_POLYGON:
			shape_title = "Hollow Regular Polygon";
			shape_img_name = "dim_hollow_regular_polygon";
			break;			
		case STAR:
			shape_title = "Star";
			shape_img_name = "dim_star";
			break;
		case HOLLOW_STAR:
			shape_title = "Hollow Star";
			shape_img_name = "dim_hollow_star";
			break;
		case CROSS:
			shape_title = "Cross";
			shape_img_name = "dim_cross";
			break;
		case CUSTOM_SHAPE:
			shape_title = "Custom Shape";
			shape_img_name = "dim_custom_shape";
			break;
		}
		b.putBoolean("existing_section", true);
		b.putString("caption", shape_title);
		b.putString("shape_type", shape_type.toString());
		b.putString("origin", origin.toString());
		b.putString("shape_img", shape_img_name);
		b.putString("input_units", input_units.toString());
		b.putDouble("dx", dx);
		b.putDouble("dy", dy);
		b.putDouble("rotz", rotz);
		// params keeps the order of the lines in the file, and its length is whatever readFile
		// collected.
		b.putDoubleArray("params", params);
		
		intent.putExtras(b);

		// Opens ShapeCalculator
		startActivity(intent);		
	}
	
}
