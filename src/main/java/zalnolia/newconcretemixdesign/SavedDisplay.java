/*
 * Shows one saved mix record, charts its quantities and lets the user correct the aggregate and
 * water amounts for moisture. onCreate looks up the record by the "UNIQUEID" extra, writes its
 * numbers into text views and caches them in float fields. It then draws a line chart whose form
 * depends on which admixture columns are filled. The options menu opens a popup that collects
 * moisture and absorption percentages and passes them, with quantities parsed back from the text
 * views, to applyMoistureCorrection, which rewrites those views in place. The text views are the
 * shared state: each correction reads whatever the previous step displayed.
 */
package zalnolia.newconcretemixdesign;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import zalnolia.cmdprotottype.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SavedDisplay extends AppCompatActivity {

    /**
     * The result views also serve as stored values, because the correction and the coarse share
     * are parsed from their text. Each must hold a plain number, except the second coarse view,
     * which may be empty when the record has no second fraction.
     */
    TextView admText,aggregateTitleOne,aggregateTitleTwo,
                    minCoarseResultText,cementResultText,fineResultText,coarseResultText,waterResultText,
                    wcResultText,adm1Title,adm2Title,adm2Text;

    /**
     * Chart inputs taken from the record; after onCreate, coarseValue holds the sum of both coarse
     * fractions when a second one exists.
     */
    float cementAdmValue,cementValue,fineValue,coarseValue,waterValue,waterAdmValue;
    /**
     * Set to this activity in onCreate; used to get the inflater service and to show toasts.
     */
    Context context;
    NumberFormat numberFormat;
    LineChart resultChart;

    private PopupWindow settingsPopup;

    MixDatabaseHelper dbHelper;
    /**
     * Anchor view for showing the popup at the screen centre.
     */
    ConstraintLayout container;
    Toolbar toolbar;


    /**
     * Builds a new popup on every call. All four fields must hold numbers before the correction
     * runs.
     */
    public void showSettingsPopup(){

        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's size comes only from the wrap-content sizes
        // passed to PopupWindow.
        View mView = inflater.inflate(R.layout.moisture_correction,null);
        settingsPopup=new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button moistureCorrectionBtn=(Button)mView.findViewById(R.id.MoistureCorrectionBtn);
        Button btnCancel=(Button)mView.findViewById(R.id.CancelBtn);
        final EditText absorptionFineET=(EditText)mView.findViewById(R.id.absorptionFineTV);
        final EditText absorptionCoarseET=(EditText)mView.findViewById(R.id.absorptionCoarseTV);
        final EditText moistureFineET=(EditText)mView.findViewById(R.id.moistureFineTV);
        final EditText moistureCoarseET=(EditText)mView.findViewById(R.id.moistureCoarseTV);

        // setElevation exists only from API level 21, so on older devices the popup gets no
        // elevation.
        if(Build.VERSION.SDK_INT>=21){
            settingsPopup.setElevation(10.0f);
        }

        // Shown before the buttons get listeners. Taps are handled on the UI thread only after
        // this method returns, so the listeners are in place in time.
        settingsPopup.showAtLocation(container, Gravity.CENTER,0,0);

        moistureCorrectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty text in any of the four fields stops the correction and leaves the
                // popup open so the user can fill it.
                if(absorptionFineET.getText().toString().equals("")||
                        absorptionCoarseET.getText().toString().equals("")||
                        moistureFineET.getText().toString().equals("")||
                        moistureCoarseET.getText().toString().equals("")){

                    Toast.makeText(SavedDisplay.this,"ENTER ALL VALUES",Toast.LENGTH_SHORT).show();
                }
                else{

                    // Moisture and absorption are entered as percentages. Coarse, fine and water
                    // are read back from the displayed text, so a second correction starts from
                    // already corrected numbers. A field that is not a number, such as a lone
                    // ".", gets the same message as an empty one.
                    try {
                        applyMoistureCorrection(Double.parseDouble(moistureCoarseET.getText().toString()),Double.parseDouble(moistureFineET.getText().toString()),
                                Double.parseDouble(absorptionCoarseET.getText().toString()),Double.parseDouble(absorptionFineET.getText().toString()),
                                Double.parseDouble(coarseResultText.getText().toString()),Double.parseDouble(fineResultText.getText().toString()),
                                Double.parseDouble(waterResultText.getText().toString()));
                    } catch (NumberFormatException e) {
                        Toast.makeText(SavedDisplay.this,"ENTER ALL VALUES",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The popup closes only after a correction succeeds; both error paths keep it
                    // open with the entered values.
                    settingsPopup.dismiss();
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPopup.dismiss();
            }
        });

        // Focusable is set after the popup is shown, and update applies the change to the showing
        // popup so its fields can take keyboard input.
        settingsPopup.setFocusable(true);
        settingsPopup.update();
    }

    /**
     * Scales each aggregate up by its moisture percentage and adds to the water each aggregate's
     * absorption minus moisture, as a percent of its mass. Example: fine 600 at 2% moisture and 1%
     * absorption, coarse 1200 at 1% and 0.5%, water 180. The water change is 600*(1-2)/100 +
     * 1200*(0.5-1)/100 = -12, so the views become water 168.00, fine 612.00 and coarse 1212.00.
     */
    public void applyMoistureCorrection(double moistureContentCoarse, double moistureContentFine, double absorptionCoarse,
                                        double absorptionFine, double coarseResult,double fineResult, double waterResult){

        // US symbols keep "." as the decimal separator, so a later correction can parse the text
        // again with Double.parseDouble. The "#0.00" pattern always shows two decimals, for
        // example 612 as "612.00".
        numberFormat= new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        // Fine aggregate is corrected the same way in both branches.
        double freshFine=(1+(moistureContentFine/100))*fineResult;
        double finalWater,freshCoarse,freshMinCoarse,correctedCoarse,totalCoarse;

        // An empty second coarse view means there is a single coarse fraction. Otherwise both
        // fractions are corrected as one total and then split again.
        if (minCoarseResultText.getText().toString().equals("")) {

            double moistureCorrectionWater=(fineResult*(absorptionFine-moistureContentFine)/100)+(coarseResult*(absorptionCoarse-moistureContentCoarse)/100);
            finalWater=waterResult+moistureCorrectionWater;

            fineResultText.setText(""+numberFormat.format(freshFine));
            freshCoarse=coarseResult*(1+(moistureContentCoarse/100));
            coarseResultText.setText(""+numberFormat.format(freshCoarse));
            waterResultText.setText(""+numberFormat.format(finalWater));
        }
        else{

            if(minCoarseResultText.getText().toString().equals("")){
                return;
            }
            else {

                // Example: coarse 720 and a second fraction of 480 give a total of 1200. At 1%
                // moisture the fresh total is 1212, and with a share of 0.40 the views become
                // 727.20 and 484.80.
                double minCoarse = Double.parseDouble(minCoarseResultText.getText().toString());
                totalCoarse=coarseResult+minCoarse;
                freshCoarse=totalCoarse*(1+(moistureContentCoarse/100));
                // computeSecondCoarseShare reads the displayed coarse texts, so it must run before
                // they are overwritten below.
                double secondCoarseShare=computeSecondCoarseShare();
                // Coarse absorption and moisture apply to the combined total, for example
                // 1200*(0.5-1)/100 = -6.
                double moistureCorrectionWater=(fineResult*(absorptionFine-moistureContentFine)/100)+(totalCoarse*(absorptionCoarse-moistureContentCoarse)/100);
                finalWater=waterResult+moistureCorrectionWater;


                fineResultText.setText(""+numberFormat.format(freshFine));
                // The two parts are the share and one minus the share of the same fresh total, so
                // they add back to that total even though the share is rounded.
                freshMinCoarse=freshCoarse*secondCoarseShare;
                correctedCoarse=freshCoarse*(1-secondCoarseShare);

                coarseResultText.setText(""+numberFormat.format(correctedCoarse));
                minCoarseResultText.setText(""+numberFormat.format(freshMinCoarse));
                waterResultText.setText(""+numberFormat.format(finalWater));
            }
        }
    }

    /**
     * Returns the second coarse fraction's part of the displayed coarse total, rounded to two
     * decimals by formatting and parsing. For 480 and 720 it returns 480/1200 = 0.40, and for 1
     * and 2 it returns 0.33. Both views must hold numbers when it is called.
     */
    public double computeSecondCoarseShare(){

        double minCoarseValue,ratio;
        double totalValue;

        numberFormat=new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        minCoarseValue=Double.parseDouble(minCoarseResultText.getText().toString());
        totalValue=Double.parseDouble(coarseResultText.getText().toString())+minCoarseValue;
        ratio=minCoarseValue/totalValue;

        return Double.parseDouble(numberFormat.format(ratio));
    }

    /**
     * Draws five points (cement, fine, coarse, water and one admixture) at x indexes 0 to 4 with
     * matching axis labels, filled and drawn in the main colour. Each setData replaces the chart's
     * previous data, so only the last chart drawn in onCreate stays on screen.
     */
    public void showAdmixtureChart(float cementValue, float fineValue,float coarseValue, float waterValue,
                                   float admixtureValue){

        ArrayList<Entry> valueSetOne=new ArrayList<Entry>();
        valueSetOne.add(new Entry(cementValue,0));
        valueSetOne.add(new Entry(fineValue,1));
        valueSetOne.add(new Entry(coarseValue,2));
        valueSetOne.add(new Entry(waterValue,3));
        valueSetOne.add(new Entry(admixtureValue,4));

        // Rewrites the admixture view with the float's string form, so a stored "2" shows as
        // "2.0".
        admText.setText(""+admixtureValue);
        LineDataSet barDataSet = new LineDataSet(valueSetOne, "DESIGN VALUES");

        ArrayList<String> xAxis=new ArrayList<String>();
        xAxis.add("CEMENT");
        xAxis.add("FA");
        xAxis.add("CA");
        xAxis.add("WATER");
        xAxis.add("ADM.");

        LineData data = new LineData(xAxis, barDataSet);
        resultChart.setGridBackgroundColor(getResources().getColor(R.color.white));
        barDataSet.setDrawFilled(true);
        barDataSet.setFillColor(getResources().getColor(R.color.mainColorOne));
        barDataSet.setColor(getResources().getColor(R.color.mainColorOne));
        barDataSet.setCircleColor(getResources().getColor(R.color.mainColorOne));
        resultChart.showContextMenu();
        resultChart.setData(data);
        // The line is animated in along the x axis over 5000 ms.
        resultChart.animateX(5000);
    }

    /**
     * Six-point form used for a record with both admixtures. The first admixture goes to admText
     * and the second to adm2Text, and no colours are set on this series.
     */
    public void showCementWaterAdmixtureChart(float cementValue,float fineValue,float coarseValue,float waterValue,
                                              float cementAdmixtureValue,float waterAdmixtureValue){

        ArrayList<Entry> admixtureValueSetTwo=new ArrayList<Entry>();
        admixtureValueSetTwo.add(new Entry(cementValue,0));
        admixtureValueSetTwo.add(new Entry(fineValue,1));
        admixtureValueSetTwo.add(new Entry(coarseValue,2));
        admixtureValueSetTwo.add(new Entry(waterValue,3));
        admixtureValueSetTwo.add(new Entry(cementAdmixtureValue,4));
        admixtureValueSetTwo.add(new Entry(waterAdmixtureValue,5));

        admText.setText(""+cementAdmixtureValue);
        LineDataSet barDataSetForCoarse= new LineDataSet(admixtureValueSetTwo,"DESIGN VALUES");

        ArrayList<String> axis=new ArrayList<String>();
        axis.add("CEMENT");
        axis.add("FA");
        axis.add("CA");
        axis.add("WATER");
        axis.add("CEMADM.");
        axis.add("WATADM.");

        adm2Text.setText(""+waterAdmixtureValue);
        // Labels and entries line up by index: label i names the entry with x index i.
        LineData resultData = new LineData(axis, barDataSetForCoarse);
        resultChart.setGridBackgroundColor(getResources().getColor(R.color.white));
        barDataSetForCoarse.setDrawFilled(true);
        resultChart.setData(resultData);
        resultChart.animateX(5000);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Hide Notification bar
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

        setContentView(R.layout.activity_saved_display);

         container=(ConstraintLayout)findViewById(R.id.container);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        resultChart=(LineChart)findViewById(R.id.resultLineChart);
        // An empty description leaves the chart's description text blank.
        resultChart.setDescription("");

        context=this;
        dbHelper=new MixDatabaseHelper(this);
        Bundle extras=getIntent().getExtras();

        aggregateTitleOne=(TextView)findViewById(R.id.catitle1);
        aggregateTitleTwo=(TextView)findViewById(R.id.catitle2);
        adm1Title=(TextView)findViewById(R.id.adm1Title);
        adm2Title=(TextView)findViewById(R.id.adm2Title);
        adm2Text=(TextView)findViewById(R.id.adm2);
        minCoarseResultText=(TextView)findViewById(R.id.MincoarseResultTv);
        cementResultText=(TextView)findViewById(R.id.cementResultTV);
        fineResultText=(TextView)findViewById(R.id.fineResultTv);
        coarseResultText=(TextView)findViewById(R.id.coarseResultTv);
        waterResultText=(TextView)findViewById(R.id.waterResultTv);
        wcResultText=(TextView)findViewById(R.id.wcresultTv);
        admText=(TextView)findViewById(R.id.adm);

        TextView currentMaxSizeText=(TextView)findViewById(R.id.CurrentMaxSizeTV);


        // The extra must name a stored unique id. Each matching row rewrites all the views, so if
        // several rows match, the last one stays on screen.
        Cursor cursor=dbHelper.queryByUniqueId(extras.getString("UNIQUEID"));
        while(cursor.moveToNext()) {

            cementResultText.setText(cursor.getString(1));
            coarseResultText.setText(cursor.getString(3));
            fineResultText.setText(cursor.getString(2));
            waterResultText.setText(cursor.getString(4));
            wcResultText.setText(cursor.getString(5));

            // These columns must hold plain decimal numbers, because they are parsed from the view
            // text.
            cementValue=Float.parseFloat(cementResultText.getText().toString());
            fineValue=Float.parseFloat(fineResultText.getText().toString());
            coarseValue=Float.parseFloat(coarseResultText.getText().toString());
            waterValue=Float.parseFloat(waterResultText.getText().toString());

            // The first chart uses the single coarse value; it is redrawn below when a second
            // fraction exists.
            showMixChart(cementValue,fineValue,coarseValue,waterValue);

            // An empty string in column 6 marks a record with no second coarse fraction. The view
            // is then left as the layout set it, and applyMoistureCorrection treats an empty view
            // as no second fraction.
            if(!cursor.getString(6).equals("")){

                aggregateTitleOne.setVisibility(View.VISIBLE);
                aggregateTitleTwo.setText(cursor.getString(10));
                minCoarseResultText.setText(cursor.getString(6));
                minCoarseResultText.setVisibility(View.VISIBLE);
                aggregateTitleOne.setText(cursor.getString(11)+"mm");

                // Example: coarse 720 and a second fraction of 480 are charted as a single coarse
                // point of 1200.
                coarseValue=Float.parseFloat(coarseResultText.getText().toString())+Float.parseFloat(minCoarseResultText.getText().toString());
                showMixChart(cementValue,fineValue,coarseValue,waterValue);
            }

            // Columns 7 and 8 select the chart. Only 7 filled gives showAdmixtureChart, only 8
            // gives showColoredAdmixtureChart, and both give showCementWaterAdmixtureChart. When
            // neither is filled, the plain mix chart stays.
            if(!cursor.getString(7).equals("")){

                if(cursor.getString(8).equals("")){

                    admText.setText(cursor.getString(7));
                    cementAdmValue=Float.parseFloat(admText.getText().toString());
                    showAdmixtureChart(cementValue,fineValue,coarseValue,waterValue,cementAdmValue);
                }
            }

            if(!cursor.getString(8).equals("")){

                if(cursor.getString(7).equals("")){

                    admText.setText(cursor.getString(8));
                    waterAdmValue=Float.parseFloat(admText.getText().toString());
                    // The column 8 value is stored in waterAdmValue but charted under the single
                    // "ADM." label.
                    showColoredAdmixtureChart(cementValue,fineValue,coarseValue,waterValue,waterAdmValue);
                }
            }

            // With both columns filled, the titles name each admixture and the second value view
            // is made visible.
            if(!cursor.getString(8).equals("")){

                if(!cursor.getString(7).equals("")){

                    adm1Title.setVisibility(View.VISIBLE);
                    adm2Text.setVisibility(View.VISIBLE);

                    adm2Title.setText("Water Adm.");
                    admText.setText(cursor.getString(7));
                    adm2Text.setText(cursor.getString(8));
                    adm1Title.setText("Cement Adm.");

                    cementAdmValue=Float.parseFloat(admText.getText().toString());
                    waterAdmValue=Float.parseFloat(adm2Text.getText().toString());

                    showCementWaterAdmixtureChart(cementValue,fineValue,coarseValue,waterValue,cementAdmValue,waterAdmValue);
                    Toast.makeText(context,"watercement",Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Every value needed later is already in a view or a field when the cursor is closed.
        cursor.close();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.saved, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {

            // A new popup is built and shown on each selection, and the method still returns the
            // superclass result.
            showSettingsPopup();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Four-point chart of cement, fine, coarse and water at x indexes 0 to 3, filled, with no
     * colours set.
     */
    public void showMixChart(float cementValue, float fineValue, float coarseValue, float waterValue){

         ArrayList<Entry> valueSetOne=new ArrayList<Entry>();
         valueSetOne.add(new Entry(cementValue,0));
         valueSetOne.add(new Entry(fineValue,1));
         valueSetOne.add(new Entry(coarseValue,2));
         valueSetOne.add(new Entry(waterValue,3));


         LineDataSet barDataSet = new LineDataSet(valueSetOne, "DESIGN VALUES");

         ArrayList<String> xAxis=new ArrayList<String>();
         xAxis.add("CEMENT");
         xAxis.add("FA");
         xAxis.add("CA");
         xAxis.add("WATER");

         LineData data = new LineData(xAxis, barDataSet);
         resultChart.setGridBackgroundColor(getResources().getColor(R.color.white));
         barDataSet.setDrawFilled(true);
         resultChart.showContextMenu();
         resultChart.setData(data);
         resultChart.animateX(5000);

     }

    /**
     * Same five points and colours as showAdmixtureChart; onCreate calls it when only column 8
     * holds a value.
     */
    public void showColoredAdmixtureChart(float cementValue, float fineValue,float coarseValue, float waterValue,
                                          float admixtureValue){

        ArrayList<Entry> valueSetOne=new ArrayList<Entry>();
        valueSetOne.add(new Entry(cementValue,0));
        valueSetOne.add(new Entry(fineValue,1));
        valueSetOne.add(new Entry(coarseValue,2));
        valueSetOne.add(new Entry(waterValue,3));
        valueSetOne.add(new Entry(admixtureValue,4));

        admText.setText(""+admixtureValue);
        LineDataSet barDataSet = new LineDataSet(valueSetOne, "DESIGN VALUES");

        ArrayList<String> xAxis=new ArrayList<String>();
        xAxis.add("CEMENT");
        xAxis.add("FA");
        xAxis.add("CA");
        xAxis.add("WATER");
        xAxis.add("ADM.");

        LineData data = new LineData(xAxis, barDataSet);
        resultChart.setGridBackgroundColor(getResources().getColor(R.color.white));
        barDataSet.setDrawFilled(true);
        barDataSet.setFillColor(getResources().getColor(R.color.mainColorOne));
        barDataSet.setColor(getResources().getColor(R.color.mainColorOne));
        barDataSet.setCircleColor(getResources().getColor(R.color.mainColorOne));
        resultChart.showContextMenu();
        resultChart.setData(data);
        resultChart.animateX(5000);
    }
 }
