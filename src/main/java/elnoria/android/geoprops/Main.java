/*
 * Serves as the start screen where the user picks a cross-section shape, then opens a calculator
 * activity for that shape or a file chooser. onCreate runs the storage-permission check, stores
 * the package name and app label in static fields, and attaches this activity as the click
 * listener of each button through init. It then passes the activity to AppRater. onClick maps the
 * pressed button's id either to FileChooserActivity, which opens only while hasWritePermission is
 * true, or to a ShapeCalculator intent carrying four extras. The options menu picks its layout
 * from License.isPro and routes its items to preferences, about, help or a store page.
 */
package elnoria.android.geoprops;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import elnoria.utils.AppRater;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

/**
 * Acts as its own click listener, so one onClick switch on the view id handles all buttons instead
 * of one listener object per button.
 */
public class Main extends Activity implements View.OnClickListener{

    /**
     * One field per button in the shape_selector layout; init fills each one and onClick has a
     * matching case for each of the 26 ids.
     */
    Button
            bArchive,
            bCustomShape,
            bTriangle,
            bHollowTriangle,
            bCircle,
            bHollowCircle,
            bRectangle,
            bHollowRectangle,
            bTrapeze,
            bHollowTrapeze,
            bRoundedRectangle,
            bHollowRoundedRectangle,
            bEllipse,
            bHollowEllipse,
            bRegularPolygon,
            bHollowRegularPolygon,
            bStar,
            bHollowStar,
            bCircleSector,
            bCircleSegment,
            bLProfile,
            bCProfile,
            bZProfile,
            bTProfile,
            bIProfile,
            bCross;

    /**
     * Static, so it stays null until the first onCreate assigns it, and each later onCreate
     * overwrites it with the same package name.
     */
    public static String PACKAGE_NAME;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when the
     * callback's requestCode equals this value, which is 0.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 0;
    /**
     * Starts as false and becomes true either in checkWritePermissionGranted, when the permission
     * is already held, or in the permission callback. onClick reads it to decide whether the
     * archive button does anything.
     */
    private boolean hasWritePermission;
    /**
     * Static copy of the application label, assigned in onCreate and also used as the activity
     * title there.
     */
    public static String APP_NAME;

    /**
     * Overrides the Activity version and asks the application context instead, so it returns the
     * same package name that the context reports.
     */
    public String getPackageName(){
        return (getApplicationContext().getPackageName());
    }

    /**
     * Looks up the label through its resource id. labelRes is 0 when the manifest label is a
     * literal string rather than a resource, and getString(0) then throws
     * Resources.NotFoundException.
     */
    public String getAppName(){
        return getApplicationContext().getString(getApplicationContext().getApplicationInfo().labelRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first, as Activity requires in onCreate.
        super.onCreate(savedInstanceState);
        // Must run before init, because findViewById searches the view hierarchy inflated here.
        // Without it every lookup returns null and the first setOnClickListener throws
        // NullPointerException.
        setContentView(R.layout.shape_selector);
        // requestPermissions only shows the system dialog and returns at once. So
        // hasWritePermission can still be false when init runs, and the user's answer arrives
        // later through onRequestPermissionsResult.
        checkWritePermissionGranted();
        // Both statics are set before setTitle, since the title reads APP_NAME.
        PACKAGE_NAME = getPackageName();
        APP_NAME = getAppName();
        setTitle(APP_NAME);

        // Wires the buttons only after the layout exists; every button click from here on reaches
        // onClick.
        init();
        // Hands this activity to AppRater at the end of startup, after the screen and its
        // listeners are ready.
        AppRater.app_launched(this);
    }

    /**
     * Sets hasWritePermission to true at once when write access is already granted. Otherwise it
     * may start an asynchronous request whose result is delivered to onRequestPermissionsResult
     * with request code 0. In the branch where nothing is requested, the flag keeps its current
     * value.
     */
    private void checkWritePermissionGranted()
    {
        //if write is requested
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS))
            {
                // Nothing is requested in this case.
            }
            else
            {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
        else
        {
            //enable write
            hasWritePermission = true;
        }
    }

