/*
 * Turns typed shape dimensions into a 2D cross-section, draws it and computes its section
 * properties on one screen. The shape type, caption and picture arrive as intent extras.
 * setEditTextInputs builds one number field per dimension, and setViews lays the fields out as
 * labelled rows; for custom shapes each row is an x,y node that can be added or deleted. On a
 * button click the fields are validated, createShapeVertices turns them into a flat x,y vertex
 * array (plus an inner contour for hollow shapes), and createShape moves it to the chosen origin
 * and applies the shared offset and rotation. calculate then fills the property fields, which
 * getResults formats and startResultsActivity passes on, while units, origin, decimals and density
 * are read from shared preferences on create and resume and written back on stop.
 */
package elnoria.android.geoprops;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import elnoria.utils.MathTool;
import elnoria.utils.SoftKeyboardStateHelper;
import elnoria.utils.SoftKeyboardStateHelper.SoftKeyboardStateListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Keeps all screen state in fields. The dimension fields, the last built vertices and the last
 * computed properties are read and overwritten by several handlers, so calculate, draw and
 * startResultsActivity work on whatever the most recent createShape call produced.
 */
public class ShapeCalculator extends Activity
        implements OnClickListener, OnFocusChangeListener, SoftKeyboardStateListener {

    /**
     * Set in onCreate from License.isPro and returned by getLicense; the Lite limits in this class
     * call License.isPro directly instead of reading this field.
     */
    private License license;
    private String caption;
    private int shapeImgID;
    private ShapeType shapeType;
    /**
     * Number of digits after the decimal point in formatted results, read from the "decimals"
     * preference with a default of 4.
     */
    int decimals;

    /**
     * Display density scale factor, used to turn the fixed sizes 25, 28 and 40 into pixels when
     * rows are built; at a density of 2.0 a 40 high field becomes 80 pixels.
     */
    double density;
    /**
     * Measured width of the GL surface, recorded once by the layout listener in
     * getGLSurfaceMeasures.
     */
    int glwidth;
    private ViewSwitcher viewSwitcher;
    /**
     * Tracks which child of the view switcher is showing. draw flips to the GL view only while
     * this is false, and a click on the GL view flips back to the picture and clears it.
     */
    private boolean isGlViewVisible = false;

    /**
     * Outer contour as a flat array x0,y0,x1,y1,…; createShapeVertices refuses any result with
     * fewer than 8 numbers, which is four points.
     */
    private double[] vertices;
    /**
     * Inner contour, filled only by the hollow shape types and moved together with vertices so
     * that the hole keeps its place inside the outer outline.
     */
    private double[] vertices0;


    /**
     * Offset along x in input units, applied after the origin step; set by the offset dialog or
     * restored from a saved section.
     */
    private double dx;
    private double dy;
    /**
     * Rotation value handed to MathTool.moveVertices together with the offset; set by the rotate
     * dialog or restored from a saved section.
     */
    private double rotz;

    /**
     * "Centroid" makes createShape move the shape's centroid to 0,0 before the offset; any other
     * value keeps the coordinates as the generators produce them.
     */
    private String origin;
    /**
     * Units of the typed dimensions; results are converted from these to outUnits, and the mass
     * line uses densityUnits, where KPCM selects kg/m and anything else lb/ft.
     */
    private Units inUnits;
    private Units outUnits;
    private Units densityUnits;
    private double densityValue;
    private String mailAddress;


    /**
     * One field per dimension, in the order that setViews labels them and createShapeVertices
     * reads them by index. For custom shapes, entries 2k and 2k+1 are the x and y of node k+1.
     */
    private ArrayList<EditText> etInputs;

    /**
     * Text of each row's first label in display order, rebuilt by setViews and extended by every
     * addInputLine call. The last entry picks the unit label of the row being built, and the whole
     * list is passed to the results screen.
     */
    private ArrayList<String> inDimensions;
    private LinearLayout lInput;
    private Button bCalculate;
    private Button bOffset;
    private Button bRotation;
    ScrollView scroll;

    TextView tvOffsetUnitsX;
    TextView tvOffsetUnitsY;
    EditText etXOffset;
    EditText etYOffset;
    EditText etRotate;
    EditText etFileName;

    private RelativeLayout lAddNode;
    private ImageButton ibAddNode;
    /**
     * Delete buttons, one per node row, kept in the same order as the node rows in lInput and the
     * x,y pairs in etInputs; the delete handler relies on this alignment.
     */
    private ArrayList<ImageButton> ibNodes = new ArrayList<ImageButton>();
    private boolean bOrigin = false;
    private GLSurfaceView glView;
    private ImageView dimView;
    private GLRenderer renderer;
    private AdView adView;
    /**
     * The dialog currently open. Every open*Dialog call replaces it, and the Ok, Cancel and Save
     * handlers in onClick dismiss whichever dialog it holds.
     */
    Dialog dialog;

    /**
     * Fields ending in 0 hold values of the inner contour of a hollow shape. perimeter0 is NaN for
     * solid shapes, so its result line is left out.
     */
    private double area, area0, perimeter, perimeter0;
    private double cg[];
    /**
     * calculate subtracts the inner contour moments (the 0-suffixed fields) from the outer ones to
     * get the net section values.
     */
    private double ixx, iyy, ixy, izz, ixx0, iyy0, ixy0, izz0;
    private double rx, ry, wx, wy, i1, i2, i10, i20, theta;
    private double mass, weight;
    /**
     * Formatted lines of the form "key = value units", some with HTML sub and sup tags, built by
     * getResults and passed to the results screen.
     */
    private ArrayList<String> results;
    /**
     * Hidden while the soft keyboard is open and shown again when it closes.
     */
    LinearLayout lToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Extras are written to preferences before getPreferences so that a
        // reopened section shows its saved units and origin. getPreferences runs before setViews
        // because every row's unit label reads inUnits, and init builds etInputs before setViews
        // reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shape_calculator);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        density = getResources().getDisplayMetrics().density;
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;

        // The extras must carry caption, shape_type as the name of a ShapeType constant, and
        // shape_img as the name of a drawable resource.
        caption = getIntent().getExtras().getString("caption");
        shapeType = ShapeType.valueOf(getIntent().getExtras().getString("shape_type"));
        shapeImgID = getDrawableId(this, getIntent().getExtras().getString("shape_img"));

        // A reopened saved section replaces the stored input units and origin preferences with the
        // values it was saved with.
        boolean existingSection = getIntent().getExtras().getBoolean("existing_section");
        if (existingSection) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("input_units", getIntent().getExtras().getString("input_units"));
            editor.putString("origin", getIntent().getExtras().getString("origin"));
            editor.commit();
        }

        getPreferences();

        init();
        setViews();
        setKeypadHidden(true);


        // Set license type
        License license = License.isPro(getApplicationContext()) ? License.Paid : License.Lite;
        // The local variable shadows the field; setLicense stores it in the field.
        setLicense(license);

        // Advertisement
        adView = (AdView) this.findViewById(R.id.adView);
        // Ads are requested only for the Lite license; Pro hides the ad view completely.
        if (!License.isPro(getApplicationContext())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        // Get params from the stored section
        if (getIntent().getExtras().getBoolean("existing_section")) {
            // Restores the offset and rotation after init has reset them to zero, so the saved
            // placement wins.
            dx = getIntent().getExtras().getDouble("dx");
            dy = getIntent().getExtras().getDouble("dy");
            rotz = getIntent().getExtras().getDouble("rotz");

            // The saved values follow etInputs order, one per field; for custom shapes they form
            // x,y pairs per node.
            double[] params = getIntent().getExtras().getDoubleArray("params");
            switch (shapeType) {
                case CUSTOM_SHAPE:
                    bOrigin = false;
                    // The first node fills the two fields that setViews already placed in row 1;
                    // later nodes get new fields and rows in the loop.
                    etInputs.get(0).setText(String.valueOf(params[0]));
                    etInputs.get(1).setText(String.valueOf(params[1]));
                    // Example: 14 params are 7 nodes, so the loop runs for i from 1 to 6. A Lite
                    // license stops at i = 5 with a toast, leaving 5 nodes loaded.
                    for (int i = 1; i < params.length / 2; i++) {
                        if (!License.isPro(getApplicationContext()) && i > 4) {
                            Toast.makeText(this, "Maximum 5 nodes may be defined in the Lite version.", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        etInputs.add(new EditText(this));
                        etInputs.add(new EditText(this));
                        etInputs.get(2 * i).setText(String.valueOf(params[2 * i]));
                        etInputs.get(2 * i + 1).setText(String.valueOf(params[2 * i + 1]));
                        addInputLine(i + 1, "x", etInputs.get(2 * i), "y",
                                etInputs.get(2 * i + 1), inUnits.toString().toLowerCase(Locale.ENGLISH));
                    }
                    break;
                default:
                    // Every other shape copies each value into its field and draws at once, while
                    // a custom shape is left undrawn until the user asks.
                    for (int i = 0; i < params.length; i++) {
                        etInputs.get(i).setText(String.valueOf(params[i]));
                    }
                    draw();
                    break;
            }
        }
        // The GL surface has no size before the first layout, so measuring is deferred to a layout
        // listener.
        getGLSurfaceMeasures();
    }

    /**
     * true selects the ALWAYS_HIDDEN soft input mode, which onCreate uses so the keyboard does not
     * pop up over the new screen.
     */
    private void setKeypadHidden(boolean option) {
        if (option) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Registers a one-shot layout listener. After the first layout it passes the measured width
     * and height to the renderer, stores the width, then removes itself so later layouts do not
     * resend the size.
     */
    private void getGLSurfaceMeasures() {
        final GLSurfaceView glSurface = (GLSurfaceView) findViewById(R.id.glview);
        ViewTreeObserver obs = glSurface.getViewTreeObserver();
        obs.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                renderer.setWidth(glSurface.getMeasuredWidth());
                renderer.setHeight(glSurface.getMeasuredHeight());
                glwidth = glSurface.getMeasuredWidth();
                glSurface.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Writes the current preference fields back, so units or an origin taken from a reopened
        // section stay stored after leaving.
        super.onStop();
        setPreferences();
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Looks a drawable up by its resource name in this app's package; Android returns 0 when no
     * such name exists, and that id then goes to setImageResource.
     */
    public static int getDrawableId(Context aContext, String aString) {
        return aContext.getResources().getIdentifier(aString, "drawable", aContext.getPackageName());
    }

    /**
     * Binds the layout views, builds the input fields, wires every click listener to this activity
     * and attaches the GL renderer. dx, dy and rotz are reset here, and onCreate restores them
     * afterwards for a saved section.
     */
    private void init() {
        lInput = (LinearLayout) findViewById(R.id.lInput);
        lInput.setWeightSum(100);
        lAddNode = (RelativeLayout) findViewById(R.id.lAddButton);

        ibAddNode = (ImageButton) findViewById(R.id.bAddNode);

        if (shapeType == ShapeType.CUSTOM_SHAPE) {
            lAddNode.setVisibility(View.VISIBLE);
            ibAddNode.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ibNodes counts every node row including the first, so with a Lite license a
                    // sixth node is refused once five rows exist.
                    if (!License.isPro(getApplicationContext())) {
                        if (ibNodes.size() >= 5) {
                            Toast.makeText(v.getContext(),
                                    "Maximum 5 nodes may be defined in the Lite version.",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Earlier fields are switched back to NEXT so the keyboard action moves on;
                    // only the new y field gets DONE.
                    for (EditText et : etInputs) {
                        et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        et.setSelectAllOnFocus(true);
                    }

                    EditText et0 = new EditText(v.getContext());
                    et0.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    et0.requestFocus();
                    et0.setSelectAllOnFocus(true);
                    etInputs.add(et0);

                    EditText et1 = new EditText(v.getContext());
                    et1.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    et1.setSelectAllOnFocus(true);
                    etInputs.add(et1);

                    // The row number is read before addInputLine appends the new delete button, so
                    // with three rows the new row is labelled 4.
                    addInputLine(ibNodes.size() + 1, "x",
                            etInputs.get(etInputs.size() - 2), "y",
                            etInputs.get(etInputs.size() - 1), inUnits.toString().toLowerCase(Locale.ENGLISH));
                }
            });
        } else {
            lAddNode.setVisibility(View.GONE);
        }

        bCalculate = (Button) findViewById(R.id.bCalculate);
        bCalculate.setOnClickListener(this);
        scroll = (ScrollView) findViewById(R.id.scrollView1);
        bOffset = (Button) findViewById(R.id.bOffset);
        bOffset.setOnClickListener(this);
        bRotation = (Button) findViewById(R.id.bRotation);
        bRotation.setOnClickListener(this);

        // The title adds " Lite" for non-Pro licenses, followed by the shape caption.
        setTitle("Geoprops" + (License.isPro(getApplicationContext()) ? "" : " Lite") + ": " + caption);

        setEditTextInputs();
        for (EditText et : etInputs) {
            et.setOnFocusChangeListener(this);
            et.setSelectAllOnFocus(true);
        }

        // Placement starts at zero offset and no rotation.
        dx = rotz = dy = 0;

        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        viewSwitcher.setOnClickListener(this);

        glView = (GLSurfaceView) findViewById(R.id.glview);
        glView.setOnClickListener(this);

        dimView = (ImageView) findViewById(R.id.dimview);
        dimView.setImageResource(shapeImgID);
        dimView.setOnClickListener(this);

        renderer = new GLRenderer(this);
        glView.setRenderer(renderer);
        // WHEN_DIRTY means frames are rendered only on requestRender, which draw calls after
        // handing over new vertices.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // The helper watches the root view and calls onSoftKeyboardOpened and onSoftKeyboardClosed
        // here.
        new SoftKeyboardStateHelper(findViewById(R.id.dsf)).addSoftKeyboardStateListener(this);

        lToolBar = (LinearLayout) findViewById(R.id.lToolBar);


    }

    private void setEditTextInputs() {
        // Creates a fresh list with as many fields as the shape has dimensions. The count must
        // match the rows in setViews and the indices read in createShapeVertices; for example
        // PROFILE_I needs six, read as h, tw, w0, tf0, w1 and tf1.
        etInputs = new ArrayList<EditText>();
        switch (shapeType) {
            case CUSTOM_SHAPE:
                // A custom shape starts with a single x,y node; more are added with the add-node
                // button.
                EditText et0 = new EditText(this);
                et0.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                etInputs.add(et0);
                EditText et1 = new EditText(this);
                et1.setImeOptions(EditorInfo.IME_ACTION_DONE);
                etInputs.add(et1);
                break;
            case TRIANGLE:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case HOLLOW_TRIANGLE:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case RECTANGLE:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case CIRCLE:
                etInputs.add(new EditText(this));
                break;
            case HOLLOW_CIRCLE:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case CIRCLE_SECTOR:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case CIRCLE_SEGMENT:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case ELLIPSE:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case HOLLOW_ELLIPSE:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case HOLLOW_RECTANGLE:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case ROUNDED_RECTANGLE:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case HOLLOW_ROUNDED_RECTANGLE:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case TRAPEZE:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case HOLLOW_TRAPEZE:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case PROFILE_I:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case PROFILE_T:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case PROFILE_L:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case PROFILE_C:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case PROFILE_Z:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case REGULAR_POLYGON:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case HOLLOW_REGULAR_POLYGON:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case STAR:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case HOLLOW_STAR:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case CROSS:
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                etInputs.add(new EditText(this));
                break;
            case CUBE:
                etInputs.add(new EditText(this));
                break;
            // A shape type not listed here gets no fields and therefore no rows.
            default:
                break;
        }
    }

    private void setViews() {
        // Clears the rows and the label list, then adds one row per field in etInputs order.
        // Labels may contain HTML that Html.fromHtml renders, such as subscripts or the alpha
        // entity.
        lInput.removeAllViews();
        inDimensions = new ArrayList<String>();

        switch (shapeType) {
            case CUSTOM_SHAPE:
                addInputLine(1, "x", etInputs.get(0), "y", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case TRIANGLE:
                addInputLine("w", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("h", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case HOLLOW_TRIANGLE:
                addInputLine("w", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("h", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("t", etInputs.get(2),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case RECTANGLE:
                addInputLine("w", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("h", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case CIRCLE:
                addInputLine("d", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case HOLLOW_CIRCLE:
                addInputLine("d", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("t", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case CIRCLE_SECTOR:
                addInputLine("r", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                // Angle rows pass "°" as their unit; the unit actually shown comes from
                // getInUnitDisambiguation, which returns "°" for labels containing alpha.
                addInputLine("<html>&alpha</html>",
                        etInputs.get(1), "°");
                break;
            case CIRCLE_SEGMENT:
                addInputLine("r", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("<html>&alpha</html>",
                        etInputs.get(1), "°");
                break;
            case ELLIPSE:
                addInputLine("w", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("h", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case HOLLOW_ELLIPSE:
                addInputLine("w", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("h", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("t", etInputs.get(2),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case HOLLOW_RECTANGLE:
                addInputLine("w", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("h", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("t", etInputs.get(2),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case ROUNDED_RECTANGLE:
                addInputLine("w", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("h", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("r", etInputs.get(2),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case HOLLOW_ROUNDED_RECTANGLE:
                addInputLine("w", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("h", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("r", etInputs.get(2),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("t", etInputs.get(3),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case TRAPEZE:
                addInputLine("<html>b<sub>0</sub></html>", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("<html>b<sub>1</sub></html>", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("h", etInputs.get(2),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case HOLLOW_TRAPEZE:
                addInputLine("<html>b<sub>0</sub></html>", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("<html>b<sub>1</sub></html>", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("h", etInputs.get(2),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("t", etInputs.get(3),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case PROFILE_I:
                addInputLine("h", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("<html>t<sub>w</sub></html>",
                        etInputs.get(1), inUnits.toString()
                                .toLowerCase(Locale.ENGLISH));
                addInputLine("<html>w<sub>0</sub></html>",
                        etInputs.get(2), inUnits.toString()
                                .toLowerCase(Locale.ENGLISH));
                addInputLine("<html>t<sub>f0</sub></html>",
                        etInputs.get(3), inUnits.toString()
                                .toLowerCase(Locale.ENGLISH));
                addInputLine("<html>w<sub>1</sub></html>",
                        etInputs.get(4), inUnits.toString()
                                .toLowerCase(Locale.ENGLISH));
                addInputLine("<html>t<sub>f1</sub></html>",
                        etInputs.get(5), inUnits.toString()
                                .toLowerCase(Locale.ENGLISH));
                break;
            case PROFILE_T:
                addInputLine("h", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("<html>t<sub>w</sub></html>",
                        etInputs.get(1), inUnits.toString()
                                .toLowerCase(Locale.ENGLISH));
                addInputLine("w", etInputs.get(2),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("<html>t<sub>f</sub></html>",
                        etInputs.get(3), inUnits.toString()
                                .toLowerCase(Locale.ENGLISH));
                break;
            case PROFILE_L:
                addInputLine("h", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("w", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("t", etInputs.get(2),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case PROFILE_C:
                addInputLine("h", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("w", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("t", etInputs.get(2),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case PROFILE_Z:
                addInputLine("h", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("w", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("t", etInputs.get(2),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case REGULAR_POLYGON:
                addInputLine("w", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                // Count rows pass "-", but getInUnitDisambiguation shows an empty unit for any
                // label containing "N°".
                addInputLine("N°" + " of Sides", etInputs.get(1), "-");
                break;
            case HOLLOW_REGULAR_POLYGON:
                addInputLine("w", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("N°" + " of Sides", etInputs.get(1), "-");
                addInputLine("t", etInputs.get(2),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case STAR:
                addInputLine("<html>r<sub>0</sub></html>", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("<html>r<sub>i</sub></html>", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("N°" + " of Arms", etInputs.get(2), "-");
                break;
            case HOLLOW_STAR:
                addInputLine("<html>r<sub>0</sub></html>", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("<html>r<sub>1</sub></html>", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("N°" + " of Arms", etInputs.get(2), "-");
                addInputLine("t", etInputs.get(3),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case CROSS:
                addInputLine("h", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("w", etInputs.get(1),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                addInputLine("t", etInputs.get(2),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            case CUBE:
                addInputLine("Width", etInputs.get(0),
                        inUnits.toString().toLowerCase(Locale.ENGLISH));
                break;
            default:
                break;
        }
    }

    private void updateInputUnits() {
        LinearLayout lv;
        TextView tvDimension;

        // Rewrites the unit label of every row after the preferences may have changed.
        // Single-value rows have 3 children (label, field, unit), so the unit sits at index 2;
        // node rows have 5 (id, x, y, unit, delete), so it sits at index 3.
        int nodes = lInput.getChildCount();
        int index = 0;
        for (int i = 0; i < nodes; i++) {
            lv = (LinearLayout) lInput.getChildAt(i);
            switch (lv.getChildCount()) {
                case 3:
                    index = 2;
                    break;
                case 5:
                    index = 3;
                    break;
                default:
                    break;
            }
            // The first child's text decides whether the unit becomes degrees, blank or the input
            // unit.
            String inDimension = ((TextView) lv.getChildAt(0)).getText()
                    .toString();
            tvDimension = (TextView) lv.getChildAt(index);
            tvDimension.setText(Html
                    .fromHtml(getInUnitDisambiguation(inDimension)));

        }
    }

    private void updateNodeIDs() {
        LinearLayout lv;
        TextView tvDimension;

        // Renumbers node rows after a deletion; rows 1 to 4 with row 2 deleted are relabelled 1,
        // 2, 3.
        int nodes = lInput.getChildCount();

        for (int i = 0; i < nodes; i++) {
            lv = (LinearLayout) lInput.getChildAt(i);
            tvDimension = (TextView) lv.getChildAt(0);
            tvDimension.setText((i + 1) + ":");

        }

    }

    /**
     * Append new user inputs
     */
    private void addInputLine(int id, String hint0, EditText et0, String hint1,
                              EditText et1, String dimension) {

        // Builds one node row: id label, x field, y field, unit label and delete button. The
        // weights 1, 1.5, 1.5, 1 and 1 share the row's width, and the row is appended at the
        // bottom of lInput.
        LinearLayout lv = new LinearLayout(this);
        lv.setOrientation(LinearLayout.HORIZONTAL);
        lv.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        lv.setWeightSum(5);
        lv.setGravity(Gravity.CENTER);


        TextView tvDimension = new TextView(this);
        tvDimension.setText(Html.fromHtml(id + ":"));
        // Records the rendered label, such as "3:", and the unit label below reads this last entry
        // back.
        inDimensions.add(tvDimension.getText().toString());
        tvDimension.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                0, (int) (28 * density), 1));
        tvDimension.setGravity(Gravity.CENTER);
        tvDimension.setTextColor(Color.rgb(255, 255, 255));
        lv.addView(tvDimension);


        // Signed decimals are allowed because node coordinates may be zero or negative.
        et0.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_CLASS_NUMBER);
        et0.setLayoutParams(new LinearLayout.LayoutParams(
                0, (int) (40 * density), 1.5f));
        et0.setGravity(Gravity.CENTER);
        et0.setHint(hint0);
        lv.addView(et0);


        et1.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_CLASS_NUMBER);
        et1.setLayoutParams(new LinearLayout.LayoutParams(
                0, (int) (40 * density), 1.5f));
        et1.setGravity(Gravity.CENTER);
        et1.setHint(hint1);
        lv.addView(et1);

        tvDimension = new TextView(this);
        tvDimension.setText(Html.fromHtml(getInUnitDisambiguation(inDimensions.get(inDimensions.size() - 1).toString())));
        tvDimension.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 1));
        tvDimension.setGravity(Gravity.CENTER);
        tvDimension.setTextColor(Color.rgb(255, 255, 255));
        lv.addView(tvDimension);


        final ImageButton ibNode = new ImageButton(this);
        ibNode.setImageResource(R.drawable.button_delete);
        ibNode.setBackgroundResource(R.drawable.transparent_button);
        ibNode.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (25 * density), (int) (25 * density), 1));
        ibNode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index is looked up while ibNode is still in ibNodes, so all three lookups
                // agree. Removing the element at 2*index twice takes out x and then y, because y
                // shifts into the freed slot; for index 2, etInputs[4] and [5] go.
                ibNode.setImageResource(R.drawable.button_delete);
                lInput.removeViewAt(ibNodes.indexOf(ibNode));
                etInputs.remove(ibNodes.indexOf(ibNode) * 2);
                etInputs.remove(ibNodes.indexOf(ibNode) * 2);
                // The button leaves the list only after the row and fields are gone, and the
                // remaining rows are then renumbered.
                ibNodes.remove(ibNode);
                updateNodeIDs();
            }
        });

        ibNodes.add(ibNode);
        lv.addView(ibNode);

        lInput.addView(lv);

    }

    /**
     * Append new user inputs
     */
    private void addInputLine(String hint, EditText et,
                              String dimension) {

        // Builds one single-value row: a "hint =" label, a number field and a unit label, each
        // with weight 1 of 3.
        LinearLayout lv = new LinearLayout(this);
        lv.setOrientation(LinearLayout.HORIZONTAL);
        lv.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        lv.setWeightSum(3);


        TextView tvDimension = new TextView(this);
        tvDimension.setText(Html.fromHtml(hint + " ="));
        inDimensions.add(tvDimension.getText().toString());
        tvDimension.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                0, (int) (28 * density), 1));
        tvDimension.setTextColor(Color.rgb(255, 255, 255));
        lv.addView(tvDimension);


        // No signed flag is set, so the keypad offers no minus sign; validateInputs also rejects
        // negatives for these shapes.
        et.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_CLASS_NUMBER);
        et.setLayoutParams(new LinearLayout.LayoutParams(
                0, (int) (40 * density), 1));
        lv.addView(et);


        tvDimension = new TextView(this);
        tvDimension.setText(Html.fromHtml(getInUnitDisambiguation(inDimensions.get(inDimensions.size() - 1).toString())));
        tvDimension.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 1));
        tvDimension.setGravity(Gravity.CENTER);
        tvDimension.setTextColor(Color.rgb(255, 255, 255));
        lv.addView(tvDimension);


        lInput.addView(lv);

    }

    /**
     * @return decimal format
     */
    private NumberFormat getDecimalFormat(double value) {
        // Builds a pattern with decimals zeros after the point. Magnitudes of at least 100000, and
        // non-zero values below 0.00001 in size, use scientific notation. With 3 decimals,
        // 123456.7 becomes 1.235E5 and 12.5 becomes 12.500; zero stays in plain form.
        DecimalFormat f = new DecimalFormat();
        String nums = "";
        for (int i = 0; i < decimals; i++) {
            nums += "0";
        }
        if (value >= 100000 || value <= -100000 || (value <= 0.00001 && value > 0) || (value >= -0.00001 && value < 0)) {

            f = new DecimalFormat("0." + nums + "E0");
        } else {
            f = new DecimalFormat("0." + nums);
        }
        return f;
    }

    /**
     * @return key and formatted value with units
     */
    private String getResult(String key, double value, String units) {
        // Example: key "A", value 12.5, units "mm" and 3 decimals give "A = 12.500 mm".
        NumberFormat formatter = getDecimalFormat(value);
        return key + " = " + formatter.format(value) + " " + units;
    }

    /**
     * @return key with a Pro version notice
     */
    private String getVoidResult(String key) {
        return key + " = Available in the Pro Version";
    }

    private boolean createShapeVertices() {

        // For each shape type: validate all fields, parse them in field order, apply extra range
        // checks, then generate the contour(s). It returns false on any failure without a message
        // of its own, and createShape shows the toast.
        switch (shapeType) {
            case CUSTOM_SHAPE:
                // Custom node coordinates only have to be numbers, since zero and negative
                // positions are allowed.
                if (!(validateInputs(true, false, false))) {
                    return false;
                }
                List<Double> inputs = new ArrayList<Double>();
                for (int i = 0; i < etInputs.size(); i++) {
                    inputs.add(Double.parseDouble(etInputs.get(i).getText().toString()));
                }
                // The node list is closed into a polygon by repeating the first point at the end.
                vertices = getCustomShapeVertices(inputs);
                if (!MathTool.ArePolygonLinesOverlapping(vertices)) {
                    return false;
                }
                break;
            case TRIANGLE:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double triangW = Double.parseDouble(etInputs.get(0).getText().toString());
                double triangH = Double.parseDouble(etInputs.get(1).getText().toString());
                vertices = getSimpleShapeVertices(shapeType, new double[]{triangW, triangH});
                break;
            case HOLLOW_TRIANGLE:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double triangW0 = Double.parseDouble(etInputs.get(0).getText().toString());
                double triangH0 = Double.parseDouble(etInputs.get(1).getText().toString());
                double triangT0 = Double.parseDouble(etInputs.get(2).getText().toString());
                double[][] temp = getHollowShapeVertices(shapeType, new double[]{triangW0, triangH0, triangT0});
                vertices = temp[0];
                vertices0 = temp[1];
                break;
            case RECTANGLE:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double rectW = Double.parseDouble(etInputs.get(0).getText().toString());
                double rectH = Double.parseDouble(etInputs.get(1).getText().toString());
                vertices = getSimpleShapeVertices(shapeType, new double[]{rectW, rectH});
                break;
            case CIRCLE:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double cD = Double.parseDouble(etInputs.get(0).getText().toString());
                vertices = getSimpleShapeVertices(shapeType, new double[]{cD});
                break;
            case HOLLOW_CIRCLE:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double cD0 = Double.parseDouble(etInputs.get(0).getText().toString());
                double cT0 = Double.parseDouble(etInputs.get(1).getText().toString());
                double[][] temp2 = getHollowShapeVertices(shapeType, new double[]{cD0, cT0});
                vertices = temp2[0];
                vertices0 = temp2[1];
                break;
            case CIRCLE_SECTOR:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double cd0 = Double.parseDouble(etInputs.get(0).getText().toString());
                double csTheta = Double.parseDouble(etInputs.get(1).getText().toString());
                // validateInputs has already excluded zero and negatives, so the accepted angle
                // lies above 0 and up to 360 inclusive.
                if (csTheta > 360 || csTheta == 0) {
                    return false;
                }
                vertices = getSimpleShapeVertices(shapeType, new double[]{cd0, csTheta});
                break;
            case CIRCLE_SEGMENT:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double cd1 = Double.parseDouble(etInputs.get(0).getText().toString());
                double csTheta1 = Double.parseDouble(etInputs.get(1).getText().toString());
                if (csTheta1 > 360 || csTheta1 == 0) {
                    return false;
                }
                vertices = getSimpleShapeVertices(shapeType, new double[]{cd1, csTheta1});
                break;
            case ELLIPSE:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double elW = Double.parseDouble(etInputs.get(0).getText().toString());
                double elH = Double.parseDouble(etInputs.get(1).getText().toString());
                vertices = getSimpleShapeVertices(shapeType, new double[]{elW, elH});
                break;
            case HOLLOW_ELLIPSE:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double elW0 = Double.parseDouble(etInputs.get(0).getText().toString());
                double elH0 = Double.parseDouble(etInputs.get(1).getText().toString());
                double elT0 = Double.parseDouble(etInputs.get(2).getText().toString());
                double[][] temp3 = getHollowShapeVertices(shapeType, new double[]{elW0, elH0, elT0});
                vertices = temp3[0];
                vertices0 = temp3[1];
                break;
            case HOLLOW_RECTANGLE:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double rectW0 = Double.parseDouble(etInputs.get(0).getText().toString());
                double rectH0 = Double.parseDouble(etInputs.get(1).getText().toString());
                double rectT0 = Double.parseDouble(etInputs.get(2).getText().toString());
                double[][] temp4 = getHollowShapeVertices(shapeType, new double[]{rectW0, rectH0, rectT0});
                vertices = temp4[0];
                vertices0 = temp4[1];
                break;
            case ROUNDED_RECTANGLE:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double rectW1 = Double.parseDouble(etInputs.get(0).getText().toString());
                double rectH1 = Double.parseDouble(etInputs.get(1).getText().toString());
                double rectR = Double.parseDouble(etInputs.get(2).getText().toString());
                vertices = getSimpleShapeVertices(shapeType, new double[]{rectW1, rectH1, rectR});
                break;
            case HOLLOW_ROUNDED_RECTANGLE:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double rectW2 = Double.parseDouble(etInputs.get(0).getText().toString());
                double rectH2 = Double.parseDouble(etInputs.get(1).getText().toString());
                double rectR0 = Double.parseDouble(etInputs.get(2).getText().toString());
                double rectT2 = Double.parseDouble(etInputs.get(3).getText().toString());
                // Both values are rounded to 3 decimals first, so a radius of 5.0004 and a
                // thickness of 5.0001 both become 5.0 and are refused.
                if (MathTool.Round(rectR0, 3) <= MathTool
                        .Round(rectT2, 3)) {
                    Toast.makeText(this,
                            "Thickness must be smaller than radius.",
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
                double[][] temp5 = getHollowShapeVertices(shapeType, new double[]{rectW2, rectH2, rectR0, rectT2});
                vertices = temp5[0];
                vertices0 = temp5[1];
                break;
            case TRAPEZE:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double trapeB0 = Double.parseDouble(etInputs.get(0).getText().toString());
                double trapeB1 = Double.parseDouble(etInputs.get(1).getText().toString());
                double trapeH = Double.parseDouble(etInputs.get(2).getText().toString());
                vertices = getSimpleShapeVertices(shapeType, new double[]{trapeB0, trapeB1, trapeH});
                break;
            case HOLLOW_TRAPEZE:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double trapeB2 = Double.parseDouble(etInputs.get(0).getText().toString());
                double trapeB3 = Double.parseDouble(etInputs.get(1).getText().toString());
                double trapeH2 = Double.parseDouble(etInputs.get(2).getText().toString());
                double trapeT2 = Double.parseDouble(etInputs.get(3).getText().toString());
                double[][] temp6 = getHollowShapeVertices(shapeType, new double[]{trapeB2, trapeB3, trapeH2, trapeT2});
                vertices = temp6[0];
                vertices0 = temp6[1];
                break;
            case PROFILE_I:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                // These locals are declared in the PROFILE_I case and reused by the PROFILE_T and
                // CROSS cases, because all switch cases share one scope.
                double h = Double.parseDouble(etInputs.get(0).getText().toString());
                double tw = Double.parseDouble(etInputs.get(1).getText().toString());
                double wTop = Double.parseDouble(etInputs.get(2).getText().toString());
                double tfBot = Double.parseDouble(etInputs.get(3).getText().toString());
                double wBot = Double.parseDouble(etInputs.get(4).getText().toString());
                double tfTop = Double.parseDouble(etInputs.get(5).getText().toString());
                vertices = getSimpleShapeVertices(shapeType, new double[]{h,
                        tw, wTop, tfBot, wBot, tfTop});
                break;
            case PROFILE_T:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                h = Double.parseDouble(etInputs.get(0).getText().toString());
                tw = Double.parseDouble(etInputs.get(1).getText().toString());
                wTop = Double.parseDouble(etInputs.get(2).getText().toString());
                tfTop = Double.parseDouble(etInputs.get(3).getText().toString());
                vertices = getSimpleShapeVertices(shapeType, new double[]{h,
                        tw, wTop, tfTop});
                break;
            case PROFILE_L:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double hL = Double.parseDouble(etInputs.get(0).getText().toString());
                double wL = Double.parseDouble(etInputs.get(1).getText().toString());
                double tL = Double.parseDouble(etInputs.get(2).getText().toString());
                vertices = getSimpleShapeVertices(shapeType, new double[]{hL,
                        wL, tL});
                break;
            case PROFILE_C:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double hC = Double.parseDouble(etInputs.get(0).getText().toString());
                double wC = Double.parseDouble(etInputs.get(1).getText().toString());
                double tC = Double.parseDouble(etInputs.get(2).getText().toString());
                vertices = getSimpleShapeVertices(shapeType, new double[]{hC,
                        wC, tC});
                break;
            case PROFILE_Z:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double hZ = Double.parseDouble(etInputs.get(0).getText().toString());
                double wZ = Double.parseDouble(etInputs.get(1).getText().toString());
                double tz = Double.parseDouble(etInputs.get(2).getText().toString());
                vertices = getSimpleShapeVertices(shapeType, new double[]{hZ,
                        wZ, tz});
                break;
            case REGULAR_POLYGON:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double rPoly_w = Double.parseDouble(etInputs.get(0).getText().toString());
                double rPoly_N = Double.parseDouble(etInputs.get(1).getText().toString());
                // The side count must be a whole number from 3 to 200; 5.5 and 201 are both
                // refused.
                if (!isInteger(rPoly_N)) {
                    return false;
                }
                if (rPoly_N < 3 || rPoly_N > 200) {
                    return false;
                }
                vertices = getSimpleShapeVertices(shapeType, new double[]{rPoly_w, rPoly_N});
                break;
            case HOLLOW_REGULAR_POLYGON:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double rPoly_w0 = Double.parseDouble(etInputs.get(0).getText().toString());
                double rPoly_N0 = Double.parseDouble(etInputs.get(1).getText().toString());
                double rPoly_t0 = Double.parseDouble(etInputs.get(2).getText().toString());
                if (!isInteger(rPoly_N0)) {
                    return false;
                }
                if (rPoly_N0 < 3 || rPoly_N0 > 200) {
                    return false;
                }
                double[][] temp7 = getHollowShapeVertices(shapeType, new double[]{rPoly_w0, rPoly_N0, rPoly_t0});
                vertices = temp7[0];
                vertices0 = temp7[1];
                break;
            case STAR:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double r0 = Double.parseDouble(etInputs.get(0).getText()
                        .toString());
                double ri = Double.parseDouble(etInputs.get(1).getText()
                        .toString());
                double n = Double.parseDouble(etInputs.get(2).getText()
                        .toString());
                if (!isInteger(n)) {
                    return false;
                }
                // Star arm counts are checked only for being whole and at most 200.
                if (n > 200) {
                    return false;
                }
                vertices = getSimpleShapeVertices(shapeType, new double[]{r0, ri, n});
                break;
            case HOLLOW_STAR:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                double s_r0 = Double.parseDouble(etInputs.get(0).getText().toString());
                double s_ri = Double.parseDouble(etInputs.get(1).getText().toString());
                double s_n = Double.parseDouble(etInputs.get(2).getText().toString());
                double s_t = Double.parseDouble(etInputs.get(3).getText().toString());
                if (!isInteger(s_n)) {
                    return false;
                }
                if (s_n > 200) {
                    return false;
                }
                double[][] temp8 = getHollowShapeVertices(shapeType, new double[]{s_r0, s_ri, s_n, s_t});
                vertices = temp8[0];
                vertices0 = temp8[1];
                break;
            case CROSS:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                h = Double.parseDouble(etInputs.get(0).getText().toString());
                wTop = Double.parseDouble(etInputs.get(1).getText().toString());
                tfBot = Double.parseDouble(etInputs.get(2).getText().toString());
                vertices = getSimpleShapeVertices(shapeType, new double[]{h, wTop, tfBot});
                break;
            default:
                break;
        }
        // 8 numbers make four points. A custom shape with 3 nodes gives 6 numbers plus the
        // 2-number closing point and passes, while 2 nodes give 6 numbers and fail.
        if (vertices.length < 8) {
            return false;
        }
        return true;
    }

    /**
     * @return vertices of a custom shape
     */
    public double[] getCustomShapeVertices(List<Double> inputs) {
        // Copies the node coordinates and appends the first point again. Inputs 0,0, 10,0, 0,5
        // become 0,0, 10,0, 0,5, 0,0.
        double[] vertices = new double[inputs.size() + 2];
        for (int i = 0; i < inputs.size(); i++) {
            vertices[i] = inputs.get(i);
        }
        vertices[vertices.length - 2] = vertices[0];
        vertices[vertices.length - 1] = vertices[1];
        return vertices;
    }

    private boolean isInteger(Double number) {
        // The Double is compared with its rounded long value, so 4.0 counts as whole and 4.2 does
        // not.
        if (number == Math.round(number)) {
            return true;
        }
        return false;
    }

    public double[][] getHollowShapeVertices(ShapeType shape, double[] inputs) {

        // Returns a two-element array from MathTool: outer contour first, inner second. x and y
        // start at 0 and are shifted per shape before generation; an unlisted shape leaves the
        // result null.
        double[][] out = null;

        double x = 0;
        double y = 0;
        double w = 0;
        double h = 0;
        double b0 = 0;
        double b1 = 0;
        double r = 0;
        double r0 = 0;
        double r1 = 0;
        double n = 0;
        double d = 0;
        double t = 0;

        double[] aabb;

        switch (shape) {
            case HOLLOW_TRIANGLE:
                w = inputs[0];
                h = inputs[1];
                t = inputs[2];
                out = MathTool.createHollowTriangle(x, y, w, h, t);
                break;
            case HOLLOW_CIRCLE:
                d = inputs[0];
                t = inputs[1];
                // The centre is put at d/2 on both axes; d = 20 places it at (10,10).
                x = 0 + d / 2;
                y = 0 + d / 2;
                out = MathTool.createHollowCircle(x, y, d, t);
                break;
            case HOLLOW_ELLIPSE:
                w = inputs[0];
                h = inputs[1];
                t = inputs[2];
                // The ellipse centre is placed at (w, h).
                x = 0 + w;
                y = 0 + h;
                out = MathTool.createHollowEllipse(x, y, w, h, t);
                break;
            case HOLLOW_RECTANGLE:
                w = inputs[0];
                h = inputs[1];
                t = inputs[2];
                out = MathTool.createHollowRectangle(x, y, w, h, t);
                break;
            case HOLLOW_ROUNDED_RECTANGLE:
                w = inputs[0];
                h = inputs[1];
                r = inputs[2];
                t = inputs[3];
                // Only x is shifted, by half the width, and y stays 0.
                x = 0 + w / 2;
                out = MathTool.createRoundedHollowRectangle(x, y, w, h, r, t);
                break;
            case HOLLOW_TRAPEZE:
                b0 = inputs[0];
                b1 = inputs[1];
                h = inputs[2];
                t = inputs[3];
                out = MathTool.createHollowTrapeze(x, y, b0, b1, h, t);
                break;
            case HOLLOW_REGULAR_POLYGON:
                double rPolyRotationAngle = 90.0;
                r = inputs[0];
                // The count is truncated to a whole number, which createShapeVertices has already
                // made sure it is.
                n = (int) inputs[1];
                t = inputs[2];
                // Even counts use rotation 0 and odd counts 90; 6 sides give 0 and 5 sides give
                // 90.
                rPolyRotationAngle =
                        ((n % 2.0) == 0.0) ? 0.0 : rPolyRotationAngle;
                // The polygon is built once at the origin only to measure its bounding box. It is
                // then rebuilt shifted by minus the box's first two values, so that corner of the
                // box moves to the origin.
                aabb = MathTool.getBoundingBox(MathTool.createRegularPolygon(0, 0, rPolyRotationAngle, r, (int) n));
                out = MathTool.createHollowRegularPolygon(x - aabb[0], y - aabb[1], rPolyRotationAngle, r, (int) n, t);
                break;
            case HOLLOW_STAR:
                double rotationAngle = 90.0;
                r0 = inputs[0];
                r1 = inputs[1];
                n = (int) inputs[2];
                t = inputs[3];
                // Same parity rule as the polygon: an even arm count uses rotation 0, an odd one
                // 90.
                rotationAngle = ((n % 2.0) == 0.0) ? 0.0 : rotationAngle;
                aabb = MathTool.getBoundingBox(MathTool.createStar(0, 0, rotationAngle, r1, r0, (int) n));
                out = MathTool.createHollowStar(x - aabb[0], y - aabb[1], rotationAngle, r1, r0, (int) n, t);
                break;
            default:
                break;
        }
        return out;
    }

    public double[] getSimpleShapeVertices(ShapeType shape, double[] inputs) {

        // Returns one outer contour for a solid shape type, or null for a type without a case
        // here.
        double[] out = null;

        double x = 0;
        double y = 0;
        double w = 0;
        double h = 0;
        double b0 = 0;
        double b1 = 0;
        double r = 0;
        double r0 = 0;
        double r1 = 0;
        double n = 0;
        double d = 0;
        double tw = 0;
        double tfTop = 0;
        double tfBot = 0;
        double wTop = 0;

        double[] aabb;

        switch (shape) {
            case TRIANGLE:
                w = inputs[0];
                h = inputs[1];
                out = MathTool.createTriangle(x, y, w, h);
                break;
            case RECTANGLE:
                w = inputs[0];
                h = inputs[1];
                out = MathTool.createRectangle(x, y, w, h);
                break;
            case CIRCLE:
                d = inputs[0];
                x = 0 + d / 2;
                y = 0 + d / 2;
                // The circle is centred at (d/2, d/2) with radius d/2.
                out = MathTool.createCircle(x, y, d / 2);
                break;
            case CIRCLE_SECTOR:
                d = inputs[0];
                // The opening angle is split evenly about 90 degrees. An angle of 90 gives a start
                // of 45 and an end of 135, and an angle of 360 gives a start of -90 and an end of
                // 270.
                double thetaStart = (180 - inputs[1]) / 2.0;
                double thetaEnd = 180 - thetaStart;
                // Built once at the origin to measure its box, then rebuilt shifted by minus the
                // box's first two values.
                aabb = MathTool.getBoundingBox(MathTool.createCircleSector(0, 0, d, d, thetaStart, thetaEnd));
                out = MathTool.createCircleSector(x - aabb[0], y - aabb[1], d, d, thetaStart, thetaEnd);
                break;
            case CIRCLE_SEGMENT:
                d = inputs[0];
                double theta1Start = (180 - inputs[1]) / 2.0;
                double theta1End = 180 - theta1Start;
                aabb = MathTool.getBoundingBox(MathTool.createCircleSegment(0, 0, d, d, theta1Start, theta1End));
                out = MathTool.createCircleSegment(x - aabb[0], y - aabb[1], d, d, theta1Start, theta1End);
                break;
            case ELLIPSE:
                w = inputs[0];
                h = inputs[1];
                // The ellipse centre is placed at (w, h).
                x = 0 + w;
                y = 0 + h;
                out = MathTool.createEllipse(x, y, w, h);
                break;
            case ROUNDED_RECTANGLE:
                w = inputs[0];
                h = inputs[1];
                r = inputs[2];
                x = 0 + w / 2;
                out = MathTool.createRoundedRectangle(x, y, w, h, r);
                break;
            case TRAPEZE:
                b0 = inputs[0];
                b1 = inputs[1];
                h = inputs[2];
                out = MathTool.createTrapeze(x, y, b0, b1, h);
                break;
            case PROFILE_C: // Channel
                h = inputs[0];
                wTop = inputs[1];
                tw = inputs[2];
                // The fields are read in their on-screen order h, w, t.
                out = MathTool.createProfileU(x, y, h, wTop, tw);
                break;
            case PROFILE_L: // Angle
                h = inputs[0];
                wTop = inputs[1];
                tw = inputs[2];
                out = MathTool.createProfileL(x, y, h, wTop, tw);
                break;
            case PROFILE_T:
                h = inputs[0];
                tw = inputs[1];
                wTop = inputs[2];
                tfTop = inputs[3];
                // The x shift is (wTop - tw) / 2; a width of 100 with a web of 10 gives 45.
                x = 0 + (wTop - tw) / 2;
                out = MathTool.createProfileT(x, y, h, tw, wTop, tfTop);
                break;
            case PROFILE_I:
                // The six fields are passed in their on-screen order.
                out = MathTool.createProfileI(x, y, inputs[0], inputs[1], inputs[2], inputs[3], inputs[4], inputs[5]);
                break;
            case PROFILE_Z:
                h = inputs[0];
                wTop = inputs[1];
                tw = inputs[2];
                // Same x shift as the T profile: (w - t) / 2.
                x = 0 + (wTop - tw) / 2;
                out = MathTool.createProfileZ(x, y, h, wTop, tw);
                break;
            case REGULAR_POLYGON:
                double rPolyRotationAngle = 90.0;
                r = inputs[0];
                n = (int) inputs[1];
                rPolyRotationAngle =
                        ((n % 2.0) == 0.0) ? 0.0 : rPolyRotationAngle;
                aabb = MathTool.getBoundingBox(MathTool.createRegularPolygon(0, 0, rPolyRotationAngle, r, (int) n));
                out = MathTool.createRegularPolygon(x - aabb[0], y - aabb[1], rPolyRotationAngle, r, (int) n);
                break;
            case STAR:
                double rotationAngle = 90.0;
                r0 = inputs[0];
                r1 = inputs[1];
                n = (int) inputs[2];
                rotationAngle = ((n % 2.0) == 0.0) ? 0.0 : rotationAngle;
                aabb = MathTool.getBoundingBox(MathTool.createStar(0, 0, rotationAngle, r1, r0, (int) n));
                out = MathTool.createStar(x - aabb[0], y - aabb[1], rotationAngle, r1, r0, (int) n);
                break;
            case CROSS:
                h = inputs[0];
                wTop = inputs[1];
                tfBot = inputs[2];
                // The x shift is (wTop + tfBot) / 2 - tfBot; with 100 and 10 this is 55 - 10 = 45.
                x = 0 + (wTop + tfBot) / 2 - tfBot;
                out = MathTool.createCross(x, y, h, wTop, tfBot);
                break;
            case CUBE:
                w = inputs[0];
                x = 0;
                y = 0;
                // The cube is generated at 0,0, but calculate refuses CUBE before computing any
                // property.
                out = MathTool.createCube(x, y, w);
                break;
            default:
                break;
        }
        return out;
    }


    /**
     * Creates the shape vertices and applies origin, offset and rotation.
     *
     * @return successful transaction
     */
    private boolean createShape() {
        // Get cad data
        if (!createShapeVertices()) {
            Toast.makeText(this, "Inconsistent Input Data", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }

        // Move the centroid to the origin if selected, then apply offset and rotation
        cg = MathTool.getPolygonCentroid(vertices);
        // Only the exact string "Centroid" triggers this step. The shape is translated by minus
        // its centroid, so the centroid lands on (0,0).
        if (origin.equals("Centroid")) {
            vertices = MathTool.moveVertices(vertices, cg, new double[]{
                    -cg[0], -cg[1]}, 0);

            // The inner contour is moved with the outer centroid as reference, so the hole keeps
            // its position relative to the outline.
            if (vertices0 != null) {
                vertices0 = MathTool.moveVertices(vertices0, cg,
                        new double[]{-cg[0], -cg[1]}, 0);
            }
            cg = MathTool.getPolygonCentroid(vertices);
        }
        // The offset and rotation are applied with the current centroid as the reference point,
        // and the centroid is then recomputed for the results and the centroid-to-origin button.
        vertices = MathTool.moveVertices(vertices, cg, new double[]{dx, dy},
                rotz);

        if (vertices0 != null) {
            vertices0 = MathTool.moveVertices(vertices0, cg, new double[]{dx,
                    dy}, rotz);
        }
        cg = MathTool.getPolygonCentroid(vertices);

        return true;
    }

    private void draw() {
        // On failure createShape has already shown a toast, and the view is left unchanged.
        if (!createShape()) {
            return;
        }
        // Both contours go to the renderer; vertices0 may be null for solid shapes.
        DrawShape.draw(renderer, shapeType, vertices, vertices0);
        glView.requestRender();
        // The switch flips to the GL view only if the dimension picture is currently showing.
        if (!isGlViewVisible) {
            viewSwitcher.showPrevious();
            isGlViewVisible = true;
        }

    }

    private boolean calculate() {

        if (!createShape()) {
            return false;
        }

        // Compute properties
        int option = 0;
        // The eight hollow types use the two-contour path; every other type uses the
        // single-contour path.
        if (shapeType == ShapeType.HOLLOW_CIRCLE
                || shapeType == ShapeType.HOLLOW_RECTANGLE
                || shapeType == ShapeType.HOLLOW_TRIANGLE
                || shapeType == ShapeType.HOLLOW_TRAPEZE
                || shapeType == ShapeType.HOLLOW_ROUNDED_RECTANGLE
                || shapeType == ShapeType.HOLLOW_ELLIPSE
                || shapeType == ShapeType.HOLLOW_REGULAR_POLYGON
                || shapeType == ShapeType.HOLLOW_STAR) {
            option = 2;
        } else {
            option = 1;
        }

        switch (option) {
            // Shapes
            case 1:
                // A cube has no section properties here, so it fails without a message.
                if (shapeType == ShapeType.CUBE) {
                    return false;
                }
                // Both paths force clockwise vertex order before computing. The negated signed
                // area is expected to be positive, and any value that is not positive is refused
                // as inconsistent.
                if (MathTool.isCounterClockWise(vertices)) {
                    vertices = MathTool.reverseVertices(vertices);
                }
                area = -MathTool.getPolygonArea(vertices);
                if (area <= 0) {
                    Toast.makeText(this, "Inconsistent Input Data",
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
                perimeter = MathTool.getLength(vertices, true);
                perimeter0 = Double.NaN;
                cg = MathTool.getPolygonCentroid(vertices);
                ixx = MathTool.getPolygonIxx(vertices);
                iyy = MathTool.getPolygonIyy(vertices);
                ixy = MathTool.getPolygonIxy(vertices);
                izz = MathTool.getPolygonIzz(vertices);
                // The radii come from moment over area: an ixx of 800 over an area of 8 gives
                // sqrt(100) = 10.
                rx = Math.sqrt(ixx / area);
                ry = Math.sqrt(iyy / area);
                wx = MathTool.getSectionModulusX(vertices, ixx, cg[1]);
                wy = MathTool.getSectionModulusY(vertices, iyy, cg[0]);
                i1 = MathTool.getPolygonI1(vertices);
                i2 = MathTool.getPolygonI2(vertices);
                theta = MathTool.getAngleOfPrincipalAxis(vertices);
                break;
            // Shapes with a hole
            case 2:
                if (MathTool.isCounterClockWise(vertices)) {
                    vertices = MathTool.reverseVertices(vertices);
                }
                if (MathTool.isCounterClockWise(vertices0)) {
                    vertices0 = MathTool.reverseVertices(vertices0);
                }

                area = -MathTool.getPolygonArea(vertices);
                area0 = -MathTool.getPolygonArea(vertices0);

                if (area <= 0) {
                    Toast.makeText(this, "Inconsistent Input Data",
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (area0 <= 0) {
                    Toast.makeText(this, "Inconsistent Input Data",
                            Toast.LENGTH_SHORT).show();
                    return false;
                }

                // The net area is outer minus inner; an outer 100 and an inner 64 leave 36.
                area = area - area0;
                perimeter = MathTool.getLength(vertices, true);
                perimeter0 = MathTool.getLength(vertices0, true);
                // The centroid and principal axis angle come from the outer contour alone, while
                // the moments are net values after subtracting the inner ones.
                cg = MathTool.getPolygonCentroid(vertices);
                ixx = MathTool.getPolygonIxx(vertices);
                ixx0 = MathTool.getPolygonIxx(vertices0);
                ixx -= ixx0;
                iyy = MathTool.getPolygonIyy(vertices);
                iyy0 = MathTool.getPolygonIyy(vertices0);
                iyy -= iyy0;
                ixy = MathTool.getPolygonIxy(vertices);
                ixy0 = MathTool.getPolygonIxy(vertices0);
                ixy -= ixy0;
                izz = MathTool.getPolygonIzz(vertices);
                izz0 = MathTool.getPolygonIzz(vertices0);
                izz -= izz0;
                rx = Math.sqrt(ixx / area);
                ry = Math.sqrt(iyy / area);
                // The section moduli combine the outer contour's geometry with the net moments.
                wx = MathTool.getSectionModulusX(vertices, ixx, cg[1]);
                wy = MathTool.getSectionModulusY(vertices, iyy, cg[0]);
                i1 = MathTool.getPolygonI1(vertices);
                i10 = MathTool.getPolygonI1(vertices0);
                i1 -= i10;
                i2 = MathTool.getPolygonI2(vertices);
                i20 = MathTool.getPolygonI2(vertices0);
                i2 -= i20;
                theta = MathTool.getAngleOfPrincipalAxis(vertices);
        }

        switch (shapeType) {
            // A circle has equal moments about every axis, so the angle is fixed at 0 regardless
            // of what getAngleOfPrincipalAxis returned.
            case CIRCLE:
                theta = 0;
                break;
            case HOLLOW_CIRCLE:
                theta = 0;
                break;
            default:
                break;

        }


        return true;
    }

    private void getResults() {
        // Get results
        results = new ArrayList<String>();
        if (!Double.valueOf(area).isNaN()) {
            results.add(getResult("A",
                    Conversion.convert(area, 2, inUnits, outUnits),
                    "<html>" + outUnits.toString().toLowerCase(Locale.ENGLISH)
                            + "<sup>2</sup></html>"));
        }
        if (!Double.valueOf(perimeter).isNaN()) {
            results.add(getResult("P",
                    Conversion.convert(perimeter, 1, inUnits, outUnits),
                    outUnits.toString().toLowerCase(Locale.ENGLISH)));
        }
        if (!Double.valueOf(perimeter0).isNaN()) {
            results.add(getResult("<html>P<sub>o</sub></html>",
                    Conversion.convert(perimeter0, 1, inUnits, outUnits),
                    outUnits.toString().toLowerCase(Locale.ENGLISH)));
        }
        if (!Double.valueOf(cg[0]).isNaN()) {
            results.add(getResult("<html>x<sub>g</sub></html>",
                    Conversion.convert(this.cg[0], 1, inUnits, outUnits),
                    outUnits.toString().toLowerCase(Locale.ENGLISH)));
        }
        if (!Double.valueOf(cg[1]).isNaN()) {
            results.add(getResult("<html>y<sub>g</sub></html>",
                    Conversion.convert(this.cg[1], 1, inUnits, outUnits),
                    outUnits.toString().toLowerCase(Locale.ENGLISH)));
        }
        // The mass per length is density times the area converted to m or ft squared. If the
        // conversion turns 10000 mm² into 0.01 m², the default density of 7850 gives 78.5 kg/m.
        if (!Double.valueOf(area).isNaN()) {
            results.add(getResult(
                    "M",
                    densityValue
                            * Conversion.convert(
                            area,
                            2,
                            inUnits,
                            densityUnits == Units.KPCM ? Units.M
                                    : Units.FT),
                    densityUnits == Units.KPCM ? "kg/m" : "lb/ft"));
        }
        if (!Double.valueOf(ixx).isNaN()) {
            results.add(getResult("<html>I<sub>xx</sub></html>",
                    Conversion.convert(this.ixx, 4, inUnits, outUnits),
                    "<html>" + outUnits.toString().toLowerCase(Locale.ENGLISH)
                            + "<sup>4</sup></html>"));
        }
        if (!Double.valueOf(iyy).isNaN()) {
            results.add(getResult("<html>I<sub>yy</sub></html>",
                    Conversion.convert(this.iyy, 4, inUnits, outUnits),
                    "<html>" + outUnits.toString().toLowerCase(Locale.ENGLISH)
                            + "<sup>4</sup></html>"));
        }
        if (!Double.valueOf(izz).isNaN()) {
            results.add(getResult("<html>I<sub>zz</sub></html>",
                    Conversion.convert(this.izz, 4, inUnits, outUnits),
                    "<html>" + outUnits.toString().toLowerCase(Locale.ENGLISH)
                            + "<sup>4</sup></html>"));
        }
        if (!Double.valueOf(ixy).isNaN()) {
            results.add(getResult("<html>I<sub>xy</sub></html>",
                    Conversion.convert(this.ixy, 4, inUnits, outUnits),
                    "<html>" + outUnits.toString().toLowerCase(Locale.ENGLISH)
                            + "<sup>4</sup></html>"));
        }
        if (!Double.valueOf(i1).isNaN()) {
            results.add(getResult("<html>I<sub>1</sub></html>",
                    Conversion.convert(this.i1, 4, inUnits, outUnits),
                    "<html>" + outUnits.toString().toLowerCase(Locale.ENGLISH)
                            + "<sup>4</sup></html>"));
        }
        if (!Double.valueOf(i2).isNaN()) {
            results.add(getResult("<html>I<sub>2</sub></html>",
                    Conversion.convert(this.i2, 4, inUnits, outUnits),
                    "<html>" + outUnits.toString().toLowerCase(Locale.ENGLISH)
                            + "<sup>4</sup></html>"));
        }
        if (!Double.valueOf(theta).isNaN()) {
            // The angle is shown without unit conversion.
            results.add(getResult("<html>&theta</html>", this.theta, "°"));
        }
        if (!Double.valueOf(rx).isNaN()) {
            results.add(getResult("<html>r<sub>x</sub></html>",
                    Conversion.convert(this.rx, 1, inUnits, outUnits),
                    outUnits.toString().toLowerCase(Locale.ENGLISH)));
        }
        if (!Double.valueOf(ry).isNaN()) {
            results.add(getResult("<html>r<sub>y</sub></html>",
                    Conversion.convert(this.ry, 1, inUnits, outUnits),
                    outUnits.toString().toLowerCase(Locale.ENGLISH)));
        }
        if (!Double.valueOf(wx).isNaN()) {
            results.add(getResult("<html>w<sub>x</sub></html>",
                    Conversion.convert(this.wx, 3, inUnits, outUnits),
                    "<html>" + outUnits.toString().toLowerCase(Locale.ENGLISH)
                            + "<sup>3</sup></html>"));
        }
        if (!Double.valueOf(wy).isNaN()) {
            results.add(getResult("<html>w<sub>y</sub></html>",
                    Conversion.convert(this.wy, 3, inUnits, outUnits),
                    "<html>" + outUnits.toString().toLowerCase(Locale.ENGLISH)
                            + "<sup>3</sup></html>"));
        }

    }


    /**
     * Save user input data as file.
     *
     * @param filename filename
     * @return true if transaction was successful
     */
    private boolean saveSection(String filename) {
        // Writes one value per line: the marker "geoprops", the format number 1.0, the input
        // units, the shape type, dx, dy, rotz, then one line per field value. The file goes to a
        // Geoprops folder on external storage, and FileWriter overwrites any existing file of that
        // name.
        if (IO.isExternalStorageWritable()) {
            File folder = new File(Environment.getExternalStorageDirectory()
                    + "/Geoprops");
            if (!folder.exists()) {
                folder.mkdir();
            }
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/Geoprops/" + filename + ".dat");
            try {
                file.createNewFile(); // if file already exists will do nothing
                BufferedWriter out = new BufferedWriter(new FileWriter(file));
                out.write("geoprops" + "\n");
                out.write(1.0 + "\n");
                out.write(inUnits.toString() + "\n");
                out.write(shapeType.toString() + "\n");
                out.write(dx + "\n");
                out.write(dy + "\n");
                out.write(rotz + "\n");
                // Blank or non-numeric fields are saved as 0.
                double[] params = getShapeParams();
                for (int i = 0; i < params.length; i++) {
                    out.write(params[i] + "\n");
                }
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            Toast.makeText(this, "External Storage is not Writable.",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * @return time as string
     */
    private String getTime() {
        // Joins the last two digits of the year with the day of the year, hour, minute and second,
        // none zero-padded; hour 9, minute 5 and second 7 contribute "957".
        Calendar calendar = Calendar.getInstance();

        int sec = calendar.get(Calendar.SECOND);
        int minute = calendar.get(Calendar.MINUTE);
        int t = calendar.get(Calendar.HOUR_OF_DAY);
        int d = calendar.get(Calendar.DAY_OF_YEAR);
        int y = calendar.get(Calendar.YEAR);

        String time = String.valueOf(y).substring(2) + String.valueOf(d)
                + String.valueOf(t) + String.valueOf(minute) + String.valueOf(sec);

        return time;
    }

    /**
     * @return default file name as concatenation of date and caption
     */
    private String getReportName() {
        // Used as the default file name offered in the save dialog.
        return getTime() + "-" + caption;
    }

    private String getInUnitDisambiguation(String dimension) {
        // Labels containing alpha get "°", labels containing "N°" get an empty unit, and all
        // others get the input unit in lower case, so MM shows as "mm".
        String inUnits = this.inUnits.toString().toLowerCase(Locale.ENGLISH);
        if (dimension.toString().contains(Html.fromHtml("<html>&alpha</html>"))) {
            inUnits = "°";
        }
        if (dimension.toString().contains(Html.fromHtml("N°"))) {
            inUnits = "";
        }
        return inUnits;
    }

    @Override
    protected void onResume() {
        // The preferences may have changed in the preferences screen, so they are reloaded and
        // every row's unit label is rewritten. The GL view is resumed along with the activity.
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
        getPreferences();
        updateInputUnits();

        glView.onResume();

    }

    /**
     * Get user preferences as set in the preferences menu.
     */
    private void getPreferences() {
        // All settings are stored as strings. The defaults are 4 decimals, Centroid origin, MM for
        // input and output, and KPCM for density.
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());
        decimals = Integer.valueOf(
                prefs.getString("decimals", "4")).intValue();
        origin = String.valueOf(prefs.getString("origin", "Centroid"));
        inUnits = Units.valueOf(prefs.getString("input_units", "MM"));
        outUnits = Units.valueOf(prefs.getString("output_units", "MM"));
        densityUnits = Units.valueOf(prefs.getString("density_units", "KPCM"));
        // The density defaults to 7850 in the units named by density_units, also when the setting
        // holds no number, such as a blank or a lone decimal point.
        try {
            densityValue = Double.parseDouble(prefs.getString("density_value", "7850"));
        } catch (NumberFormatException e) {
            densityValue = 7850;
        }
        // Read and written back, but not used anywhere else in this class.
        mailAddress = String.valueOf(prefs.getString("mail_address", ""));

    }

    /**
     * Set user preferences as set in the preferences menu.
     */
    private void setPreferences() {
        // commit writes the preferences synchronously before onStop returns.
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("decimals", String.valueOf(decimals));
        editor.putString("origin", origin);
        editor.putString("input_units", inUnits.toString());
        editor.putString("output_units", outUnits.toString());
        editor.putString("density_units", densityUnits.toString());
        editor.putString("density_value", String.valueOf(densityValue));
        editor.putString("mail_address", mailAddress);

        editor.commit();
    }

    @Override
    protected void onPause() {
        // The ad view and the GL view are paused along with the activity.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

        glView.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the help, about or preferences screen, or the store listing for this package; the
        // method returns false in every case.
        switch (item.getItemId()) {
            case R.id.menu_help:
                startActivity(new Intent(this, Help.class));
                break;
            case R.id.menu_get_pro_version:
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri
                        .parse("market://details?id=elnoria.android.geoprops"));
                startActivity(marketIntent);
                break;
            case R.id.menu_about:
                startActivity(new Intent(this, About.class));
                break;
            case R.id.menu_preferences:
                startActivity(new Intent(this, Preferences.class));
                break;

        }
        return false;
    }

    /**
     * Fields are checked in order, and the first failing field gets the error mark and stops the
     * check. The required test runs before parsing, so a blank field, or one that holds no number
     * such as a lone minus sign, is never parsed.
     */
    public boolean validateInputs(boolean required, boolean nonZero, boolean nonNegative) {

        // nonZero is tested before nonNegative, so a 0 gets the "Non zero" message.
        for (EditText et : etInputs) {
            if (required) {
                if (!isTextValid(et)) {
                    return false;
                }
            }
            if (nonZero) {
                if (Double.parseDouble(et.getText().toString()) == 0) {
                    et.setError("Non zero value is required.");
                    return false;
                }
            }
            if (nonNegative) {
                if (Double.parseDouble(et.getText().toString()) < 0) {
                    et.setError("Non negative value is required.");
                    return false;
                }
            }

        }
        return true;
    }

    private boolean testInputs() {
        // Custom shapes only require numbers; every other shape also needs positive values.
        switch (shapeType) {
            case CUSTOM_SHAPE:
                if (!(validateInputs(true, false, false))) {
                    return false;
                }
                break;
            default:
                if (!(validateInputs(true, true, true))) {
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {

        // One handler serves the screen buttons and the dialog buttons, because every open*Dialog
        // registers this activity as their listener.
        switch (v.getId()) {
            case R.id.bOffset:
                if (!testInputs()) {
                    return;
                }
                openOffsetDialog();
                break;
            case R.id.bSaveSectionDialogSave:
                // The dialog closes whether or not the save worked; saveSection shows its own
                // toast for unwritable storage.
                EditText et = (EditText) dialog.findViewById(R.id.etFileName);
                if (saveSection(et.getText().toString())) {
                    Toast.makeText(v.getContext(), "Section " + et.getText()
                            + " Successfully Saved.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                break;
            case R.id.bSaveSectionDialogCancel:
                dialog.dismiss();
                break;
            case R.id.bOffsetDialogOk:
                switch (shapeType) {
                    case CUSTOM_SHAPE:
                        if (!(validateInputs(true, false, false))) {
                            return;
                        }
                        break;
                    default:
                        if (!(validateInputs(true, true, true))) {
                            return;
                        }
                        break;
                }
                // When either offset field is not a number, the old dx and dy stay in place and
                // the dialog stays open, but draw still runs.
                if (isTextValid(etXOffset) && isTextValid(etYOffset)) {
                    dx = Double.parseDouble(etXOffset.getText().toString());
                    dy = Double.parseDouble(etYOffset.getText().toString());
                    dialog.dismiss();
                }
                draw();
                break;
            case R.id.bOffsetDialogCancel:
                dialog.dismiss();
                break;
            case R.id.bSetCentroidToOrigin:
                switch (shapeType) {
                    case CUSTOM_SHAPE:
                        if (!(validateInputs(true, false, false))) {
                            return;
                        }
                        break;
                    default:
                        if (!(validateInputs(true, true, true))) {
                            return;
                        }
                        break;
                }
                // With a Centroid origin the centroid already sits at 0,0, so a zero offset keeps
                // it there. Otherwise the shape is rebuilt with no offset (the rotation still
                // applies) and its centroid is negated into the fields.
                if (origin.equals("Centroid")) {
                    etXOffset.setText("0.0");
                    etYOffset.setText("0.0");
                } else {
                    // dx and dy are cleared at once, before Ok is pressed, so cancelling
                    // afterwards leaves them at zero.
                    dx = dy = 0;
                    if (!createShape()) {
                        return;
                    }
                    etXOffset.setText(String.valueOf(-cg[0]));
                    etYOffset.setText(String.valueOf(-cg[1]));
                }
                break;
            case R.id.bRotation:
                if (!testInputs()) {
                    return;
                }
                openRotateDialog();
                break;
            case R.id.bRotateDialogOk:
                switch (shapeType) {
                    case CUSTOM_SHAPE:
                        if (!(validateInputs(true, false, false))) {
                            return;
                        }
                        break;
                    default:
                        if (!(validateInputs(true, true, true))) {
                            return;
                        }
                        break;
                }
                // A rotation that is not a number leaves rotz unchanged and the dialog open, and
                // draw still runs.
                if (isTextValid(etRotate)) {
                    rotz = Double.parseDouble(etRotate.getText().toString());
                    dialog.dismiss();
                }
                draw();
                break;
            case R.id.bRotateDialogCancel:
                dialog.dismiss();
                break;
            case R.id.bCalculate:
                if (!testInputs()) {
                    return;
                }
                // calculate fills the property fields. draw then rebuilds the vertices in their
                // generated order, and those rebuilt vertices are what the results screen
                // receives.
                if (!calculate()) {
                    return;
                }
                draw();
                getResults();
                startResultsActivity();
                break;
            case R.id.glview:
                // A click on the drawing goes back to the dimension picture.
                viewSwitcher.showNext();
                isGlViewVisible = false;
                break;
            case R.id.dimview:
                switch (shapeType) {
                    case CUSTOM_SHAPE:
                        if (!(validateInputs(true, false, false))) {
                            return;
                        }
                        break;
                    default:
                        if (!(validateInputs(true, true, true))) {
                            return;
                        }
                        break;
                }
                // A click on the picture shows the GL view and draws the shape once the fields are
                // valid.
                viewSwitcher.showPrevious();
                isGlViewVisible = true;
                draw();
                glView.invalidate();
                break;
            default:
                break;
        }
    }

    private void startResultsActivity() {
        // Passes the shape, placement, vertices, field values, result lines and row labels to the
        // results screen.
        Intent intent = new Intent(this, Results.class);
        intent.putExtra("SHAPE_TYPE", shapeType);
        intent.putExtra("ORIGIN", origin);
        intent.putExtra("CAPTION", caption);
        intent.putExtra("VERTICES", vertices);
        intent.putExtra("VERTICES0", vertices0);
        intent.putExtra("IN_UNITS", inUnits);
        intent.putExtra("DX", dx);
        intent.putExtra("DY", dy);
        intent.putExtra("ROTZ", rotz);
        intent.putExtra("PARAMS", getShapeParams());
        intent.putStringArrayListExtra("RESULTS", results);
        intent.putStringArrayListExtra("IN_DIMENSIONS", inDimensions);
        startActivity(intent);
    }

    private double[] getShapeParams() {
        // Returns one value per field in etInputs order, with 0 for blank or non-numeric fields;
        // isTextValid still marks those fields with an error.
        double[] params = new double[etInputs.size()];
        for (int i = 0; i < etInputs.size(); i++) {
            if (isTextValid(etInputs.get(i))) {
                params[i] = Double.parseDouble(etInputs.get(i).getText().toString());
            } else {
                params[i] = 0;
            }
        }
        return params;
    }

    private void openSaveSectionDialog() {
        // The Save handler in onClick reads the file name back from this dialog's field.
        dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_filename);
        dialog.setTitle("Save Section");
        dialog.setCancelable(true);
        etFileName = (EditText) dialog.findViewById(R.id.etFileName);
        // The file name is prefilled with getReportName and fully selected so typing replaces it.
        etFileName.setText(getReportName(), BufferType.SPANNABLE);
        etFileName.selectAll();
        Button b = (Button) dialog.findViewById(R.id.bSaveSectionDialogSave);
        b.setOnClickListener(this);
        b = (Button) dialog.findViewById(R.id.bSaveSectionDialogCancel);
        b.setOnClickListener(this);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is forced open for typing into the dialog.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        dialog.show();

    }

    private void openRotateDialog() {
        dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_rotate);
        dialog.setTitle("Rotation");
        dialog.setCancelable(true);
        etRotate = (EditText) dialog.findViewById(R.id.etRotate);
        etRotate.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_CLASS_NUMBER);
        // Prefilled with the current rotation; Ok stores a new value only when it parses as a
        // number.
        etRotate.setText(String.valueOf(rotz), BufferType.SPANNABLE);
        etRotate.selectAll();
        Button b = (Button) dialog.findViewById(R.id.bRotateDialogOk);
        b.setOnClickListener(this);
        b = (Button) dialog.findViewById(R.id.bRotateDialogCancel);
        b.setOnClickListener(this);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        dialog.show();
    }

    private void openOffsetDialog() {
        dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_offset);
        dialog.setTitle("Offset");
        dialog.setCancelable(true);

        // Both offset labels show the input units, because the offset is applied before any
        // conversion.
        tvOffsetUnitsX = (TextView) dialog.findViewById(R.id.tvUnitsX);
        tvOffsetUnitsY = (TextView) dialog.findViewById(R.id.tvUnitsY);

        tvOffsetUnitsX.setText(inUnits.toString().toLowerCase(Locale.ENGLISH));
        tvOffsetUnitsY.setText(inUnits.toString().toLowerCase(Locale.ENGLISH));

        etXOffset = (EditText) dialog.findViewById(R.id.etXOffset);
        etXOffset.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_CLASS_NUMBER);
        // Prefilled with the current offsets; the centroid button can overwrite both fields.
        etXOffset.setText(String.valueOf(dx), BufferType.SPANNABLE);
        etXOffset.selectAll();
        etYOffset = (EditText) dialog.findViewById(R.id.etYOffset);
        etYOffset.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_CLASS_NUMBER);
        etYOffset.setText(String.valueOf(dy));
        Button b = (Button) dialog.findViewById(R.id.bSetCentroidToOrigin);
        b.setOnClickListener(this);
        b = (Button) dialog.findViewById(R.id.bOffsetDialogOk);
        b.setOnClickListener(this);
        b = (Button) dialog.findViewById(R.id.bOffsetDialogCancel);
        b.setOnClickListener(this);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        dialog.show();
    }

    public boolean isValueNonZero(EditText et) {

        // Parses the field and marks it when the value equals 0.
        if (Double.parseDouble(et.getText().toString()) == 0) {
            et.setError("Non null value is required.");
            return false;
        }
        return true;
    }

    public boolean isTextValid(EditText et) {

        // Checks in two steps, first emptiness and then parsing, and each failure leaves its own
        // error mark on the field.
        if (et.getText().toString().length() == 0) {
            et.setError("Value is required.");
            return false;
        }
        try {
            Double.parseDouble(et.getText().toString());
        } catch (NumberFormatException e) {
            et.setError("Numeric value is required.");
            return false;
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Selecting all on focus lets a new value replace the old one as soon as typing starts.
        if (hasFocus) {
            ((EditText) v).selectAll();
        }
    }

    public License getLicense() {
        return license;
    }

    public void setLicense(License license) {
        this.license = license;
    }

    /**
     * Reports a connection whenever the system returns any active network info.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = connectivityManager
                .getActiveNetworkInfo();

        return nf != null;
    }

    @Override
    public void onSoftKeyboardOpened(int h) {

        // Hide unnecessary tool bar.
        lToolBar.setVisibility(View.GONE);

    }

    @Override
    public void onSoftKeyboardClosed() {
        // Brings back the tool bar that onSoftKeyboardOpened hid.
        lToolBar.setVisibility(View.VISIBLE);

    }

}
