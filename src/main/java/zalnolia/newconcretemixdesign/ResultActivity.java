/*
 * Shows a finished concrete mix design and lets the user rework it. The activity reads the mix
 * quantities, specific gravities, aggregate size, sand zone, placing, admixture settings and a
 * list of explanation steps from its launch Intent, fills the result views and plots them on a
 * line chart. Editing the w:C and pressing the change-design button reruns the calculation chosen
 * by the CODE extra. That calculation rewrites fixed slots of designSteps through the shared
 * stepLog buffer, then refreshes the views and the chart. The curve buttons and size spinner feed
 * updateCurveSplit, which divides the coarse weight between two sizes using shares that later
 * recalculations reuse. The options menu saves the figures on screen through MixDatabaseHelper,
 * and the drawer opens other screens, passing designSteps to the calculation view.
 */
package zalnolia.newconcretemixdesign;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.navigation.NavigationView;

import zalnolia.cmdprotottype.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ResultActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Launch values as text, built with "" + value, so a missing key becomes the text "null",
     * which the later Float.parseFloat rejects with NumberFormatException.
     */
    String cementInput, fineInput, coarseInput, waterInput, waterCementInput, cementAdmixtureText, waterAdmixtureText;
    /**
     * Float copies of the current quantities handed to the chart methods; each recalculation
     * overwrites them with rounded figures parsed from the same format it writes to the views.
     */
    float cementValue, fineAggValue, coarseAggValue, waterValue, cementAdmixtureValue, waterAdmixtureValue;
    /**
     * The result views double as the working store: recalculation reads the water figure back from
     * waterResultView, updateCurveSplit reads the coarse figures back from their views, and the
     * save popup stores whatever text these views hold.
     */
    TextView caTitle1View, caTitle2View, adm1TitleView, adm2TitleView, cementResultView, fineResultView, coarseResultView, waterResultView, admixtureResultView, adm2View, minCoarseResultView, currentMaxSizeView;
    /**
     * Editable w:C; its text is parsed before each recalculation and written back afterwards in
     * Java's default double text, so 0.45 stays "0.45".
     */
    EditText wcResultEdit;
    LineChart designChart;
    MixDatabaseHelper designDatabase;
    /**
     * Explanation steps addressed by fixed index: 3 w:C, 4 cement, 5 emptied, 6 cement admixture,
     * 7 coarse ratio, 8 fine ratio, 9 cement volume, 10 water volume, 11 aggregate volume, 12
     * coarse weight plus any split, 13 fine weight. onCreate replaces this empty list with the
     * DESIGN extra, which must hold at least 14 entries or set() throws IndexOutOfBoundsException.
     */
    ArrayList<String> designSteps = new ArrayList<>();
    Button changeDesignButton, curveOneButton, curveTwoButton, curveThreeButton, curveFourButton, getCoarseRatioButton;
    Spinner sizeSpinner;
    ArrayAdapter<CharSequence> sizeAdapter;
    ImageView imageDisplayView;
    LinearLayout doubleCoarseLayout;
    /**
     * Size last picked in the spinner, parsed from its text; getCurvePercent compares it by exact
     * double equality.
     */
    double selectedSize;
    /**
     * Scratch text for the step being written: each writer builds a step here, stores it with
     * designSteps.set and resets it to "". computeCoarseRatio appends to whatever it holds on
     * entry, so it must be empty before that call, as every caller ensures.
     */
    String stepLog;
    /**
     * Launch extras, read directly throughout; if the Intent carries none, onCreate throws
     * NullPointerException at the first lookup.
     */
    Bundle extras;
    /**
     * Intermediate results of the last calculateBaseMix, calculateCementAdmixture or
     * calculateWaterAdmixture run. calculateWaterAndCementAdmixture keeps its cement weight,
     * volumes and aggregate weights in locals, so these fields keep older values after it runs.
     */
    double cementSpgr, coarseSpgr, fineSpgr, coarseAggSize, sandZone, waterCementRatio, cementWeight, aggregateVolume, waterVolume, fineRatio, coarseRatio, cementVolume, fineAggWeight, coarseAggWeight;
    /**
     * Placing mode from the Placing extra; computeCoarseRatio compares it with "PUMPABLE" through
     * a case-sensitive equals on this value, so it must not be null.
     */
    String placing;
    /**
     * Grading curve 1 to 4 chosen with the curve buttons; it starts at 1 to match curveOneButton,
     * which onCreate highlights.
     */
    int curveIndex = 1;
    /**
     * Fractions from 0 to 1 of the coarse weight set by the last updateCurveSplit:
     * smallerSizeShare for the spinner size and maxSizeShare for the maximum size, adding to 1.
     * They stay 0.0 until that method runs, and the recalculations apply them only while
     * minCoarseResultView shows text.
     */
    double smallerSizeShare, maxSizeShare, totalCoarseWeight;
    /**
     * Replaced by each showSavePopup call; the save and cancel listeners dismiss whichever popup
     * this field holds at click time.
     */
    private PopupWindow savePopup;
    /**
     * Root view the save popup is anchored to with showAtLocation.
     */
    ConstraintLayout container;
    /**
     * The activity itself, set in onCreate and used for toasts and the layout inflater.
     */
    Context context;
    /**
     * Two-decimal format shared by the step log, the plain-mix results and updateCurveSplit. Like
     * every format here it writes '.' in any locale, since the shown figures are parsed back.
     */
    NumberFormat numberFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));


    // Coarse aggregate share of the total aggregate volume, corrected for w:C and pumpable placing.
    private double computeCoarseRatio(double wcRatio, int maxSizeOfCoarseAgg, int zoneOfSand, String placing) {
        // The base coarse share comes from maximum size (10, 20 or 40) and sand zone (1 to 4); any
        // other pair leaves it at 0, and the w:C and pumpable steps then adjust from 0.
        double out=0;
        if (maxSizeOfCoarseAgg == 10) {
            if (zoneOfSand == 1) {
                out = 0.44;
            }
            if (zoneOfSand == 2) {
                out = 0.46;
            }
            if (zoneOfSand == 3) {
                out = 0.48;
            }
            if (zoneOfSand == 4) {
                out = 0.50;
            }

        }
        if (maxSizeOfCoarseAgg == 20) {
            if (zoneOfSand == 1) {
                out = 0.60;
            }
            if (zoneOfSand == 2) {
                out = 0.62;
            }
            if (zoneOfSand == 3) {
                out = 0.64;
            }
            if (zoneOfSand == 4) {
                out = 0.66;
            }

        }
        if (maxSizeOfCoarseAgg == 40) {
            if (zoneOfSand == 1) {
                out = 0.69;
            }
            if (zoneOfSand == 2) {
                out = 0.71;
            }
            if (zoneOfSand == 3) {
                out = 0.73;
            }
            if (zoneOfSand == 4) {
                out = 0.75;
            }

        }
        // The base share is logged as a raw double, e.g. "0.62", while the adjusted values below
        // go through the two-decimal format.
        stepLog = stepLog + "For " + maxSizeOfCoarseAgg + "mm Volume of Coarse to Total Aggrigates =" + out + "\n";
        stepLog = stepLog + "This value is for w:C =0.50 our w:C=" + wcRatio + "\n";

        // The correction of 0.01 per 0.05 of w:C above 0.50 is applied pro rata, not in whole
        // steps. Example: size 20 and zone 2 give 0.62; w:C 0.55 gives (0.05/0.05)*0.01 = 0.01, so
        // the share becomes 0.61.
        if (wcRatio > 0.50) {
            stepLog = stepLog + "Decrease Coarse Ratio by 0.01 for every increase of 0.05 in w:C\n";
            stepLog = stepLog + " For " + wcRatio + " there is an increase of :" + numberFormat.format(wcRatio - 0.50) + "\n";
            stepLog = stepLog + "So Decrease Factor=" + numberFormat.format(((wcRatio - 0.50) / 0.05) * 0.01) + "\n";
            stepLog = stepLog + "New Coarse Agg Ratio=" + out + "-" + numberFormat.format(((wcRatio - 0.50) / 0.05) * 0.01) + "=";
            out = out - (((wcRatio - 0.50) / 0.05) * 0.01);
            stepLog = stepLog + numberFormat.format(out) + "\n";
        }
        // Below 0.50 the share rises by the same rule: size 20, zone 2 and w:C 0.47 give
        // (0.03/0.05)*0.01 = 0.006, so 0.62 becomes 0.626. At exactly 0.50 neither branch runs.
        if (wcRatio < 0.50) {
            stepLog = stepLog + "Increase Coarse Ratio by 0.01 for every decrease of 0.05 in w:C\n";
            stepLog = stepLog + " For " + wcRatio + " there is an decrease of :" + numberFormat.format((0.50 - wcRatio)) + "\n";
            stepLog = stepLog + "So Increase Factor=" + numberFormat.format(((0.50 - wcRatio) / 0.05) * 0.01) + "\n";
            stepLog = stepLog + "New Coarse Agg Ratio=" + numberFormat.format(out) + "+" + numberFormat.format(((0.50 - wcRatio) / 0.05) * 0.01) + "=";
            out = out + (((0.50 - wcRatio) / 0.05) * 0.01);
            stepLog = stepLog + numberFormat.format(out) + "\n";
        }
        // The pumpable cut scales the share already corrected for w:C: 0.626 becomes 0.9*0.626 =
        // 0.5634. Any other placing text skips it.
        if (placing.equals("PUMPABLE")) {
            stepLog = stepLog + "\nNow For PUMPABLE Concrete additional 10% will be reduced from Coarse Ratio\n";
            stepLog = stepLog + "Hence New Coarse/Total Ratio=0.9*OLD Coarse Ratio=";
            out =  (0.9 * out);
            stepLog = stepLog + numberFormat.format(out) + "\n";
        }
        // Slot 7 receives the whole ratio explanation, and stepLog is emptied so the caller's next
        // step starts clean. The returned share is not rounded; calculateBaseMix and
        // calculateWaterAndCementAdmixture round it to two decimals themselves.
        designSteps.set(7, stepLog);
        stepLog = "";
        return out;

    }

    /**
     * Three drawer items open screens of this app. Three others open a store page, first through
     * the market: scheme and, if no app handles that (ActivityNotFoundException), through the web
     * address. Store items start their own activity and leave intent null. The drawer closes after
     * any item, and returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent=null;
        if (id == R.id.view_saved) {
            intent = new Intent(this, DesignMixView.class);
        } else if (id == R.id.estimation) {
            intent = new Intent(this, Estimation.class);
        } else if (id == R.id.calculation) {
            intent = new Intent(this, CalculationDisplayActivity.class);
            // The calculation screen reads TYPE. CODE maps to it one to one, except
            // WATERANDCEMENT, which is sent as WATERCEMENT. CODE must be present, or equals is
            // called on null and throws.
            if (extras.get("CODE").equals("NO")) {
                intent.putExtra("TYPE", "NO");
            } else if (extras.get("CODE").equals("WATER")) {
                intent.putExtra("TYPE", "WATER");
            } else if (extras.get("CODE").equals("CEMENT")) {
                intent.putExtra("TYPE", "CEMENT");
            } else if (extras.get("CODE").equals("WATERANDCEMENT")) {
                intent.putExtra("TYPE", "WATERCEMENT");
            } else {
                // Unknown design code: nothing is opened
                intent = null;
            }
            if (intent != null) {
                // Passes the live list, including steps rewritten by recalculation and any split
                // text appended to slot 12.
                intent.putExtra("DESIGNSTEPS", designSteps);
            }
        } else if (id == R.id.qc_labs) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.samplecivil.qclabs")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.samplecivil.qclabs")));
            }
        } else if (id == R.id.bbs) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=samplecivil.barbendingschedule.basic")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=samplecivil.barbendingschedule.basic")));
            }
        } else if (id == R.id.feedback) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=sampledevs.cmdprotottype")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=sampledevs.cmdprotottype")));
            }
        }
        // Only the three screen items reach this point with an intent.
        if (intent != null) {
            startActivity(intent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Each call builds a fresh popup and fresh listeners. On save, the handler picks the admixture
     * columns by CODE, writes one record row and one mix row under the trimmed name, shows a toast
     * and dismisses. Focusable is set after the popup is shown, and update() applies it to the
     * showing popup, which lets the EditText receive keyboard input.
     */
    public void showSavePopup() {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops any layout params on the layout's root, so the
        // popup's size comes only from the WRAP_CONTENT values below.
        View popupView = layoutInflater.inflate(R.layout.save_popup, null);
        savePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Button saveButton = (Button) popupView.findViewById(R.id.saveItem);
        Button cancelButton = (Button) popupView.findViewById(R.id.cancelItem);
        final EditText nameEdit = (EditText) popupView.findViewById(R.id.EnterSaveAsName);
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from switching to full-screen extract mode, so
        // the popup stays visible while the name is typed.
        nameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // PopupWindow.setElevation exists only from API 21, hence the version check; older devices
        // show the popup without elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            savePopup.setElevation(10.0f);
        }
        savePopup.showAtLocation(container, Gravity.CENTER, 0, 0);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePopup.dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name;
                // The branches store the same columns except the two admixture slots after the
                // smaller coarse size. NO leaves both empty, WATER fills the second from
                // admixtureResultView, CEMENT fills the first from it, and WATERANDCEMENT fills
                // the first from admixtureResultView and the second from adm2View. An unknown CODE
                // saves nothing and leaves the popup open.
                if(extras.get("CODE").equals("NO")){
                    // An empty or blank name only shows a toast and keeps the popup open so the
                    // user can type one.
                    if(!nameEdit.getText().toString().trim().equals("")){
                        name= nameEdit.getText().toString().trim();

                        // The record row gets the name, today's date in the device locale's full
                        // date style, the grade and two fixed literals. insertMix stores the view
                        // texts as shown, including split coarse figures and the caTitle2View
                        // label. GRADE, CoarseAggSize and Placing are read with toString, so a
                        // missing key throws NullPointerException before anything is written.
                        designDatabase.insertRecord(name, DateFormat.getDateInstance(DateFormat.FULL).format(new Date()), extras.get("GRADE").toString(), "INDIAN STANDARD", "0");
                        designDatabase.insertMix("" + extras.get("GRADE").toString(), "" + cementResultView.getText().toString(), "" + fineResultView.getText().toString(), "" + coarseResultView.getText().toString(), "" + waterResultView.getText().toString(), "" + wcResultEdit.getText().toString(), "" + minCoarseResultView.getText().toString(), "", "", "" + extras.getString("Placing").toString(), "" + caTitle2View.getText().toString(), "" + extras.get("CoarseAggSize").toString(),
                                name); Toast.makeText(context, "SAVED", Toast.LENGTH_SHORT).show();
                        savePopup.dismiss();
                    }
                    else{
                        Toast.makeText(context, "Enter Name", Toast.LENGTH_SHORT).show();
                    }

                }
                else if(extras.get("CODE").equals("WATER")){
                    if(!nameEdit.getText().toString().trim().equals("")){
                        name= nameEdit.getText().toString().trim();
                        designDatabase.insertRecord(name, DateFormat.getDateInstance(DateFormat.FULL).format(new Date()), extras.get("GRADE").toString(), "INDIAN STANDARD", "0");
                        designDatabase.insertMix("" + extras.get("GRADE").toString(), "" + cementResultView.getText().toString(), "" + fineResultView.getText().toString(), "" + coarseResultView.getText().toString(), "" + waterResultView.getText().toString(), "" + wcResultEdit.getText().toString(), "" + minCoarseResultView.getText().toString(), "", "" + admixtureResultView.getText().toString(), "" + extras.getString("Placing").toString(), "" + caTitle2View.getText().toString(), "" + extras.get("CoarseAggSize").toString(),
                                name); Toast.makeText(context, "SAVED", Toast.LENGTH_SHORT).show();
                        savePopup.dismiss();
                    }
                    else{
                        Toast.makeText(context, "Enter Name", Toast.LENGTH_SHORT).show();
                    }

                }
                else if(extras.get("CODE").equals("CEMENT")){
                    if(!nameEdit.getText().toString().trim().equals("")){
                        name= nameEdit.getText().toString().trim();
                        designDatabase.insertRecord(name, DateFormat.getDateInstance(DateFormat.FULL).format(new Date()), extras.get("GRADE").toString(), "INDIAN STANDARD", "0");
                        designDatabase.insertMix("" + extras.get("GRADE").toString(), "" + cementResultView.getText().toString(), "" + fineResultView.getText().toString(), "" + coarseResultView.getText().toString(), "" + waterResultView.getText().toString(), "" + wcResultEdit.getText().toString(), "" + minCoarseResultView.getText().toString(), "" + admixtureResultView.getText().toString(), "", "" + extras.getString("Placing").toString(), "" + caTitle2View.getText().toString(), "" + extras.get("CoarseAggSize").toString(),
                                name); Toast.makeText(context, "SAVED", Toast.LENGTH_SHORT).show();
                        savePopup.dismiss();
                    }
                    else{
                        Toast.makeText(context, "Enter Name", Toast.LENGTH_SHORT).show();
                    }

                }
                else if(extras.get("CODE").equals("WATERANDCEMENT")){
                    if(!nameEdit.getText().toString().trim().equals("")){
                        name= nameEdit.getText().toString().trim();
                        designDatabase.insertRecord(name, DateFormat.getDateInstance(DateFormat.FULL).format(new Date()), extras.get("GRADE").toString(), "INDIAN STANDARD", "0");
                        // In this branch Placing is concatenated without toString, so a missing
                        // value is stored as the text "null" rather than throwing.
                        designDatabase.insertMix("" + extras.get("GRADE").toString(), "" + cementResultView.getText().toString(), "" + fineResultView.getText().toString(), "" + coarseResultView.getText().toString(), "" + waterResultView.getText().toString(), "" + wcResultEdit.getText().toString(), "" + minCoarseResultView.getText().toString(), "" + admixtureResultView.getText().toString(), "" + adm2View.getText().toString(), "" + extras.getString("Placing"), "" + caTitle2View.getText().toString(), "" + extras.get("CoarseAggSize").toString(),
                                name); Toast.makeText(context, "SAVED", Toast.LENGTH_SHORT).show();
                        savePopup.dismiss();}
                    else{
                        Toast.makeText(context, "Enter Name", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
        savePopup.setFocusable(true);
        savePopup.update();
    }

    // Percentage of the given size for the chosen grading curve and maximum aggregate size.
    public double getCurvePercent(double maxSizeSelected, double sizeOnCurve, int curveNumber){
        // Looks up a percentage from nested tables keyed by maximum size, size on the curve and
        // curve number. A combination not listed returns 0. Example: maximum 40, size 20 and curve
        // 3 give 68, while maximum 20 with size 150 gives 2 for curve 4 only.
        double out = 0;
        // Sizes are matched with exact double equality, so the value must equal one of these
        // literals exactly, as Double.parseDouble of the same decimal text such as "4.75" does.
        if(maxSizeSelected==10){
            if(sizeOnCurve==4.75){
                if(curveNumber==1){
                    out= 30;
                }
                if(curveNumber==2){
                    out= 45;
                }
                if(curveNumber==3){
                    out= 60;
                }
                if(curveNumber==4){
                    out= 75;
                }
            }
            if(sizeOnCurve==2.36){
                if(curveNumber==1){
                    out= 20;
                }
                if(curveNumber==2){
                    out= 33;
                }
                if(curveNumber==3){
                    out= 46;
                }
                if(curveNumber==4){
                    out= 60;
                }
            }
            if(sizeOnCurve==1.18){
                if(curveNumber==1){
                    out= 16;
                }
                if(curveNumber==2){
                    out= 26;
                }
                if(curveNumber==3){
                    out= 37;
                }
                if(curveNumber==4){
                    out= 46;
                }
            }
            if(sizeOnCurve==600){
                if(curveNumber==1){
                    out= 12;
                }
                if(curveNumber==2){
                    out= 19;
                }
                if(curveNumber==3){
                    out= 28;
                }
                if(curveNumber==4){
                    out= 34;
                }
            }
            if(sizeOnCurve==300){
                if(curveNumber==1){
                    out= 4;
                }
                if(curveNumber==2){
                    out= 8;
                }
                if(curveNumber==3){
                    out= 14;
                }
                if(curveNumber==4){
                    out= 20;
                }
            }

        }
        else if(maxSizeSelected==20){
            if(sizeOnCurve==10){
                if(curveNumber==1){
                    out= 45;
                }
                if(curveNumber==2){
                    out= 55;
                }
                if(curveNumber==3){
                    out= 65;
                }
                if(curveNumber==4){
                    out= 75;
                }
            }
            if(sizeOnCurve==4.75){
                if(curveNumber==1){
                    out= 30;
                }
                if(curveNumber==2){
                    out= 35;
                }
                if(curveNumber==3){
                    out= 42;
                }
                if(curveNumber==4){
                    out= 50;
                }
            }
            if(sizeOnCurve==2.36){
                if(curveNumber==1){
                    out= 23;
                }
                if(curveNumber==2){
                    out= 28;
                }
                if(curveNumber==3){
                    out= 35;
                }
                if(curveNumber==4){
                    out= 42;
                }
            }
            if(sizeOnCurve==1.18){
                if(curveNumber==1){
                    out= 16;
                }
                if(curveNumber==2){
                    out= 21;
                }
                if(curveNumber==3){
                    out= 28;
                }
                if(curveNumber==4){
                    out= 35;
                }
            }
            if(sizeOnCurve==600){
                if(curveNumber==1){
                    out= 9;
                }
                if(curveNumber==2){
                    out= 14;
                }
                if(curveNumber==3){
                    out= 21;
                }
                if(curveNumber==4){
                    out= 27;
                }
            }
            if(sizeOnCurve==300){
                if(curveNumber==1){
                    out= 2;
                }
                if(curveNumber==2){
                    out= 3;
                }
                if(curveNumber==3){
                    out= 5;
                }
                if(curveNumber==4){
                    out= 12;
                }
            }
            // For maximum size 20 at this size only curve 4 is listed; curves 1 to 3 return 0.
            if(sizeOnCurve==150){
                if(curveNumber==4){
                    out= 2;
                }
            }
        }
        else if(maxSizeSelected==40){
            if(sizeOnCurve==20){
                if(curveNumber==1){
                    out= 49;
                }
                if(curveNumber==2){
                    out= 60;
                }
                if(curveNumber==3){
                    out= 68;
                }
                if(curveNumber==4){
                    out= 77;
                }
            }
            if(sizeOnCurve==10){
                if(curveNumber==1){
                    out= 36;
                }
                if(curveNumber==2){
                    out= 44;
                }
                if(curveNumber==3){
                    out= 55;
                }
                if(curveNumber==4){
                    out= 65;
                }
            }
            if(sizeOnCurve==4.75){
                if(curveNumber==1){
                    out= 22;
                }
                if(curveNumber==2){
                    out= 35;
                }
                if(curveNumber==3){
                    out= 40;
                }
                if(curveNumber==4){
                    out= 51;
                }
            }
            if(sizeOnCurve==2.36){
                if(curveNumber==1){
                    out= 17;
                }
                if(curveNumber==2){
                    out= 26;
                }
                if(curveNumber==3){
                    out= 32;
                }
                if(curveNumber==4){
                    out= 48;
                }
            }
            if(sizeOnCurve==1.18){
                if(curveNumber==1){
                    out= 12;
                }
                if(curveNumber==2){
                    out= 17;
                }
                if(curveNumber==3){
                    out= 26;
                }
                if(curveNumber==4){
                    out= 31;
                }
            }
            if(sizeOnCurve==600){
                if(curveNumber==1){
                    out= 8;
                }
                if(curveNumber==2){
                    out= 13;
                }
                if(curveNumber==3){
                    out= 18;
                }
                if(curveNumber==4){
                    out= 25;
                }
            }
            if(sizeOnCurve==300){
                if(curveNumber==1){
                    out= 3;
                }
                if(curveNumber==2){
                    out= 7;
                }
                if(curveNumber==3){
                    out= 11;
                }
                if(curveNumber==4){
                    out= 16;
                }
            }
            // For maximum size 40 at this size curve 1 is not listed and returns 0.
            if(sizeOnCurve==150){
                if(curveNumber==2){
                    out= 2;
                }
                if(curveNumber==3){
                    out= 5;
                }
                if(curveNumber==4){
                    out= 7;
                }
            }

        }
        return out;
    }

    /**
     * Plots five points at x indices 0 to 4 with labels CEMENT, FA, CA, WATER and ADM. Each label
     * pairs with the Entry of the same index, so both lists must keep the same order. It also
     * writes the admixture into admixtureResultView as float text, so 40 appears as "40.0". It
     * uses the chart library's index-based Entry(value, xIndex) and LineData(labels, dataSet)
     * constructors.
     */
    public void showCementAdmixtureChart(float cement, float fine, float coarse, float water, float admixture) {
        ArrayList<Entry> yValues = new ArrayList<>();
        yValues.add(new Entry(cement, 0));
        yValues.add(new Entry(fine, 1));
        yValues.add(new Entry(coarse, 2));
        yValues.add(new Entry(water, 3));
        yValues.add(new Entry(admixture, 4));


        // In the recalculation paths this value was just parsed from this same view, so writing it
        // back changes only its format, e.g. "40" becomes "40.0".
        admixtureResultView.setText(""+admixture);
        LineDataSet set1 = new LineDataSet(yValues, "DESIGN VALUES");

        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("CEMENT");
        xVals.add("FA");
        xVals.add("CA");
        xVals.add("WATER");
        xVals.add("ADM.");
        LineData data = new LineData(xVals, set1);
        designChart.setGridBackgroundColor(getResources().getColor(R.color.white));
        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.mainColorOne));
        set1.setColor(getResources().getColor(R.color.mainColorOne));
        set1.setCircleColor(getResources().getColor(R.color.mainColorOne));
        designChart.showContextMenu();
        designChart.setData(data);

        // The x-axis reveal animation lasts 5000 ms.
        designChart.animateX(5000);
    }

    /**
     * Six-point chart for CODE WATERANDCEMENT, with the cement admixture at index 4 and the water
     * admixture at index 5, each also written to its own view as float text. Unlike the five-point
     * charts it sets no colours, so the data set keeps the library defaults.
     */
    public void showBothAdmixtureChart(float cement, float fine, float coarse, float water, float cementAdmixture, float waterAdmixture) {
        ArrayList<Entry> yValues = new ArrayList<>();
        yValues.add(new Entry(cement, 0));
        yValues.add(new Entry(fine, 1));
        yValues.add(new Entry(coarse, 2));
        yValues.add(new Entry(water, 3));
        yValues.add(new Entry(cementAdmixture, 4));
        yValues.add(new Entry(waterAdmixture, 5));

        admixtureResultView.setText(""+cementAdmixture);

        LineDataSet set1 = new LineDataSet(yValues, "DESIGN VALUES");

        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("CEMENT");
        xVals.add("FA");
        xVals.add("CA");
        xVals.add("WATER");
        xVals.add("CEMADM.");
        xVals.add("WATADM.");
        adm2View.setText(""+waterAdmixture);
        LineData data = new LineData(xVals, set1);
        designChart.setGridBackgroundColor(getResources().getColor(R.color.white));
        set1.setDrawFilled(true);
        designChart.setData(data);
        designChart.animateX(5000);
    }

    /**
     * Back first closes an open drawer; only a press with the drawer closed leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the screen from the extras: views and spinner first, then listeners, then the initial
     * figures. The initial figures are shown exactly as passed, with no recalculation. CODE
     * selects the chart and which admixture views appear. CoarseAggSize must be exactly 10, 20 or
     * 40, otherwise no size adapter is created and setDropDownViewResource throws
     * NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // The full-screen window flag hides the status bar for this activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        container = (ConstraintLayout) findViewById(R.id.container);

        extras = getIntent().getExtras();
        designDatabase = new MixDatabaseHelper(this);
        // Replaces the list created with the field by the caller's list; all later set() calls
        // write into this list by index.
        designSteps = extras.getStringArrayList("DESIGN");
        curveOneButton = (Button) findViewById(R.id.CurveOne);
        curveTwoButton = (Button) findViewById(R.id.CurveTwo);
        curveThreeButton = (Button) findViewById(R.id.CurveThree);
        curveFourButton = (Button) findViewById(R.id.CurveFour);
        sizeSpinner = (Spinner) findViewById(R.id.sizeSpinner);
        imageDisplayView = (ImageView)findViewById(R.id.imageDisplay);
        doubleCoarseLayout = (LinearLayout)findViewById(R.id.doublecoarse);
        caTitle1View = (TextView)findViewById(R.id.catitle1);
        caTitle2View = (TextView)findViewById(R.id.catitle2);
        adm1TitleView = (TextView)findViewById(R.id.adm1Title);
        adm2TitleView = (TextView)findViewById(R.id.adm2Title);

        adm2View = (TextView)findViewById(R.id.adm2);
        minCoarseResultView = (TextView) findViewById(R.id.MincoarseResultTv);
        cementResultView = (TextView) findViewById(R.id.cementResultTV);
        fineResultView = (TextView) findViewById(R.id.fineResultTv);
        coarseResultView = (TextView) findViewById(R.id.coarseResultTv);
        waterResultView = (TextView) findViewById(R.id.waterResultTv);
        wcResultEdit = (EditText) findViewById(R.id.wcresultTv);
        admixtureResultView = (TextView) findViewById(R.id.adm);
        getCoarseRatioButton = (Button)findViewById(R.id.GetCoarseRatio);
        // The spinner's entries depend on the maximum size. The selection is reset to the first
        // entry, and that entry's text is parsed into selectedSize, so each entry must be numeric
        // text.
        if(extras.getDouble("CoarseAggSize")==10){
            sizeAdapter = ArrayAdapter.createFromResource(this, R.array.ten, R.layout.spinner_item_layout);
        }
        if(extras.getDouble("CoarseAggSize")==20){
            sizeAdapter  = ArrayAdapter.createFromResource(this, R.array.twenty, R.layout.spinner_item_layout);
        }
        if(extras.getDouble("CoarseAggSize")==40){
            sizeAdapter  = ArrayAdapter.createFromResource(this, R.array.fourty, R.layout.spinner_item_layout);
        }
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(sizeAdapter);
        sizeAdapter.notifyDataSetChanged();
        sizeSpinner.setSelection(0);
        selectedSize = Double.parseDouble(sizeSpinner.getSelectedItem().toString());

        // Curve one starts highlighted to match the default curveIndex of 1.
        curveOneButton.setBackgroundResource(R.color.colorBackground);
        curveOneButton.setTextColor(getResources().getColor(R.color.white));
        // The four curve listeners differ only in the index, the highlighted button and the table
        // image. Each one shows the split row and the image and hides changeDesignButton, so after
        // picking a curve the user must press GetCoarseRatio before recalculating again.
        curveOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleCoarseLayout.setVisibility(View.VISIBLE);
                imageDisplayView.setVisibility(View.VISIBLE);
                curveIndex=1;
                changeDesignButton.setVisibility(View.GONE);
                curveOneButton.setTextColor(getResources().getColor(R.color.white));
                curveTwoButton.setTextColor(getResources().getColor(R.color.black));
                curveThreeButton.setTextColor(getResources().getColor(R.color.black));
                curveFourButton.setTextColor(getResources().getColor(R.color.black));


                curveOneButton.setBackgroundResource(R.color.colorBackground);
                curveTwoButton.setBackgroundResource(R.color.white);
                curveThreeButton.setBackgroundResource(R.color.white);
                curveFourButton.setBackgroundResource(R.color.white);

                // The image follows the maximum size from the extras and is loaded by Glide tied
                // to this activity. For any other size no image is loaded and the view keeps what
                // it had.
                if(extras.getDouble("CoarseAggSize")==10){
                    Glide.with(ResultActivity.this).load(R.drawable.ten_one_table).into(imageDisplayView);
                }
                if(extras.getDouble("CoarseAggSize")==20){
                    Glide.with(ResultActivity.this).load(R.drawable.twenty_one_table).into(imageDisplayView);
                }
                if(extras.getDouble("CoarseAggSize")==40){
                    Glide.with(ResultActivity.this).load(R.drawable.fourty_one_table).into(imageDisplayView);
                }
            }
        });
        curveTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleCoarseLayout.setVisibility(View.VISIBLE);
                imageDisplayView.setVisibility(View.VISIBLE);
                curveIndex=2;
                curveTwoButton.setTextColor(getResources().getColor(R.color.white));
                curveOneButton.setTextColor(getResources().getColor(R.color.black));
                curveThreeButton.setTextColor(getResources().getColor(R.color.black));
                curveFourButton.setTextColor(getResources().getColor(R.color.black));


                changeDesignButton.setVisibility(View.GONE);
                curveTwoButton.setBackgroundResource(R.color.colorBackground);
                curveOneButton.setBackgroundResource(R.color.white);
                curveThreeButton.setBackgroundResource(R.color.white);
                curveFourButton.setBackgroundResource(R.color.white);
                if(extras.getDouble("CoarseAggSize")==10){
                    Glide.with(ResultActivity.this).load(R.drawable.ten_two_table).into(imageDisplayView);
                }
                if(extras.getDouble("CoarseAggSize")==20){
                    Glide.with(ResultActivity.this).load(R.drawable.twenty_two_table).into(imageDisplayView);
                }
                if(extras.getDouble("CoarseAggSize")==40){
                    Glide.with(ResultActivity.this).load(R.drawable.fourty_two_table).into(imageDisplayView);
                }
            }
        });
        curveThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleCoarseLayout.setVisibility(View.VISIBLE);
                imageDisplayView.setVisibility(View.VISIBLE);
                curveIndex=3;
                changeDesignButton.setVisibility(View.GONE);
                curveThreeButton.setTextColor(getResources().getColor(R.color.white));
                curveTwoButton.setTextColor(getResources().getColor(R.color.black));
                curveOneButton.setTextColor(getResources().getColor(R.color.black));
                curveFourButton.setTextColor(getResources().getColor(R.color.black));

                curveThreeButton.setBackgroundResource(R.color.colorBackground);
                curveTwoButton.setBackgroundResource(R.color.white);
                curveOneButton.setBackgroundResource(R.color.white);
                curveFourButton.setBackgroundResource(R.color.white);
                if(extras.getDouble("CoarseAggSize")==10){
                    Glide.with(ResultActivity.this).load(R.drawable.ten_three_table).into(imageDisplayView);
                }
                if(extras.getDouble("CoarseAggSize")==20){
                    Glide.with(ResultActivity.this).load(R.drawable.twenty_three_table).into(imageDisplayView);
                }
                if(extras.getDouble("CoarseAggSize")==40){
                    Glide.with(ResultActivity.this).load(R.drawable.fourty_three_table).into(imageDisplayView);
                }
            }
        });
        curveFourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleCoarseLayout.setVisibility(View.VISIBLE);
                imageDisplayView.setVisibility(View.VISIBLE);
                curveIndex=4;
                changeDesignButton.setVisibility(View.GONE);
                curveFourButton.setTextColor(getResources().getColor(R.color.white));
                curveTwoButton.setTextColor(getResources().getColor(R.color.black));
                curveThreeButton.setTextColor(getResources().getColor(R.color.black));
                curveOneButton.setTextColor(getResources().getColor(R.color.black));

                curveFourButton.setBackgroundResource(R.color.colorBackground);
                curveTwoButton.setBackgroundResource(R.color.white);
                curveThreeButton.setBackgroundResource(R.color.white);
                curveOneButton.setBackgroundResource(R.color.white);
                if(extras.getDouble("CoarseAggSize")==10){
                    Glide.with(ResultActivity.this).load(R.drawable.ten_four_table).into(imageDisplayView);
                }
                if(extras.getDouble("CoarseAggSize")==20){
                    Glide.with(ResultActivity.this).load(R.drawable.twenty_four_table).into(imageDisplayView);
                }
                if(extras.getDouble("CoarseAggSize")==40){
                    Glide.with(ResultActivity.this).load(R.drawable.fourty_four_table).into(imageDisplayView);
                }
            }
        });
        // Applies the chosen curve. It shows changeDesignButton again, reads the spinner, labels
        // both coarse rows, hides the table image and splits the shown coarse weight through
        // updateCurveSplit.
        getCoarseRatioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDesignButton.setVisibility(View.VISIBLE);
                selectedSize = Double.parseDouble(sizeSpinner.getSelectedItem().toString());
                // Concatenating the double leaves a trailing ".0", so 20 shows as "20.0mm.", while
                // the label set below casts to int.
                caTitle1View.setText(""+extras.getDouble("CoarseAggSize")+"mm.");
                caTitle2View.setText(""+selectedSize+"mm.");
                caTitle1View.setVisibility(View.VISIBLE);
                minCoarseResultView.setVisibility(View.VISIBLE);
                imageDisplayView.setVisibility(View.GONE);
                updateCurveSplit(extras.getDouble("CoarseAggSize"), selectedSize, curveIndex);
            }
        });
        currentMaxSizeView = (TextView) findViewById(R.id.CurrentMaxSizeTV);
        // The int cast drops the fraction, so 20.0 shows as "20mm".
        currentMaxSizeView.setText((int) extras.getDouble("CoarseAggSize") + "mm");
        changeDesignButton = (Button) findViewById(R.id.changeDesignBtn);
        // Dispatches the recalculation by CODE; an unknown CODE does nothing once the w:C passes
        // the check.
        changeDesignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each variant parses the w:C first, so a w:C that is not a number, such as a
                // lone ".", changes nothing and gets the empty w:C message.
                try {
                    Double.parseDouble(wcResultEdit.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "ENTER w:C", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Double.parseDouble also rejects "", so the empty-w:C toasts inside the four
                // calculate methods never fire from this button.
                if (extras.get("CODE").equals("NO")) {
                    calculateBaseMix();
                } else if (extras.get("CODE").equals("WATER")) {
                    calculateWaterAdmixture();
                } else if (extras.get("CODE").equals("CEMENT")) {
                    calculateCementAdmixture();
                } else if (extras.get("CODE").equals("WATERANDCEMENT")) {
                    // The four settings are read with toString and parsed, so each key must be
                    // present and numeric. They go in the method's parameter order: water
                    // percentage, water admixture specific gravity, cement percentage, cement
                    // admixture specific gravity.
                    calculateWaterAndCementAdmixture(Double.parseDouble(extras.get("WaterAdmPercentageUsed").toString()), Double.parseDouble(extras.get("SPGRADMWATER").toString()), Double.parseDouble(extras.get("CEMENTADMUSED").toString()), Double.parseDouble(extras.get("CEMENTADMSPGR").toString()));
                }
            }
        });


        // The toggle links the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // the drawer's current open or closed state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        designChart = (LineChart) findViewById(R.id.resultLineChart);

        if(extras.getDouble("CoarseAggSize")==10){
            sizeAdapter = ArrayAdapter.createFromResource(this, R.array.ten, R.layout.spinner_item_layout);
        }
        if(extras.getDouble("CoarseAggSize")==20){
            sizeAdapter  = ArrayAdapter.createFromResource(this, R.array.twenty, R.layout.spinner_item_layout);
        }
        if(extras.getDouble("CoarseAggSize")==40){
            sizeAdapter  = ArrayAdapter.createFromResource(this, R.array.fourty, R.layout.spinner_item_layout);
        }
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(sizeAdapter);
        sizeAdapter.notifyDataSetChanged();
        sizeSpinner.setSelection(0);
        selectedSize = Double.parseDouble(sizeSpinner.getSelectedItem().toString());

        // The initial figures go to the views text for text, and only their float forms reach the
        // chart; a missing key reads as "null" and fails the float parse below.
        cementInput = "" + extras.get("cement");
        fineInput = "" + extras.get("fine");
        coarseInput = "" + extras.get("coarse");
        waterInput = "" + extras.get("water");
        waterCementInput = "" + extras.get("waterCement");
        cementValue = Float.parseFloat(cementInput);
        fineAggValue = Float.parseFloat(fineInput);
        coarseAggValue = Float.parseFloat(coarseInput);
        waterValue = Float.parseFloat(waterInput);
        // The parsed value is not kept, so the call only makes a non-numeric waterCement extra
        // throw here, before anything is shown.
        Float.parseFloat(waterCementInput);
        cementResultView.setText(cementInput);
        fineResultView.setText(fineInput);
        coarseResultView.setText(coarseInput);
        waterResultView.setText(waterInput);
        wcResultEdit.setText(waterCementInput);
        // An empty description leaves the chart without description text.
        designChart.setDescription("");
        // An unknown CODE draws no chart and leaves the admixture views as laid out.
        if (extras.get("CODE").equals("NO")) {
            showBaseChart(cementValue, fineAggValue, coarseAggValue, waterValue);
        } else if (extras.get("CODE").equals("WATER")) {
            waterAdmixtureText = "" + extras.get("Wateradmixture");
            waterAdmixtureValue = Float.parseFloat(waterAdmixtureText);
            showWaterAdmixtureChart(cementValue, fineAggValue, coarseAggValue, waterValue, waterAdmixtureValue);
        } else if (extras.get("CODE").equals("CEMENT")) {
            cementAdmixtureText = "" + extras.get("cementAdmixture");
            cementAdmixtureValue = Float.parseFloat(cementAdmixtureText);
            showCementAdmixtureChart(cementValue, fineAggValue, coarseAggValue, waterValue, cementAdmixtureValue);
        } else if (extras.get("CODE").equals("WATERANDCEMENT")) {
            // Only this branch shows the first admixture title and the second admixture value and
            // relabels both titles.
            adm1TitleView.setVisibility(View.VISIBLE);
            adm1TitleView.setText("Cement Adm.");
            adm2TitleView.setText("Water Adm.");
            adm2View.setVisibility(View.VISIBLE);
            cementAdmixtureText = "" + extras.get("cementAdmixture");
            waterAdmixtureText = "" + extras.get("Wateradmixture");
            cementAdmixtureValue = Float.parseFloat(cementAdmixtureText);
            waterAdmixtureValue = Float.parseFloat(waterAdmixtureText);
            showBothAdmixtureChart(cementValue, fineAggValue, coarseAggValue, waterValue, cementAdmixtureValue, waterAdmixtureValue);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.result, menu);
        return true;
    }

    /**
     * The action_settings item opens the save popup rather than a settings screen; super still
     * runs and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            showSavePopup();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Four-point chart for CODE NO; it leaves the admixture views untouched and sets no colours.
     */
    public void showBaseChart(float cement, float fine, float coarse, float water) {
        ArrayList<Entry> yValues = new ArrayList<>();
        yValues.add(new Entry(cement, 0));
        yValues.add(new Entry(fine, 1));
        yValues.add(new Entry(coarse, 2));
        yValues.add(new Entry(water, 3));

        LineDataSet set1 = new LineDataSet(yValues, "DESIGN VALUES");

        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("CEMENT");
        xVals.add("FA");
        xVals.add("CA");
        xVals.add("WATER");
        LineData data = new LineData(xVals, set1);
        designChart.setGridBackgroundColor(getResources().getColor(R.color.white));
        set1.setDrawFilled(true);
        designChart.showContextMenu();
        designChart.setData(data);

        designChart.animateX(5000);

    }

    /**
     * Same plot as showCementAdmixtureChart, used for CODE WATER, with the water admixture weight
     * as the fifth point.
     */
    public void showWaterAdmixtureChart(float cement, float fine, float coarse, float water, float admixture) {
        ArrayList<Entry> yValues = new ArrayList<>();
        yValues.add(new Entry(cement, 0));
        yValues.add(new Entry(fine, 1));
        yValues.add(new Entry(coarse, 2));
        yValues.add(new Entry(water, 3));
        yValues.add(new Entry(admixture, 4));

        admixtureResultView.setText(""+admixture);
        LineDataSet set1 = new LineDataSet(yValues, "DESIGN VALUES");

        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("CEMENT");
        xVals.add("FA");
        xVals.add("CA");
        xVals.add("WATER");
        xVals.add("ADM.");
        LineData data = new LineData(xVals, set1);
        designChart.setGridBackgroundColor(getResources().getColor(R.color.white));
        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.mainColorOne));
        set1.setColor(getResources().getColor(R.color.mainColorOne));
        set1.setCircleColor(getResources().getColor(R.color.mainColorOne));
        designChart.showContextMenu();
        designChart.setData(data);

        designChart.animateX(5000);
    }

    /**
     * Recalculates a plain mix from the edited w:C and the water figure on screen. Cement is water
     * divided by w:C, and the coarse share comes from computeCoarseRatio rounded to two decimals,
     * with the rest going to fine aggregate. The cement and water volumes are taken out of 1, and
     * the remaining aggregate volume is turned into fine and coarse weights using each share and
     * specific gravity. Results are shown to two decimals.
     */
    public void calculateBaseMix() {
        NumberFormat twoDecimals = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

        cementSpgr = extras.getDouble("SPGRCem");
        coarseSpgr = extras.getDouble("SPGRCoarse");
        fineSpgr = extras.getDouble("SPGRFine");
        coarseAggSize = extras.getDouble("CoarseAggSize");
        sandZone = extras.getDouble("SandZone");
        placing = extras.getString("Placing");
        // Example: water 186 and w:C 0.45 give cement 186 / 0.45 = 413.33. A w:C of 0 divides to
        // Infinity instead of throwing, since these are doubles.
        if (!wcResultEdit.getText().toString().equals("")) {
            waterCementRatio = Double.parseDouble(wcResultEdit.getText().toString());
            stepLog = " " + "\n From Experience Lets Take W:C=" + waterCementRatio;
            designSteps.set(3, stepLog);
            stepLog = "";
            // The water weight is read back from waterResultView rather than from the extras, so
            // it is whatever text that view holds.
            cementWeight = Double.parseDouble(waterResultView.getText().toString()) / waterCementRatio;
            stepLog = stepLog + "Cement=WaterContent/w:C\n";
            stepLog = stepLog + "Cement Content=" + waterResultView.getText().toString() + "/" + waterCementRatio + " = " + numberFormat.format(cementWeight) + "\n\n";
            designSteps.set(4, stepLog);
            designSteps.add(stepLog);
            stepLog = "";
            designSteps.set(5, stepLog);
            designSteps.add(stepLog);
            stepLog = "";
            coarseRatio = computeCoarseRatio(waterCementRatio, (int) coarseAggSize, (int) sandZone, placing);
            // Rounding through format and parse keeps both shares to two decimals: 0.5634 becomes
            // 0.56, and the fine share becomes 0.44, so the two still add to 1.00.
            coarseRatio = Double.parseDouble(twoDecimals.format(coarseRatio));
            stepLog = stepLog + "Fine Agg Ratio=1-Coarse Agg Ratio=";
            fineRatio = 1.00 - coarseRatio;
            stepLog = stepLog + numberFormat.format(fineRatio) + "\n\n";
            designSteps.set(8, stepLog);
            stepLog = "";

            // Each weight becomes an absolute volume by dividing by its specific gravity times
            // 1000, e.g. 413.33 / (3.15*1000) = 0.1312.
            cementVolume = cementWeight / (cementSpgr * 1000);
            stepLog = stepLog + "Vol of Cement= WT OF CEMETN/(SPGR of CEMENT*1000)=";
            stepLog = stepLog + numberFormat.format(cementWeight) + "/(" + numberFormat.format(cementSpgr) + "*1000)=" + numberFormat.format(cementVolume) + "\n";
            designSteps.set(9, stepLog);
            stepLog = "";
            waterVolume = Double.parseDouble(waterResultView.getText().toString()) / 1000;
            stepLog = stepLog + "Vol of Water=Wt of Water/1000=";
            stepLog = stepLog + numberFormat.format(Double.parseDouble(waterResultView.getText().toString())) + "/1000=" + numberFormat.format(waterVolume) + "\n";
            designSteps.set(10, stepLog);
            stepLog = "";
            // Aggregate volume is what is left of 1 after cement and water, e.g. 1 - (0.1312 +
            // 0.186) = 0.6828. Nothing bounds it, so cement and water volumes above 1 make it
            // negative and carry into the weights.
            aggregateVolume = 1.00 - (cementVolume + waterVolume);
            stepLog = stepLog + "TOTAL AGGRIGATE Vol(e) = 1-(Cement+Water)=" + numberFormat.format(aggregateVolume) + "\n";
            designSteps.set(11, stepLog);
            stepLog = "";

            // Fine weight is share * 1000 * specific gravity * aggregate volume, e.g. 0.44 * 1000
            // * 2.65 * 0.6828 = 796.14.
            fineAggWeight = fineRatio * 1000 * fineSpgr * aggregateVolume;
            stepLog = stepLog + "Wt of Fine Aggrigate=e*FineRatio*SPGR*1000=";
            stepLog = stepLog + numberFormat.format(aggregateVolume) + "*" + numberFormat.format(fineRatio) + "*" + numberFormat.format(fineSpgr) + "*1000=" + numberFormat.format(fineAggWeight) + "\n";
            designSteps.set(13, stepLog);
            stepLog = "";

            // Coarse weight uses the same formula, e.g. 0.56 * 1000 * 2.74 * 0.6828 = 1047.69.
            coarseAggWeight = coarseRatio * 1000 * coarseSpgr * aggregateVolume;
            stepLog = stepLog + "Wt of Coarse Aggrigate=e*CoarseRatio*SPGR*1000=";
            stepLog = stepLog + numberFormat.format(aggregateVolume) + "*" + numberFormat.format(coarseRatio) + "*" + numberFormat.format(coarseSpgr) + "*1000=" + numberFormat.format(coarseAggWeight) + "\n";
            // Writing slot 12 replaces any split text that updateCurveSplit appended there
            // earlier.
            designSteps.set(12, stepLog);
            stepLog = "";
            cementResultView.setText("" + twoDecimals.format(cementWeight));
            fineResultView.setText("" + twoDecimals.format(fineAggWeight));
            // With a split on screen, the new coarse weight is divided by the shares from the last
            // updateCurveSplit. Example: 45% for the smaller size turns 1047.69 into 576.23 for
            // the maximum size and 471.46 for the smaller one.
            if (minCoarseResultView.getText().toString().equals("")) {
                coarseResultView.setText("" + twoDecimals.format(coarseAggWeight));
            } else {
                coarseResultView.setText("" + twoDecimals.format(maxSizeShare * coarseAggWeight));
                minCoarseResultView.setText("" + twoDecimals.format(smallerSizeShare * coarseAggWeight));
            }
            wcResultEdit.setText("" + waterCementRatio);
            // The chart gets values parsed back from the two-decimal text, and its coarse point is
            // the whole coarse weight even when the rows show a split.
            cementValue = Float.parseFloat(twoDecimals.format(cementWeight));
            fineAggValue = Float.parseFloat(twoDecimals.format(fineAggWeight));
            coarseAggValue = Float.parseFloat(twoDecimals.format(coarseAggWeight));
            waterValue = Float.parseFloat(waterResultView.getText().toString());
            showBaseChart(cementValue, fineAggValue, coarseAggValue, waterValue);
        } else if (wcResultEdit.getText().toString().equals("")) {
            Toast.makeText(context, "ENTER w:C", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cement-admixture variant. Total cement is water divided by w:C, and the CEMENTADMUSED
     * percent of it becomes admixture and is subtracted from the cement. The admixture's own
     * volume is then taken out of the aggregate volume. Results are shown as whole numbers. The
     * coarse share is left unrounded when the fine share is derived, and both are rounded to two
     * decimals as text only for the weight formulas.
     */
    public void calculateCementAdmixture() {
        cementSpgr = extras.getDouble("SPGRCem");
        coarseSpgr = extras.getDouble("SPGRCoarse");
        fineSpgr = extras.getDouble("SPGRFine");
        coarseAggSize = extras.getDouble("CoarseAggSize");
        sandZone = extras.getDouble("SandZone");
        placing = extras.getString("Placing");
        if (!wcResultEdit.getText().toString().equals("")) {
            DecimalFormat zeroDigits = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.US));
            NumberFormat twoDeci = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
            NumberFormat admixVolumeFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
            waterCementRatio = Double.parseDouble(wcResultEdit.getText().toString());
            stepLog = " " + "\n From Experience Lets Take W:C=" + waterCementRatio;
            designSteps.set(3, stepLog);
            stepLog = "";
            cementWeight = Double.parseDouble(waterResultView.getText().toString()) / waterCementRatio;
            stepLog = stepLog + "Cement=WaterContent/w:C\n";
            stepLog = stepLog + "Cement Content=" + waterResultView.getText().toString() + "/" + waterCementRatio + " = " + twoDeci.format(cementWeight) + "\n\n";
            designSteps.set(4, stepLog);
            designSteps.add(stepLog);
            stepLog = "";
            designSteps.set(5, stepLog);
            String admixPercentText = "" + extras.get("CEMENTADMUSED");
            String admixSpgrText = "" + extras.get("CEMENTADMSPGR");
            // Example: 400 cement at 10 percent gives 40 admixture, whose volume with specific
            // gravity 1.1 is 40 / 1100 = 0.0364; the net cement becomes 360.
            double cementAdmWeight = ((Double.parseDouble(admixPercentText)) / 100) * cementWeight;
            double admixSpgr = Double.parseDouble(admixSpgrText);
            double cementAdmVolume = cementAdmWeight / (admixSpgr * 1000);
            // The admixture text is written from the full cement weight, before the reduction
            // below, and rounded to a whole number.
            admixtureResultView.setText("" + zeroDigits.format(cementWeight * (Double.parseDouble(admixPercentText) / 100)));
            // Order matters: the admixture weight and text above use the full cement, and from
            // here cementWeight holds only the net cement used for the cement volume and the shown
            // result.
            cementWeight = cementWeight - ((Double.parseDouble(admixPercentText) / 100) * cementWeight);
            stepLog = "USING " + admixPercentText + " percent Admixture " + "\n";
            stepLog = stepLog + "Cement Admixture=" + twoDeci.format(cementAdmWeight);
            designSteps.set(6, stepLog);
            stepLog = "";
            coarseRatio = computeCoarseRatio(waterCementRatio, (int) coarseAggSize, (int) sandZone, placing);
            stepLog = stepLog + "Fine Agg Ratio=1-Coarse Agg Ratio=";
            fineRatio = 1.00 - coarseRatio;
            stepLog = stepLog + twoDeci.format(fineRatio) + "\n\n";
            designSteps.set(8, stepLog);
            stepLog = "";
            // The weights below use the shares rounded to two decimals via their text, while the
            // step text formats fineRatio and coarseRatio on its own.
            String fineRatioTo2dp = twoDeci.format(fineRatio);
            String coarseRatioTo2dp = twoDeci.format(coarseRatio);
            cementVolume = cementWeight / (cementSpgr * 1000);
            stepLog = stepLog + "Vol of Cement= WT OF CEMETN/(SPGR of CEMENT*1000)=";
            stepLog = stepLog + twoDeci.format(cementWeight) + "/(" + twoDeci.format(cementSpgr) + "*1000)=" + twoDeci.format(cementVolume) + "\n";

            stepLog = stepLog + "Vol of Admixture= WT OF Admixure/(SPGR *1000)=";
            stepLog = stepLog + admixVolumeFormat.format(cementAdmVolume);
            designSteps.set(9, stepLog);
            stepLog = "";
            waterVolume = Double.parseDouble(waterResultView.getText().toString()) / 1000;
            stepLog = stepLog + "Vol of Water=Wt of Water/1000=";
            stepLog = stepLog + twoDeci.format(Double.parseDouble(waterResultView.getText().toString())) + "/1000=" + twoDeci.format(waterVolume) + "\n";
            designSteps.set(10, stepLog);
            stepLog = "";
            // Three volumes come out of 1 here: net cement, water and cement admixture.
            aggregateVolume = 1.00 - (cementVolume + waterVolume + cementAdmVolume);
            stepLog = stepLog + "TOTAL AGGRIGATE Vol(e) = 1-(CementVol+WaterVol+AdmixtureVol)=" + twoDeci.format(aggregateVolume) + "\n";
            designSteps.set(11, stepLog);
            stepLog = "";
            fineAggWeight = (Double.parseDouble(fineRatioTo2dp)) * 1000 * fineSpgr * aggregateVolume;
            stepLog = stepLog + "Wt of Fine Aggrigate=e*FineRatio*SPGR*1000=";
            stepLog = stepLog + twoDeci.format(aggregateVolume) + "*" + twoDeci.format(fineRatio) + "*" + twoDeci.format(fineSpgr) + "*1000=" + twoDeci.format(fineAggWeight) + "\n";
            designSteps.set(13, stepLog);
            stepLog = "";
            coarseAggWeight = (Double.parseDouble(coarseRatioTo2dp)) * 1000 * coarseSpgr * aggregateVolume;
            stepLog = stepLog + "Wt of Coarse Aggrigate=e*CoarseRatio*SPGR*1000=";
            stepLog = stepLog + twoDeci.format(aggregateVolume) + "*" + twoDeci.format(coarseRatio) + "*" + twoDeci.format(coarseSpgr) + "*1000=" + twoDeci.format(coarseAggWeight) + "\n";
            designSteps.set(12, stepLog);
            stepLog = "";
            cementResultView.setText("" + zeroDigits.format(cementWeight));
            // The water figure is rewritten as a whole number, e.g. 186.4 becomes 186, and later
            // recalculations read that rounded text back.
            waterResultView.setText("" + zeroDigits.format(Double.parseDouble(waterResultView.getText().toString())));
            fineResultView.setText("" + zeroDigits.format(fineAggWeight));
            if (minCoarseResultView.getText().toString().equals("")) {
                coarseResultView.setText("" + zeroDigits.format(coarseAggWeight));
            } else {
                coarseResultView.setText("" + zeroDigits.format(maxSizeShare * coarseAggWeight));
                minCoarseResultView.setText("" + zeroDigits.format(smallerSizeShare * coarseAggWeight));

            }
            wcResultEdit.setText("" + waterCementRatio);
            // Chart values are parsed from the whole-number strings, and the admixture is read
            // back from its view.
            cementValue = Float.parseFloat(zeroDigits.format(cementWeight));
            fineAggValue = Float.parseFloat(zeroDigits.format(fineAggWeight));
            coarseAggValue = Float.parseFloat(zeroDigits.format(coarseAggWeight));
            waterValue = Float.parseFloat(waterResultView.getText().toString());
            cementAdmixtureValue = Float.parseFloat(admixtureResultView.getText().toString());
            showCementAdmixtureChart(cementValue, fineAggValue, coarseAggValue, waterValue, cementAdmixtureValue);
        } else if (wcResultEdit.getText().toString().equals("")) {
            Toast.makeText(context, "ENTER w:C", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Water-admixture variant. The cement is not reduced; the WaterAdmPercentageUsed percent of
     * the cement weight becomes the admixture, and its volume joins the cement and water volumes
     * in the subtraction from 1. Results are shown as whole numbers, with shares rounded to two
     * decimals for the weights as in the cement variant.
     */
    public void calculateWaterAdmixture() {
        cementSpgr = extras.getDouble("SPGRCem");
        coarseSpgr = extras.getDouble("SPGRCoarse");
        fineSpgr = extras.getDouble("SPGRFine");
        coarseAggSize = extras.getDouble("CoarseAggSize");
        sandZone = extras.getDouble("SandZone");
        placing = extras.getString("Placing");
        if (!wcResultEdit.getText().toString().equals("")) {
            DecimalFormat zeroDigits = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.US));
            NumberFormat twoDeci = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
            DecimalFormat threeDigits = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US));
            waterCementRatio = Double.parseDouble(wcResultEdit.getText().toString());
            stepLog = " " + "\n From Experience Lets Take W:C=" + waterCementRatio;
            designSteps.set(3, stepLog);
            stepLog = "";
            cementWeight = Double.parseDouble(waterResultView.getText().toString()) / waterCementRatio;
            stepLog = stepLog + "Cement=WaterContent/w:C\n";
            stepLog = stepLog + "Cement Content=" + waterResultView.getText().toString() + "/" + waterCementRatio + " = " + twoDeci.format(cementWeight) + "\n\n";
            designSteps.set(4, stepLog);
            designSteps.add(stepLog);
            stepLog = "";
            designSteps.set(5, stepLog);
            coarseRatio = computeCoarseRatio(waterCementRatio, (int) coarseAggSize, (int) sandZone, placing);
            stepLog = stepLog + "Fine Agg Ratio=1-Coarse Agg Ratio=";
            fineRatio = 1.00 - coarseRatio;
            stepLog = stepLog + twoDeci.format(fineRatio) + "\n\n";
            designSteps.set(8, stepLog);
            stepLog = "";
            String fineRatioTo2dp = twoDeci.format(fineRatio);
            String coarseRatioTo2dp = twoDeci.format(coarseRatio);
            cementVolume = cementWeight / (cementSpgr * 1000);
            String waterAdmPercentageText = "" + extras.get("WaterAdmPercentageUsed");
            String admixSpgrText = "" + extras.get("SPGRADMWATER");
            stepLog = stepLog + "Vol of Cement= WT OF CEMETN/(SPGR of CEMENT*1000)=";
            stepLog = stepLog + twoDeci.format(cementWeight) + "/(" + twoDeci.format(cementSpgr) + "*1000)=" + twoDeci.format(cementVolume) + "\n";
            designSteps.set(9, stepLog);
            stepLog = "";
            // Example: 400 cement at 1 percent is 4 of admixture; with specific gravity 1.2 its
            // volume is 4 / 1200 = 0.00333, logged to three decimals as 0.003 after the water
            // volume in slot 10.
            double waterAdmVolume = ((Double.parseDouble(waterAdmPercentageText)) / 100) * cementWeight / (Double.parseDouble(admixSpgrText) * 1000);
            waterVolume = Double.parseDouble(waterResultView.getText().toString()) / 1000;
            stepLog = stepLog + "Vol of Water=Wt of Water/1000=";
            stepLog = stepLog + twoDeci.format(Double.parseDouble(waterResultView.getText().toString())) + "/1000=" + twoDeci.format(waterVolume) + "\n";

            stepLog = stepLog + "Vol of Admixture=Wt of ADM/(Sp GR*1000)=";
            stepLog = stepLog + threeDigits.format(waterAdmVolume) + "\n";
            designSteps.set(10, stepLog);
            stepLog = "";
            aggregateVolume = 1.00 - (cementVolume + waterVolume + waterAdmVolume);
            stepLog = stepLog + "TOTAL AGGRIGATE Vol(e) = 1-(CementVol+WaterVol+AdmixtureVol)=" + twoDeci.format(aggregateVolume) + "\n";
            designSteps.set(11, stepLog);
            stepLog = "";
            fineAggWeight = (Double.parseDouble(fineRatioTo2dp)) * 1000 * fineSpgr * aggregateVolume;
            stepLog = stepLog + "Wt of Fine Aggrigate=e*FineRatio*SPGR*1000=";
            stepLog = stepLog + twoDeci.format(aggregateVolume) + "*" + twoDeci.format(fineRatio) + "*" + twoDeci.format(fineSpgr) + "*1000=" + twoDeci.format(fineAggWeight) + "\n";
            designSteps.set(13, stepLog);
            stepLog = "";
            coarseAggWeight = (Double.parseDouble(coarseRatioTo2dp)) * 1000 * coarseSpgr * aggregateVolume;
            stepLog = stepLog + "Wt of Coarse Aggrigate=e*CoarseRatio*SPGR*1000=";
            stepLog = stepLog + twoDeci.format(aggregateVolume) + "*" + twoDeci.format(coarseRatio) + "*" + twoDeci.format(coarseSpgr) + "*1000=" + twoDeci.format(coarseAggWeight) + "\n";
            designSteps.set(12, stepLog);
            stepLog = "";
            cementResultView.setText("" + zeroDigits.format(cementWeight));
            waterResultView.setText("" + zeroDigits.format(Double.parseDouble(waterResultView.getText().toString())));
            fineResultView.setText("" + zeroDigits.format(fineAggWeight));
            // The admixture weight is recomputed from the percentage and rounded to a whole
            // number: 4.0 shows as "4", which showWaterAdmixtureChart then rewrites as "4.0".
            admixtureResultView.setText("" + zeroDigits.format(((Double.parseDouble(waterAdmPercentageText)) / 100) * cementWeight));
            if (minCoarseResultView.getText().toString().equals("")) {
                coarseResultView.setText("" + zeroDigits.format(coarseAggWeight));
            } else {
                coarseResultView.setText("" + zeroDigits.format(maxSizeShare * coarseAggWeight));
                minCoarseResultView.setText("" + zeroDigits.format(smallerSizeShare * coarseAggWeight));
            }
            wcResultEdit.setText("" + waterCementRatio);
            cementValue = Float.parseFloat(zeroDigits.format(cementWeight));
            fineAggValue = Float.parseFloat(zeroDigits.format(fineAggWeight));
            coarseAggValue = Float.parseFloat(zeroDigits.format(coarseAggWeight));
            waterValue = Float.parseFloat(waterResultView.getText().toString());
            waterAdmixtureValue = Float.parseFloat(admixtureResultView.getText().toString());
            showWaterAdmixtureChart(cementValue, fineAggValue, coarseAggValue, waterValue, waterAdmixtureValue);
        } else if (wcResultEdit.getText().toString().equals("")) {
            Toast.makeText(context, "ENTER w:C", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Variant for both admixtures, with their settings passed in. The cement admixture is a
     * percentage of total cement and is subtracted from it. The water admixture is a percentage of
     * net cement plus cement admixture, which equals the total cement. All four volumes come out
     * of 1, and results are shown to one decimal.
     */
    public void calculateWaterAndCementAdmixture(double waterAdmPercent, double waterAdmixSpgr, double cemAdmPercent, double cemAdmixSpgr) {
        NumberFormat threeDigits = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US));
        cementSpgr = extras.getDouble("SPGRCem");
        coarseSpgr = extras.getDouble("SPGRCoarse");
        fineSpgr = extras.getDouble("SPGRFine");
        coarseAggSize = extras.getDouble("CoarseAggSize");
        sandZone = extras.getDouble("SandZone");
        placing = extras.getString("Placing");
        NumberFormat twoDeci = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        NumberFormat oneDecimal = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
        // This variant checks for an empty w:C first and returns; the specific gravities, size,
        // zone and placing are already copied into fields by then.
        if (wcResultEdit.getText().toString().equals("")) {
            Toast.makeText(context, "ENTER w:C", Toast.LENGTH_SHORT).show();
            return;
        }
        waterCementRatio = Double.parseDouble(wcResultEdit.getText().toString());
        stepLog = " " + "\n From Experience Lets Take W:C=" + waterCementRatio;
        designSteps.set(3, stepLog);
        stepLog = "";
        // The coarse ratio is computed before the cement here, so slot 7 is written before slot 4.
        // Slots are addressed by index, so the order of writes does not change the steps shown.
        coarseRatio = computeCoarseRatio(waterCementRatio, (int) coarseAggSize, (int) sandZone, placing);
        stepLog = stepLog + "Fine Agg Ratio=1-Coarse Agg Ratio=";
        fineRatio = 1.00 - coarseRatio;
        stepLog = stepLog + twoDeci.format(fineRatio) + "\n\n";
        designSteps.set(8, stepLog);
        stepLog = "";
        double waterWeight = Double.parseDouble(waterResultView.getText().toString());
        // Both shares are rounded to two decimals after the fine share is taken from the unrounded
        // coarse share: 0.5634 and 0.4366 become 0.56 and 0.44.
        coarseRatio = Double.parseDouble(twoDeci.format(coarseRatio));
        fineRatio = Double.parseDouble(twoDeci.format(fineRatio));
        double totalCementWeight = waterWeight / waterCementRatio;
        stepLog = stepLog + "Cement=WaterContent/w:C\n";
        stepLog = stepLog + "Cement Content=" + waterResultView.getText().toString() + "/" + waterCementRatio + " = " + twoDeci.format(totalCementWeight) + "\n\n";
        designSteps.set(4, stepLog);
        stepLog = "";
        designSteps.set(5, stepLog);
        designSteps.add(stepLog);
        // Example: water 186 and w:C 0.45 give 413.33 in total. At 5 percent the cement admixture
        // is 20.67 and the net cement 392.67, and a 0.8 percent water admixture is 0.008 * 413.33
        // = 3.31.
        double cemAdmWeight = (totalCementWeight * cemAdmPercent) / 100;
        double netCementWeight = totalCementWeight - cemAdmWeight;
        double waterAdmWeight = (waterAdmPercent / 100) * (netCementWeight + cemAdmWeight);
        stepLog = "USING " + cemAdmPercent + " percent Admixture " + "\n";
        stepLog = stepLog + "Cement Admixture=" + twoDeci.format(cemAdmWeight);
        designSteps.set(6, stepLog);
        stepLog = "";
        cementResultView.setText("" + oneDecimal.format(netCementWeight));
        admixtureResultView.setText("" + oneDecimal.format(cemAdmWeight));
        waterResultView.setText("" + oneDecimal.format(waterWeight));
        // Declared locally, as are the water volume, aggregate volume and both aggregate weights
        // below, so the fields of the same names are not updated by this method.
        double cementVolume =netCementWeight / (cementSpgr * 1000);
        double cemAdmVolume = cemAdmWeight / (cemAdmixSpgr * 1000);
        stepLog = stepLog + "Vol of Cement= WT OF CEMETN/(SPGR of CEMENT*1000)=";
        stepLog = stepLog + twoDeci.format(netCementWeight) + "/(" + twoDeci.format(cementSpgr) + "*1000)=" + twoDeci.format(cementVolume) + "\n";
        stepLog = stepLog + "Vol of Cement Admixture= WT OF Admixure/(SPGR *1000)=";
        stepLog = stepLog + threeDigits.format(cemAdmVolume);
        designSteps.set(9, stepLog);
        stepLog = "";
        double waterVolume = waterWeight / 1000;
        double waterAdmVolume = waterAdmWeight / (waterAdmixSpgr * 1000);
        stepLog = stepLog + "Vol of Water=Wt of Water/1000=";
        stepLog = stepLog + twoDeci.format(waterWeight) + "/1000=" + twoDeci.format(waterVolume) + "\n";
        stepLog = stepLog + "Vol of Water Admixture=Wt of ADM/(Sp GR*1000)=";
        stepLog = stepLog + threeDigits.format(waterAdmVolume) + "\n";
        designSteps.set(10, stepLog);
        stepLog = "";
        // All four volumes come out of 1 with no lower bound, so a remainder below zero would give
        // negative aggregate weights.
        double aggregateVolume = 1.00 - (waterVolume + cementVolume + waterAdmVolume + cemAdmVolume);
        stepLog = stepLog + "TOTAL AGGRIGATE Vol(e) = 1-(CementVol+WaterVol+AdmixtureVol)=" + twoDeci.format(aggregateVolume) + "\n";
        designSteps.set(11, stepLog);
        stepLog = "";
        // Scaling by 1000 once serves both weights: coarse is specific gravity * 1000 * aggregate
        // volume * coarse share, the same formula as in the other variants.
        double scaledAggregateVolume = 1000 * aggregateVolume;
        double coarseAggWeight = extras.getDouble("SPGRCoarse") * scaledAggregateVolume * coarseRatio;
        stepLog = stepLog + "Wt of Coarse Aggrigate=e*CoarseRatio*SPGR*1000=";
        stepLog = stepLog + twoDeci.format(aggregateVolume) + "*" + twoDeci.format(coarseRatio) + "*" + twoDeci.format(coarseSpgr) + "*1000=" + twoDeci.format(coarseAggWeight) + "\n";
        designSteps.set(12, stepLog);
        stepLog = "";
        double fineAggWeight = scaledAggregateVolume * extras.getDouble("SPGRFine") * fineRatio;
        stepLog = stepLog + "Wt of Fine Aggrigate=e*FineRatio*SPGR*1000=";
        stepLog = stepLog + twoDeci.format(aggregateVolume) + "*" + twoDeci.format(fineRatio) + "*" + twoDeci.format(fineSpgr) + "*1000=" + twoDeci.format(fineAggWeight) + "\n";
        designSteps.set(13, stepLog);
        stepLog = "";
        // This path writes one-decimal text, and the chart values below are parsed back from it.
        fineResultView.setText("" + oneDecimal.format(fineAggWeight));
        if (minCoarseResultView.getText().toString().equals("")) {
            coarseResultView.setText("" + oneDecimal.format(coarseAggWeight));
        } else {
            coarseResultView.setText("" + oneDecimal.format(maxSizeShare * coarseAggWeight));
            minCoarseResultView.setText("" + oneDecimal.format(smallerSizeShare * coarseAggWeight));
        }
        adm2View.setText("" + oneDecimal.format(waterAdmWeight));
        cementValue = Float.parseFloat(oneDecimal.format(netCementWeight));
        fineAggValue = Float.parseFloat(oneDecimal.format(fineAggWeight));
        coarseAggValue = Float.parseFloat(oneDecimal.format(coarseAggWeight));
        // The water, cement admixture and water admixture values are read back from the views just
        // written.
        waterValue = Float.parseFloat(waterResultView.getText().toString());
        cementAdmixtureValue = Float.parseFloat(admixtureResultView.getText().toString());
        waterAdmixtureValue = Float.parseFloat(adm2View.getText().toString());
        showBothAdmixtureChart(cementValue, fineAggValue, coarseAggValue, waterValue, cementAdmixtureValue, waterAdmixtureValue);

    }

    /**
     * Splits the whole coarse weight shown (coarseResultView, plus minCoarseResultView once a
     * split is shown) between two sizes. The curve percentage goes to sizeOnCurve in
     * minCoarseResultView, and the rest goes to the maximum size in coarseResultView. Example:
     * maximum 20, size 10 and curve 2 give 55%, so 1200 becomes 660.00 and 540.00.
     */
    public void updateCurveSplit(double maxSizeSelected, double sizeOnCurve, int curveNumber){
        // The percentage comes from getCurvePercent; a combination not in its table gives 0, which
        // leaves the whole weight on the maximum size.
        smallerSizeShare = getCurvePercent(maxSizeSelected, sizeOnCurve, curveNumber);
        maxSizeShare= 100.0-smallerSizeShare;
        // The log takes the percentage before it becomes a fraction, with no space before the
        // size, e.g. "We Use 55.0 percent10.0mm".
        stepLog = "For Curve " + curveNumber + " We Use " + smallerSizeShare + " percent" + sizeOnCurve + "mm" + " \n";
        smallerSizeShare = (smallerSizeShare / 100);
        maxSizeShare = (maxSizeShare/ 100);
        // The total is the whole coarse weight on screen: with a split already shown, both sizes
        // together, so a second split divides the whole weight again.
        totalCoarseWeight = Double.parseDouble(coarseResultView.getText().toString());
        if (!minCoarseResultView.getText().toString().equals("")) {
            totalCoarseWeight = Double.parseDouble(numberFormat.format(totalCoarseWeight + Double.parseDouble(minCoarseResultView.getText().toString())));
        }
        // Each part is formatted to two decimals on its own from the same total, e.g. 0.55 * 1200
        // = 660.00 and 0.45 * 1200 = 540.00.
        minCoarseResultView.setText(""+numberFormat.format(smallerSizeShare * totalCoarseWeight));
        coarseResultView.setText(""+numberFormat.format(maxSizeShare * totalCoarseWeight));
        // The log lines show the shares as fractions, e.g. "10.0=1200.0*0.55=660.00".
        stepLog = stepLog + sizeOnCurve + "=" + totalCoarseWeight + "*" + smallerSizeShare + "=" + minCoarseResultView.getText() + "\n";
        stepLog = stepLog + maxSizeSelected + "=" + totalCoarseWeight + "*" + maxSizeShare + "=" + coarseResultView.getText() + "\n";
        // The split text is appended to slot 12 after the coarse weight step. A later split
        // appends again, and a recalculation replaces slot 12 entirely.
        designSteps.set(12, designSteps.get(12) + stepLog);
        stepLog = "";
    }

}