    /**
     * Receives the outcome of the request started in checkWritePermissionGranted. The flag is true
     * only when the first result is PERMISSION_GRANTED, and false when the user denies the request
     * or cancels it, which leaves an empty array.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Any request code other than 0 falls through the switch and leaves the flag untouched.
        switch (requestCode) {
            // Only index 0 is checked, because this request asks for a single permission. The
            // length test guards the cancelled case, where indexing an empty array would throw.
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    hasWritePermission = true;
                } else {
                    // permission denied, the archive stays disabled
                    hasWritePermission = false;
                }
                // Returns right after handling, so no code later in the method can run for this
                // request.
                return;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    private boolean adBlockersCheck()
    {
        // Returns false if the hosts file blocks admob
        boolean run_app = true;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("/etc/hosts")));

            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                if (line.contains("admob"))
                {
                    run_app = false;
                    break;
                }

            }
            br.close();
            return run_app;

        } catch (UnknownHostException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }

        return run_app;
    }

    /**
     * Looks up each button by its id and registers this activity as its listener. A missing id in
     * the layout would make the lookup return null and the next call throw NullPointerException.
     */
    private void init(){

        // The cast assumes each id names a Button in shape_selector; a view of another type would
        // throw ClassCastException here.
        bArchive = (Button) findViewById(R.id.bArchive);
        bArchive.setOnClickListener(this);
        bCustomShape = (Button) findViewById(R.id.bCustomShape);
        bCustomShape.setOnClickListener(this);
        bTriangle = (Button) findViewById(R.id.bTriangle);
        bTriangle.setOnClickListener(this);
        bHollowTriangle = (Button) findViewById(R.id.bHollowTriangle);
        bHollowTriangle.setOnClickListener(this);
        bCircle = (Button) findViewById(R.id.bCircle);
        bCircle.setOnClickListener(this);
        bHollowCircle = (Button) findViewById(R.id.bHollowCircle);
        bHollowCircle.setOnClickListener(this);
        bRectangle = (Button) findViewById(R.id.bRectangle);
        bRectangle.setOnClickListener(this);
        bHollowRectangle = (Button) findViewById(R.id.bHollowRectangle);
        bHollowRectangle.setOnClickListener(this);
        bTrapeze = (Button) findViewById(R.id.bTrapeze);
        bTrapeze.setOnClickListener(this);
        bHollowTrapeze = (Button) findViewById(R.id.bHollowTrapeze);
        bHollowTrapeze.setOnClickListener(this);
        bRoundedRectangle = (Button) findViewById(R.id.bRoundedRectangle);
        bRoundedRectangle.setOnClickListener(this);
        bHollowRoundedRectangle = (Button) findViewById(R.id.bHollowRoundedRectangle);
        bHollowRoundedRectangle.setOnClickListener(this);
        bEllipse = (Button) findViewById(R.id.bEllipse);
        bEllipse.setOnClickListener(this);
        bHollowEllipse = (Button) findViewById(R.id.bHollowEllipse);
        bHollowEllipse.setOnClickListener(this);
        bRegularPolygon = (Button) findViewById(R.id.bRegularPolygon);
        bRegularPolygon.setOnClickListener(this);
        bHollowRegularPolygon = (Button) findViewById(R.id.bHollowRegularPolygon);
        bHollowRegularPolygon.setOnClickListener(this);
        bStar = (Button) findViewById(R.id.bStar);
        bStar.setOnClickListener(this);
        bHollowStar = (Button) findViewById(R.id.bHollowStar);
        bHollowStar.setOnClickListener(this);
        bCircleSector = (Button) findViewById(R.id.bCircleSector);
        bCircleSector.setOnClickListener(this);
        bCircleSegment = (Button) findViewById(R.id.bCircleSegment);
        bCircleSegment.setOnClickListener(this);
        bLProfile = (Button) findViewById(R.id.bLProfile);
        bLProfile.setOnClickListener(this);
        bCProfile = (Button) findViewById(R.id.bCProfile);
        bCProfile.setOnClickListener(this);
        bZProfile = (Button) findViewById(R.id.bZProfile);
        bZProfile.setOnClickListener(this);
        bTProfile = (Button) findViewById(R.id.bTProfile);
        bTProfile.setOnClickListener(this);
        bIProfile = (Button) findViewById(R.id.bIProfile);
        bIProfile.setOnClickListener(this);
        bCross = (Button) findViewById(R.id.bCross);
        bCross.setOnClickListener(this);

    }

    //MenuItems
    public boolean onCreateOptionsMenu(Menu menu) {
        // Calls the superclass first so it can add its own items before the app's menu is inflated
        // into the same Menu.
        super.onCreateOptionsMenu(menu);
        // Chooses between two menu resources on each call. Pro users get R.menu.menu and others
        // get R.menu.menu_lite, which is where menu_get_pro_version is expected to come from.
        if (License.isPro(getApplicationContext()))
            getMenuInflater().inflate(R.menu.menu, menu);
        else
            getMenuInflater().inflate(R.menu.menu_lite, menu);

        // Returning true makes the framework display the inflated menu.
        return true;
    }

    //MenuItems actions handling
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item ids that match no case are ignored, so they only reach the return at the end.
        switch (item.getItemId()){
            case R.id.menu_preferences:
                // Opens the preferences screen as a new activity on top of this one.
                startActivity(new Intent(this, Preferences.class));
                break;
            case R.id.menu_get_pro_version:
                // Implicit ACTION_VIEW intent. The market: scheme is handled by an installed store
                // app, and when no app handles it startActivity throws ActivityNotFoundException.
                Intent buyIntent = new Intent(Intent.ACTION_VIEW);
                // The store page id is written out as the app's package name rather than read from
                // PACKAGE_NAME.
                buyIntent.setData(Uri.parse("market://details?id=elnoria.android.geoprops"));
                startActivity(buyIntent);
                break;
            case R.id.menu_about:
                // About and Help are started in the same explicit-intent way as Preferences, with
                // no extras.
                startActivity(new Intent(this, About.class));
                break;
            case R.id.menu_help:
                startActivity(new Intent(this, Help.class));
                break;
        }

        // Returns false in every case, including after an activity was started, so the framework
        // goes on with its own handling of the item.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Built before the switch only so the variable is assigned. Every shape case replaces it
        // with a fresh intent, and the archive case does not use it.
        Intent myIntent = new Intent(this,ShapeCalculator.class);
        // Declared once and given a new Bundle in each shape case, so no extras carry over from
        // one click to the next.
        Bundle bundle;
        // Dispatches on the clicked view's id; each case ends in break so no case falls into the
        // next.
        switch (view.getId()) {
            case R.id.bArchive:
                // While permission is missing the click does nothing: no dialog, no new request
                // and no message. A permission granted later through the callback makes the same
                // button work without a restart.
                if (hasWritePermission) {
                    // Starts the file chooser with no extras.
                    Intent fileIntent = new Intent(this, FileChooserActivity.class);
                    startActivity(fileIntent);
                }
                break;
            case R.id.bCustomShape:
                // Each shape case follows the same four steps: new intent, new Bundle, four
                // extras, then startActivity. Adding a shape means adding a button field, a line
                // in init and a case here with the same keys.
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                // Marks the calculation as a new section rather than an existing one; every case
                // in this switch passes false.
                bundle.putBoolean("existing_section", false);
                // Plain English caption text, written directly into the bundle rather than read
                // from string resources, so it does not follow the device language.
                bundle.putString("caption", "Custom Shape");
                // The shape is passed as the enum constant's toString result; with the default
                // Enum.toString this is the constant name, such as CUSTOM_SHAPE.
                bundle.putString("shape_type", ShapeType.CUSTOM_SHAPE.toString());
                // Passed as a name string, not a resource id. The names follow the pattern dim_
                // plus the shape in lower case with underscores, for example dim_custom_shape.
                bundle.putString("shape_img", "dim_custom_shape");
                // putExtras copies the bundle's entries into the intent's extras, so the bundle is
                // not used after this line.
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bLProfile:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "L Profile");
                // Each profile case differs from the others only in its caption, its ShapeType
                // constant and its dim_profile_ image name.
                bundle.putString("shape_type", ShapeType.PROFILE_L.toString());
                bundle.putString("shape_img", "dim_profile_l");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bCProfile:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "C Profile");
                bundle.putString("shape_type", ShapeType.PROFILE_C.toString());
                bundle.putString("shape_img", "dim_profile_c");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bZProfile:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Z Profile");
                bundle.putString("shape_type", ShapeType.PROFILE_Z.toString());
                bundle.putString("shape_img", "dim_profile_z");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bTProfile:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "T Profile");
                bundle.putString("shape_type", ShapeType.PROFILE_T.toString());
                bundle.putString("shape_img", "dim_profile_t");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bIProfile:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "I Profile");
                bundle.putString("shape_type", ShapeType.PROFILE_I.toString());
                bundle.putString("shape_img", "dim_profile_i");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bCircle:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Circle");
                // The circle cases use the same keys; only the caption, the type constant and the
                // image name change, for example CIRCLE with dim_circle.
                bundle.putString("shape_type", ShapeType.CIRCLE.toString());
                bundle.putString("shape_img", "dim_circle");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bHollowCircle:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Hollow Circle");
                bundle.putString("shape_type", ShapeType.HOLLOW_CIRCLE.toString());
                bundle.putString("shape_img", "dim_hollow_circle");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bCircleSector:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Circle Sector");
                bundle.putString("shape_type", ShapeType.CIRCLE_SECTOR.toString());
                bundle.putString("shape_img", "dim_circle_sector");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bCircleSegment:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Circle Segment");
                bundle.putString("shape_type", ShapeType.CIRCLE_SEGMENT.toString());
                bundle.putString("shape_img", "dim_circle_segment");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bTriangle:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Triangle");
                bundle.putString("shape_type", ShapeType.TRIANGLE.toString());
                bundle.putString("shape_img", "dim_triangle");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bHollowTriangle:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Hollow Triangle");
                bundle.putString("shape_type", ShapeType.HOLLOW_TRIANGLE.toString());
                bundle.putString("shape_img", "dim_hollow_triangle");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            // The double space after case is only formatting; the switch matches on the id value
            // alone.
            case  R.id.bRectangle:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Rectangle");
                bundle.putString("shape_type", ShapeType.RECTANGLE.toString());
                bundle.putString("shape_img", "dim_rectangle");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case  R.id.bHollowRectangle:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Hollow Rectangle");
                bundle.putString("shape_type", ShapeType.HOLLOW_RECTANGLE.toString());
                bundle.putString("shape_img", "dim_hollow_rectangle");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case  R.id.bRoundedRectangle:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Rounded Rectangle");
                bundle.putString("shape_type", ShapeType.ROUNDED_RECTANGLE.toString());
                bundle.putString("shape_img", "dim_rounded_rectangle");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case  R.id.bEllipse:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Ellipse");
                bundle.putString("shape_type", ShapeType.ELLIPSE.toString());
                bundle.putString("shape_img", "dim_ellipse");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case  R.id.bHollowEllipse:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Hollow Ellipse");
                bundle.putString("shape_type", ShapeType.HOLLOW_ELLIPSE.toString());
                bundle.putString("shape_img", "dim_hollow_ellipse");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            // Case order in the switch has no effect. The hollow rounded rectangle sits after the
            // ellipses but is matched the same way as any other id.
            case  R.id.bHollowRoundedRectangle:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Hollow Rounded Rectangle");
                bundle.putString("shape_type", ShapeType.HOLLOW_ROUNDED_RECTANGLE.toString());
                bundle.putString("shape_img", "dim_hollow_rounded_rectangle");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bRegularPolygon:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Regular Polygon");
                bundle.putString("shape_type", ShapeType.REGULAR_POLYGON.toString());
                bundle.putString("shape_img", "dim_regular_polygon");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bStar:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Star");
                bundle.putString("shape_type", ShapeType.STAR.toString());
                bundle.putString("shape_img", "dim_star");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            // The hollow trapeze case comes before the plain trapeze here, which is harmless
            // because each case is selected only by its own id.
            case R.id.bHollowTrapeze:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Hollow Trapeze");
                bundle.putString("shape_type", ShapeType.HOLLOW_TRAPEZE.toString());
                bundle.putString("shape_img", "dim_hollow_trapeze");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case R.id.bTrapeze:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Trapeze");
                bundle.putString("shape_type", ShapeType.TRAPEZE.toString());
                bundle.putString("shape_img", "dim_trapeze");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case  R.id.bHollowRegularPolygon:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Hollow Regular Polygon");
                bundle.putString("shape_type", ShapeType.HOLLOW_REGULAR_POLYGON.toString());
                bundle.putString("shape_img", "dim_hollow_regular_polygon");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            case  R.id.bHollowStar:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Hollow Star");
                bundle.putString("shape_type", ShapeType.HOLLOW_STAR.toString());
                bundle.putString("shape_img", "dim_hollow_star");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                break;
            // Cross is the last shape case and follows the same pattern, with CROSS and dim_cross
            // as its type and image name.
            case  R.id.bCross:
                myIntent = new Intent(this,ShapeCalculator.class);
                bundle = new Bundle();
                bundle.putBoolean("existing_section", false);
                bundle.putString("caption", "Cross");
                bundle.putString("shape_type", ShapeType.CROSS.toString());
                bundle.putString("shape_img", "dim_cross");
                myIntent.putExtras(bundle);
                startActivity(myIntent);
                // An id with no case leaves the switch without starting anything, and the unused
                // ShapeCalculator intent built at the top is discarded.
                break;
        }
    }
}
