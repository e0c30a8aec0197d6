/*
 * Estimates ingredient amounts for a stored concrete mix and a quantity the user types. onCreate
 * binds the views, fills the selection list from queryAllRecords and wires the buttons and bottom
 * navigation. The design button opens showPopup, and choosing an entry there leads to
 * onEstimateSelected, which clears the table, loads one record by its unique ID and keeps each
 * ingredient's ratio to cement in fields. The estimate button checks the quantity, swaps the input
 * layout for the result layout and runs calculateEstimation. That method splits quantity ×
 * unitWeight among the ingredients in proportion to those ratios and writes three result columns,
 * and the bottom navigation picks which column group is visible.
 */
package zalnolia.newconcretemixdesign;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import zalnolia.cmdprotottype.R;

/**
 * Implements the selection listener declared by EstimateAdapter; showPopup hands this activity to
 * the adapter as its context, and onEstimateSelected is the callback that loads the chosen record.
 */
public class Estimation extends AppCompatActivity implements
        EstimateAdapter.EstimateSelectListener{

    /**
     * Rows for the second coarse input; onEstimateSelected hides them on every selection and shows
     * them again only when the loaded record has a second coarse value.
     */
    View ca21Layout,ca22Layout,ca23Layout;
    /**
     * Set to this activity in onCreate before any listener runs; used for toasts, the layout
     * inflater in showPopup and the adapter.
     */
    Context context;
    //Elements of Popup Window
    RecyclerView popupRecycler;
    /**
     * Replaced by a new window on each showPopup call; onEstimateSelected dismisses whichever
     * window was created last.
     */
    PopupWindow popupWindow;
    //Elements of Popup Window End
    ArrayList<EstimationRecord> estimations = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    EstimateAdapter popupAdapter;
    /**
     * The view showPopup passes to showAtLocation, so the popup is centred on this container.
     */
    LinearLayout container;
    //Table Input
    TextView coarseSizeText,coarseSizeUnit,coarseResultTitle1,coarseResultTitle2;
    /**
     * The amount fields (cementInput, coarseInput, fineInput, admixInput, waterInput) are parsed
     * again inside calculateEstimation, so edits to them change the results. The ratio fields only
     * display values, and calculateEstimation reads them just to test whether they are empty.
     */
    EditText cementInput,coarseInput,fineInput,admixInput,waterInput,cementRatioInput,coarseRatioInput,	fineRatioInput,admixRatioInput,waterRatioInput,coarseResult2;
	EditText cementResult,coarseResult,coarseResultKg2,coarseResultCum2,fineResult,waterResult,admixResult,cementResultKg,coarseResultKg,fineResultKg,admixResultKg,waterResultKg,cementResultCum,coarseResultCum,fineResultCum,admixResultCum,waterResultCum;
    EditText secondCoarseInput,secondCoarseRatioInput;
    /**
     * Extra result rows for a second coarse aggregate, hidden on each selection and made visible
     * only by the second-coarse branches of calculateEstimation.
     */
    View coarseResultRow1,coarseResultRow2,coarseResultRow3,coarseResultRow4,coarseResultRow5;
    TextView secondCoarseUnit;
    //Table Input
    //Inputs
    EditText quantityInput;
    /**
     * Each ingredient's ratio to cement, assigned in onEstimateSelected and used unrounded by
     * calculateEstimation. They are boxed and start as null, so they have no value until a record
     * has been loaded.
     */
    Double secondCoarseRatio,cementRatio, coarseRatio, fineRatio, admixRatio, waterRatio;
	/**
	 * Each ingredient's share of quantity × unitWeight, as computed by calculateEstimation; the
	 * CUM column shows these shares directly.
	 */
	Double cementFactor, coarseFactor, fineFactor, admixFactor, waterFactor, secondCoarseFactor;
	/**
	 * Multiplies the entered quantity before it is split, so the shares always add up to quantity
	 * × 1.52.
	 */
	double unitWeight = 1.52;
	MixDatabaseHelper dbHelper;
	/**
	 * Always prints two decimals and at least one integer digit, so 0.5 is shown as "0.50" and
	 * 2.755 as "2.76".
	 */
	NumberFormat numberFormat = new DecimalFormat("#0.00");

    /**
     * Clears the input table and what an earlier estimate left (second coarse rows, labels,
     * admixture and water figures), closes the popup and fills the table from the database row
     * with this unique ID. Columns read: 1 cement, 2 fine, 3 coarse, 6 second coarse, 7 cement
     * admixture, 8 water admixture, 10 the second coarse label, 11 the first coarse size. Every
     * ratio is relative to column 1, so cement is always 1. For example, cement 400 and coarse 1100
     * give coarseRatio 2.75, shown as "2.75".
     */
    @Override
    public void onEstimateSelected(String uniqueID) {
        // Re-shows the input table and the estimate button, which the estimate click hid when it
        // switched to the result layout.
        findViewById(R.id.firstLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.estimateBtn).setVisibility(View.VISIBLE);
        cementInput.setText("");
        fineInput.setText("");
        coarseInput.setText("");
        waterInput.setText("");
        admixInput.setText("");
        secondCoarseInput.setText("");
        secondCoarseRatioInput.setText("");
        // Hides the second coarse inputs and result rows so that they do not carry over from an
        // earlier record. Only a record with a second coarse value, or a second-coarse branch of
        // calculateEstimation, shows them again.
        for (View secondCoarseView : new View[]{ca21Layout, ca22Layout, ca23Layout, coarseResultRow1, coarseResultRow2, coarseResultRow3, coarseResultRow4, coarseResultRow5}) {
            secondCoarseView.setVisibility(View.GONE);
        }
        // Restores the plain coarse labels, because a record with a second coarse value overwrites
        // coarseSizeUnit with a size plus "mm", and calculateEstimation copies that text into
        // coarseResultTitle1.
        coarseSizeUnit.setText(R.string.coarse_agg);
        coarseResultTitle1.setText(R.string.coarse_agg);
        // Blanks the admixture and water results because the branches of calculateEstimation that
        // leave out those ingredients never write these fields. Without this step, figures from an
        // earlier estimate would stay on screen.
        for (EditText figure : new EditText[]{admixResult, admixResultKg, admixResultCum, waterResult, waterResultKg, waterResultCum}) {
            figure.setText("");
        }
        cementRatioInput.setText("");
        coarseRatioInput.setText("");
        fineRatioInput.setText("");
        waterRatioInput.setText("");
        admixRatioInput.setText("");
        // Zeroes the ratios that depend on the record. cementRatio is set again inside the loop,
        // and secondCoarseRatio is not reset here.
        admixRatio = 0.00;
        waterRatio = 0.00;
        coarseRatio = 0.00;
        fineRatio = 0.00;
        Toast.makeText(context,uniqueID+" SELECTED",Toast.LENGTH_SHORT).show();
        // Closes the popup before the table is filled, so that the user sees the loaded record.
        popupWindow.dismiss();
        // Each matching row overwrites the fields, so if several rows match, the last one wins. If
        // no row matches, the table stays blank and the reset ratios stay at zero.
        Cursor record = dbHelper.queryByUniqueId(uniqueID);
        while (record.moveToNext()){
            cementInput.setText(record.getString(1));
            fineInput.setText(record.getString(2));
            coarseInput.setText(record.getString(3));
            cementRatio = 1.00;
            cementRatioInput.setText("1");
            // The quotient is stored unrounded, and only the text shows two decimals. For example,
            // coarse 1000 over cement 300 is stored as 3.3333… but shown as "3.33", and
            // calculateEstimation uses the stored value.
            coarseRatio = Double.parseDouble(record.getString(3))/Double.parseDouble(record.getString(1));
            coarseRatioInput.setText(numberFormat.format(coarseRatio));
            fineRatio = Double.parseDouble(record.getString(2))/Double.parseDouble(record.getString(1));
            fineRatioInput.setText(numberFormat.format(fineRatio));
            // An empty column means the ingredient is absent. The matching ratio field then stays
            // empty, and that empty field steers calculateEstimation into a branch that leaves out
            // this ingredient.
            if(!record.getString(7).equals("")){
                admixInput.setText(record.getString(7));
                admixRatio = Double.parseDouble(record.getString(7)) / Double.parseDouble(record.getString(1));
                admixRatioInput.setText(numberFormat.format(admixRatio));
            }
            if(!record.getString(8).equals("")){
                waterInput.setText(record.getString(8));
                waterRatio = Double.parseDouble(record.getString(8)) / Double.parseDouble(record.getString(1));
                waterRatioInput.setText(numberFormat.format(waterRatio));
            }
            // A non-empty second coarse value reveals its input rows and fills secondCoarseInput.
            // A non-empty secondCoarseInput is also the test calculateEstimation uses to pick its
            // second-coarse branches, and those branches read the secondCoarseRatio set here.
            if(!record.getString(6).equals("")){
                ca21Layout.setVisibility(View.VISIBLE);
                ca22Layout.setVisibility(View.VISIBLE);
                ca23Layout.setVisibility(View.VISIBLE);

                coarseSizeText.setVisibility(View.VISIBLE);
                secondCoarseInput.setVisibility(View.VISIBLE);
                secondCoarseRatioInput.setVisibility(View.VISIBLE);
                coarseSizeUnit.setText(record.getString(11)+"mm");
                secondCoarseInput.setText(record.getString(6));
                coarseSizeText.setText(record.getString(10));
                secondCoarseRatio = Double.parseDouble(record.getString(6)) / Double.parseDouble(record.getString(1));
                secondCoarseRatioInput.setText(numberFormat.format(secondCoarseRatio));
            }
        }
        // Releases the cursor after the last row has been read.
        record.close();
    }

    /**
     * Builds a new popup each time, with a one-column list of the records loaded in onCreate and a
     * close button, and shows it centred on the container. Picking an entry is expected to reach
     * onEstimateSelected through the adapter.
     */
    public void showPopup( ) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.estimation_popup, null);
        // Initialize a new instance of popup window
        popupWindow = new PopupWindow(
                customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Span count 1 lays the records out as a single vertical column.
        popupRecycler = (RecyclerView) customView.findViewById(R.id.estimationRV);
        layoutManager = new GridLayoutManager(this,1);
        popupRecycler.setLayoutManager(layoutManager);
        //Close Button
        Button closeButton = (Button) customView.findViewById(R.id.EstimationPopupCloseBtn);
        // Shows how many records the list holds; "0" means queryAllRecords returned no rows when
        // the activity was created.
        Toast.makeText(getApplicationContext(),""+estimations.size(),Toast.LENGTH_SHORT).show();
        // The adapter gets the same list that onCreate filled, so entries added to the database
        // later appear only after the activity is recreated.
        popupAdapter = new EstimateAdapter(estimations,context,dbHelper);
        popupRecycler.setAdapter(popupAdapter);
        // Set an elevation value for popup window
        // Call requires API level 21
        if(Build.VERSION.SDK_INT>=21){
            popupWindow.setElevation(10.0f);
        }

        // Finally, show the popup window at the center of the container
        popupWindow.showAtLocation(container, Gravity.CENTER,0,0);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss the popup window
                popupWindow.dismiss();
            }
        });
        // Focusability is set after the window is already showing, so update() is needed for it to
        // take effect on this window.
        popupWindow.setFocusable(true);
        popupWindow.update();
    }
    /**
     * Sets up the full-screen layout, binds every table view to its field, wires the estimate and
     * design buttons, loads the record list for the popup and attaches the bottom navigation that
     * switches between result views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView so that the layout is drawn full screen
        // from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_estimation);
        // Created before the query at the end of this method, which reads all records through it.
        dbHelper = new MixDatabaseHelper(this);

        // Assigned before the listeners below, which use it for toasts and for showPopup.
        context = this;
        container = (LinearLayout) findViewById(R.id.Estimation_container);

        //Table Input
        cementInput = (EditText)findViewById(R.id.est_cement);
        coarseInput = (EditText)findViewById(R.id.est_coarse);
        fineInput = (EditText)findViewById(R.id.est_fine);
        admixInput = (EditText)findViewById(R.id.est_cemadm);
        waterInput = (EditText)findViewById(R.id.est_watadm);
        cementRatioInput = (EditText)findViewById(R.id.estcem_ratio);
        coarseRatioInput = (EditText)findViewById(R.id.est_coarse_ratio);
        fineRatioInput = (EditText)findViewById(R.id.est_fine_ratio);
        admixRatioInput = (EditText)findViewById(R.id.est_cemadm_ratio);
        waterRatioInput = (EditText)findViewById(R.id.est_wat_ratio);
        quantityInput = (EditText) findViewById(R.id.QuantityEST);
        //Table Result
        cementResult = (EditText) findViewById(R.id.est_cem_result);
        coarseResult = (EditText) findViewById(R.id.est_coarse_result);
        fineResult = (EditText) findViewById(R.id.est_fine_result);
        admixResult = (EditText) findViewById(R.id.est_cemadm_result);
        waterResult = (EditText) findViewById(R.id.est_watadm_result);
        //Table Result KG
        cementResultKg = (EditText) findViewById(R.id.est_cem_resultKG);
        coarseResultKg = (EditText) findViewById(R.id.est_coarse_resultKG);
        fineResultKg = (EditText) findViewById(R.id.est_fine_resultKG);
        admixResultKg = (EditText) findViewById(R.id.est_cemadm_resultKG);
        waterResultKg = (EditText) findViewById(R.id.est_watadm_resultKG);
        //Table Result CUM
        cementResultCum = (EditText) findViewById(R.id.est_cem_resultCUM);
        coarseResultCum = (EditText) findViewById(R.id.est_coarse_resultCUM);
        fineResultCum = (EditText) findViewById(R.id.est_fine_resultCUM);
        admixResultCum = (EditText) findViewById(R.id.est_cemadm_resultCUM);
        waterResultCum = (EditText) findViewById(R.id.est_watadm_resultCUM);


        coarseSizeText = (TextView)findViewById(R.id.est_coarse21);
        secondCoarseInput = (EditText)findViewById(R.id.est_coarse22);
        secondCoarseRatioInput = (EditText)findViewById(R.id.est_coarse_ratio23);
        coarseSizeUnit = (TextView) findViewById(R.id.coarse1);
        ca21Layout = findViewById(R.id.ca21);
        ca22Layout = findViewById(R.id.ca22);
        ca23Layout = findViewById(R.id.ca23);

        coarseResultRow1 = findViewById(R.id.cr1);
        coarseResultRow2 = findViewById(R.id.cr2);
        coarseResultRow3 = findViewById(R.id.cr3);
        coarseResultRow4 = findViewById(R.id.cr4);
        coarseResultRow5 = findViewById(R.id.cr5);

        coarseResultTitle1 = (TextView) findViewById(R.id.CoarseResultTitle1);
        coarseResultTitle2 = (TextView) findViewById(R.id.CoarseResultTitle2);
        secondCoarseUnit = (TextView)findViewById(R.id.coarseunit2);

        coarseResult2 = (EditText) findViewById(R.id.est_coarse_result2);
        coarseResultKg2 = (EditText) findViewById(R.id.est_coarse_resultKG2);
        coarseResultCum2 = (EditText) findViewById(R.id.est_coarse_resultCUM2);




        BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation_for_estimation);
        findViewById(R.id.estimateBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A quantity that is not a number, such as an empty field or a lone ".", is
                // refused and the input table stays.
                try {
                    Double.parseDouble(quantityInput.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(context,"ENTER QUANTITY",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The screen is switched and the bottom navigation shown before the calculation
                // runs, so the result layout is visible when calculateEstimation fills it.
                findViewById(R.id.firstLayout).setVisibility(View.GONE);
                findViewById(R.id.secondLayout).setVisibility(View.VISIBLE);
                bottomNav.setVisibility(View.VISIBLE);
                calculateEstimation();
            }
        });
        // Hides the result layout and its navigation and then opens the popup. The input table
        // stays hidden until a selection re-shows it in onEstimateSelected.
        findViewById(R.id.DesignBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.bottom_navigation_for_estimation).setVisibility(View.GONE);
                findViewById(R.id.secondLayout).setVisibility(View.GONE);
                showPopup();
            }
        });
        // The list is filled only here, once per activity creation. Each entry takes columns 1, 2,
        // 3, 4 and then 0 in that argument order, and an empty cursor leaves the list empty.
        Cursor query = dbHelper.queryAllRecords();
        while (query.moveToNext()){
            estimations.add(new EstimationRecord(query.getString(1),query.getString(2),query.getString(3),query.getString(4),query.getString(0)));
        }
        query.close();


        // Each menu item shows one result group and hides the others; the per-ingredient view
        // shows two views, its table and its units row.
        bottomNav.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_Indivisual:
                                findViewById(R.id.indiEstimation).setVisibility(View.VISIBLE);
                                findViewById(R.id.indiEstimationUnits).setVisibility(View.VISIBLE);
                                findViewById(R.id.KgEstimation).setVisibility(View.GONE);
                                findViewById(R.id.CUMEstimation).setVisibility(View.GONE);
                                break;
                            case R.id.action_Volume:
                                findViewById(R.id.CUMEstimation).setVisibility(View.VISIBLE);
                                findViewById(R.id.KgEstimation).setVisibility(View.GONE);
                                findViewById(R.id.indiEstimation).setVisibility(View.GONE);
                                findViewById(R.id.indiEstimationUnits).setVisibility(View.GONE);
                                break;

                            case R.id.action_Weight:
                                findViewById(R.id.KgEstimation).setVisibility(View.VISIBLE);
                                findViewById(R.id.indiEstimation).setVisibility(View.GONE);
                                findViewById(R.id.indiEstimationUnits).setVisibility(View.GONE);
                                findViewById(R.id.CUMEstimation).setVisibility(View.GONE);
                                break;
                        }
                        // Returning true marks the tapped item as selected in the navigation bar.
                        return true;
                    }
                });
    }
    /**
     * Parsed from quantityInput on each calculation, so it always reflects the current text.
     */
    Double quantity;
    /**
     * Relies on onEstimateSelected having set the ratio fields. The empty or non-empty state of
     * the admixture and water ratio fields selects one of four branches, and each branch splits
     * again on secondCoarseInput. Every branch computes factor = ratio / (sum of the ratios
     * present) × quantity × unitWeight. It then writes three columns: factor × amount (with cement
     * also divided by 50), factor × amount in the KG column, and the factor alone in the CUM
     * column.
     */
    public void calculateEstimation() {
        // The estimate button has already refused a quantity that is not a number.
        quantity = Double.parseDouble(quantityInput.getText().toString());
        // Both admixture and water are present, so the denominator sums five ratios, or six when
        // there is a second coarse value.
        if(!admixRatioInput.getText().toString().equals("") && !waterRatioInput.getText().toString().equals("")){

            // An empty secondCoarseInput means a single coarse aggregate; the second coarse rows
            // keep the hidden state onEstimateSelected gave them.
            if(secondCoarseInput.getText().toString().equals("")){
                cementFactor = (cementRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+admixRatio)) * (quantity*unitWeight );
                coarseFactor = (coarseRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+admixRatio)) * (quantity*unitWeight );
                fineFactor = (fineRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+admixRatio)) * (quantity*unitWeight );
                waterFactor = (waterRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+admixRatio)) * (quantity*unitWeight );
                admixFactor = (admixRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+admixRatio)) * (quantity*unitWeight );

                // Only cement is divided by 50 in this column. The KG column below shows the same
                // product without the division, so the two cement figures always differ by a
                // factor of 50.
                cementResult.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))/50));
                coarseResult.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                fineResult.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));
                waterResult.setText(numberFormat.format(waterFactor*Double.parseDouble(waterInput.getText().toString())));
                admixResult.setText(numberFormat.format(admixFactor*Double.parseDouble(admixInput.getText().toString())));

                cementResultKg.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))));
                coarseResultKg.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                fineResultKg.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));
                waterResultKg.setText(numberFormat.format(waterFactor*Double.parseDouble(waterInput.getText().toString())));
                admixResultKg.setText(numberFormat.format(admixFactor*Double.parseDouble(admixInput.getText().toString())));

                // The CUM column shows the shares themselves, not multiplied by any amount field.
                cementResultCum.setText(numberFormat.format(cementFactor));
                coarseResultCum.setText(numberFormat.format(coarseFactor));
                fineResultCum.setText(numberFormat.format(fineFactor));
                waterResultCum.setText(numberFormat.format(waterFactor));
                admixResultCum.setText(numberFormat.format(admixFactor));
            }else{
                // Reveals the second coarse result rows and titles. The titles are copied from the
                // input labels, so the first reads the size plus "mm" that onEstimateSelected
                // wrote.
                coarseResultRow1.setVisibility(View.VISIBLE);
                coarseResultTitle1.setVisibility(View.VISIBLE);
                coarseResultTitle2.setVisibility(View.VISIBLE);
                coarseResultRow2.setVisibility(View.VISIBLE);
                coarseResultRow3.setVisibility(View.VISIBLE);
                coarseResultRow4.setVisibility(View.VISIBLE);
                coarseResultRow5.setVisibility(View.VISIBLE);
                secondCoarseUnit.setVisibility(View.VISIBLE);
                coarseResult2.setVisibility(View.VISIBLE);
                coarseResultKg2.setVisibility(View.VISIBLE);
                coarseResultCum2.setVisibility(View.VISIBLE);
                coarseResultTitle1.setText(coarseSizeUnit.getText().toString());
                coarseResultTitle2.setText(coarseSizeText.getText().toString());

                // secondCoarseRatio joins the denominator, so every other share shrinks. For
                // example, with ratios 1, 2, 1.5, 0.2, 0.3 and 1, the sum is 6 and cementFactor is
                // 1.52 / 6 ≈ 0.25 for a quantity of 1.
                cementFactor = (cementRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+admixRatio+secondCoarseRatio)) * (quantity * unitWeight );
                coarseFactor = (coarseRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+admixRatio+secondCoarseRatio)) * (quantity * unitWeight );
                secondCoarseFactor = (secondCoarseRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+admixRatio+secondCoarseRatio)) * (quantity * unitWeight );
                fineFactor = (fineRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+admixRatio+secondCoarseRatio)) * (quantity * unitWeight );
                waterFactor = (waterRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+admixRatio+secondCoarseRatio)) * (quantity * unitWeight );
                admixFactor = (admixRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+admixRatio+secondCoarseRatio)) * (quantity * unitWeight );

                cementResult.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))/50));
                coarseResult.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                coarseResult2.setText(numberFormat.format(secondCoarseFactor*Double.parseDouble(secondCoarseInput.getText().toString())));
                fineResult.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));
                waterResult.setText(numberFormat.format(waterFactor*Double.parseDouble(waterInput.getText().toString())));
                admixResult.setText(numberFormat.format(admixFactor*Double.parseDouble(admixInput.getText().toString())));

                cementResultKg.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))));
                coarseResultKg.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                coarseResultKg2.setText(numberFormat.format(secondCoarseFactor*Double.parseDouble(secondCoarseInput.getText().toString())));
                fineResultKg.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));
                waterResultKg.setText(numberFormat.format(waterFactor*Double.parseDouble(waterInput.getText().toString())));
                admixResultKg.setText(numberFormat.format(admixFactor*Double.parseDouble(admixInput.getText().toString())));

                cementResultCum.setText(numberFormat.format(cementFactor));
                coarseResultCum.setText(numberFormat.format(coarseFactor));
                coarseResultCum2.setText(numberFormat.format(secondCoarseFactor));
                fineResultCum.setText(numberFormat.format(fineFactor));
                waterResultCum.setText(numberFormat.format(waterFactor));
                admixResultCum.setText(numberFormat.format(admixFactor));
            }

        }else if(!admixRatioInput.getText().toString().equals("")&& waterRatioInput.getText().toString().equals("")) {

            // Admixture without water; the denominator leaves waterRatio out, and the water result
            // fields keep the blanks onEstimateSelected set.
            if(secondCoarseInput.getText().toString().equals("")){
                // For example, with ratios 1, 2, 1.5 and 0.5 the sum is 5, so for a quantity of 2
                // cementFactor = 1/5 × 3.04 ≈ 0.61 and admixFactor ≈ 0.30.
                cementFactor = (cementRatio / (cementRatio + coarseRatio + fineRatio +admixRatio)) * (quantity *unitWeight);
                coarseFactor = (coarseRatio / (cementRatio + coarseRatio + fineRatio +admixRatio)) * (quantity *unitWeight);
                fineFactor = (fineRatio / (cementRatio + coarseRatio + fineRatio +admixRatio)) * (quantity *unitWeight);
                admixFactor = (admixRatio / (cementRatio + coarseRatio + fineRatio +admixRatio)) * (quantity *unitWeight);

                cementResult.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))/50));
                coarseResult.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                fineResult.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));
                admixResult.setText(numberFormat.format(admixFactor*Double.parseDouble(admixInput.getText().toString())));

                cementResultKg.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))));
                coarseResultKg.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                fineResultKg.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));
                admixResultKg.setText(numberFormat.format(admixFactor*Double.parseDouble(admixInput.getText().toString())));

                cementResultCum.setText(numberFormat.format(cementFactor));
                coarseResultCum.setText(numberFormat.format(coarseFactor));
                fineResultCum.setText(numberFormat.format(fineFactor));
                admixResultCum.setText(numberFormat.format(admixFactor));
            }else{
                coarseResultRow1.setVisibility(View.VISIBLE);
                coarseResultTitle1.setVisibility(View.VISIBLE);
                coarseResultTitle2.setVisibility(View.VISIBLE);
                coarseResultRow2.setVisibility(View.VISIBLE);
                coarseResultRow3.setVisibility(View.VISIBLE);
                coarseResultRow4.setVisibility(View.VISIBLE);
                coarseResultRow5.setVisibility(View.VISIBLE);
                secondCoarseUnit.setVisibility(View.VISIBLE);
                coarseResult2.setVisibility(View.VISIBLE);
                coarseResultKg2.setVisibility(View.VISIBLE);
                coarseResultCum2.setVisibility(View.VISIBLE);
                coarseResultTitle1.setText(coarseSizeUnit.getText().toString());
                coarseResultTitle2.setText(coarseSizeText.getText().toString());

                // The same split as above with secondCoarseRatio added to the denominator; the
                // admixture share is still computed and written.
                cementFactor = (cementRatio / (cementRatio + coarseRatio + fineRatio +admixRatio+secondCoarseRatio)) * (quantity *unitWeight);
                coarseFactor = (coarseRatio / (cementRatio + coarseRatio + fineRatio +admixRatio+secondCoarseRatio)) * (quantity *unitWeight);
                secondCoarseFactor = (secondCoarseRatio / (cementRatio + coarseRatio + fineRatio +admixRatio+secondCoarseRatio)) * (quantity *unitWeight);
                fineFactor = (fineRatio / (cementRatio + coarseRatio + fineRatio +admixRatio+secondCoarseRatio)) * (quantity *unitWeight);
                admixFactor = (admixRatio / (cementRatio + coarseRatio + fineRatio +admixRatio+secondCoarseRatio)) * (quantity *unitWeight);

                cementResult.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))/50));
                coarseResult.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                coarseResult2.setText(numberFormat.format(secondCoarseFactor*Double.parseDouble(secondCoarseInput.getText().toString())));
                fineResult.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));
                admixResult.setText(numberFormat.format(admixFactor*Double.parseDouble(admixInput.getText().toString())));

                cementResultKg.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))));
                coarseResultKg.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                coarseResultKg2.setText(numberFormat.format(secondCoarseFactor*Double.parseDouble(secondCoarseInput.getText().toString())));
                fineResultKg.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));
                admixResultKg.setText(numberFormat.format(admixFactor*Double.parseDouble(admixInput.getText().toString())));

                cementResultCum.setText(numberFormat.format(cementFactor));
                coarseResultCum.setText(numberFormat.format(coarseFactor));
                coarseResultCum2.setText(numberFormat.format(secondCoarseFactor));
                fineResultCum.setText(numberFormat.format(fineFactor));
                admixResultCum.setText(numberFormat.format(admixFactor));
            }

        }else if(admixRatioInput.getText().toString().equals("") && !waterRatioInput.getText().toString().equals("")){

            // Water without admixture; this mirrors the branch above, with waterRatio in place of
            // admixRatio, and leaves the admixture results blank.
            if(secondCoarseInput.getText().toString().equals("")){
                // With ratios cement 1, coarse 2, fine 1.5 and water admixture 0.5, the sum is 5,
                // so cementFactor = 1/5 × 1.52 ≈ 0.30 for quantity 1.
                cementFactor = (cementRatio / (cementRatio + coarseRatio + fineRatio +waterRatio)) * (quantity *unitWeight);
                coarseFactor = (coarseRatio / (cementRatio + coarseRatio + fineRatio +waterRatio)) * (quantity *unitWeight);
                fineFactor = (fineRatio / (cementRatio + coarseRatio + fineRatio +waterRatio)) * (quantity *unitWeight);
                waterFactor = (waterRatio / (cementRatio + coarseRatio + fineRatio +waterRatio)) * (quantity *unitWeight);

                cementResult.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))/50));
                coarseResult.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                fineResult.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));
                waterResult.setText(numberFormat.format(waterFactor*Double.parseDouble(waterInput.getText().toString())));

                cementResultKg.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))));
                coarseResultKg.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                fineResultKg.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));
                waterResultKg.setText(numberFormat.format(waterFactor*Double.parseDouble(waterInput.getText().toString())));

                cementResultCum.setText(numberFormat.format(cementFactor));
                coarseResultCum.setText(numberFormat.format(coarseFactor));
                fineResultCum.setText(numberFormat.format(fineFactor));
                waterResultCum.setText(numberFormat.format(waterFactor));
            }else{
                coarseResultRow1.setVisibility(View.VISIBLE);
                coarseResultTitle1.setVisibility(View.VISIBLE);
                coarseResultTitle2.setVisibility(View.VISIBLE);
                coarseResultRow2.setVisibility(View.VISIBLE);
                coarseResultRow3.setVisibility(View.VISIBLE);
                coarseResultRow4.setVisibility(View.VISIBLE);
                coarseResultRow5.setVisibility(View.VISIBLE);
                secondCoarseUnit.setVisibility(View.VISIBLE);
                coarseResult2.setVisibility(View.VISIBLE);
                coarseResultKg2.setVisibility(View.VISIBLE);
                coarseResultCum2.setVisibility(View.VISIBLE);
                coarseResultTitle1.setText(coarseSizeUnit.getText().toString());
                coarseResultTitle2.setText(coarseSizeText.getText().toString());

                // Four ingredients share quantity × unitWeight, with the second coarse value
                // included in the denominator and admixRatio left out.
                cementFactor = (cementRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+secondCoarseRatio)) * (quantity *unitWeight);
                coarseFactor = (coarseRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+secondCoarseRatio)) * (quantity *unitWeight);
                secondCoarseFactor = (secondCoarseRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+secondCoarseRatio)) * (quantity *unitWeight);
                fineFactor = (fineRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+secondCoarseRatio)) * (quantity *unitWeight);
                waterFactor = (waterRatio / (cementRatio + coarseRatio + fineRatio +waterRatio+secondCoarseRatio)) * (quantity *unitWeight);

                cementResult.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))/50));
                coarseResult.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                coarseResult2.setText(numberFormat.format(secondCoarseFactor*Double.parseDouble(secondCoarseInput.getText().toString())));
                fineResult.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));
                waterResult.setText(numberFormat.format(waterFactor*Double.parseDouble(waterInput.getText().toString())));

                cementResultKg.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))));
                coarseResultKg.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                coarseResultKg2.setText(numberFormat.format(secondCoarseFactor*Double.parseDouble(secondCoarseInput.getText().toString())));
                fineResultKg.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));
                waterResultKg.setText(numberFormat.format(waterFactor*Double.parseDouble(waterInput.getText().toString())));

                cementResultCum.setText(numberFormat.format(cementFactor));
                coarseResultCum.setText(numberFormat.format(coarseFactor));
                coarseResultCum2.setText(numberFormat.format(secondCoarseFactor));
                fineResultCum.setText(numberFormat.format(fineFactor));
                waterResultCum.setText(numberFormat.format(waterFactor));
            }
        }else if(admixRatioInput.getText().toString().equals("") && waterRatioInput.getText().toString().equals("")){

            // Neither admixture nor water is present, so only cement, coarse and fine share the
            // total.
            if(secondCoarseInput.getText().toString().equals("")){
                // For example, ratios 1, 2.75 and 1.5 sum to 5.25. With a quantity of 2 the total
                // is 3.04, so cementFactor ≈ 0.579, and cement 400 gives KG "231.62" and a
                // first-column figure of "4.63".
                cementFactor = (cementRatio / (cementRatio + coarseRatio + fineRatio)) * (quantity *unitWeight);
                coarseFactor = (coarseRatio / (cementRatio + coarseRatio + fineRatio)) * (quantity *unitWeight);
                fineFactor = (fineRatio / (cementRatio + coarseRatio + fineRatio)) * (quantity *unitWeight);

                cementResult.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))/50));
                coarseResult.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                fineResult.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));

                cementResultKg.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))));
                coarseResultKg.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                fineResultKg.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));

                cementResultCum.setText(numberFormat.format(cementFactor));
                coarseResultCum.setText(numberFormat.format(coarseFactor));
                fineResultCum.setText(numberFormat.format(fineFactor));
            }else{
                coarseResultRow1.setVisibility(View.VISIBLE);
                coarseResultTitle1.setVisibility(View.VISIBLE);
                coarseResultTitle2.setVisibility(View.VISIBLE);
                coarseResultRow2.setVisibility(View.VISIBLE);
                coarseResultRow3.setVisibility(View.VISIBLE);
                coarseResultRow4.setVisibility(View.VISIBLE);
                coarseResultRow5.setVisibility(View.VISIBLE);
                secondCoarseUnit.setVisibility(View.VISIBLE);
                coarseResult2.setVisibility(View.VISIBLE);
                coarseResultKg2.setVisibility(View.VISIBLE);
                coarseResultCum2.setVisibility(View.VISIBLE);
                coarseResultTitle1.setText(coarseSizeUnit.getText().toString());
                coarseResultTitle2.setText(coarseSizeText.getText().toString());

                // For example, ratios 1, 1.5, 1 and 1.5 sum to 5. With a quantity of 1 the shares
                // are 0.304, 0.456, 0.304 and 0.456, which add back to 1.52.
                cementFactor = (cementRatio / (cementRatio + coarseRatio + fineRatio +secondCoarseRatio)) * (quantity *unitWeight);
                coarseFactor = (coarseRatio / (cementRatio + coarseRatio + fineRatio +secondCoarseRatio)) * (quantity *unitWeight);
                secondCoarseFactor = (secondCoarseRatio / (cementRatio + coarseRatio + fineRatio +secondCoarseRatio)) * (quantity *unitWeight);
                fineFactor = (fineRatio / (cementRatio + coarseRatio + fineRatio +secondCoarseRatio)) * (quantity *unitWeight);

                cementResult.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))/50));
                coarseResult.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                coarseResult2.setText(numberFormat.format(secondCoarseFactor*Double.parseDouble(secondCoarseInput.getText().toString())));
                fineResult.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));

                cementResultKg.setText(numberFormat.format((cementFactor*Double.parseDouble(cementInput.getText().toString()))));
                coarseResultKg.setText(numberFormat.format(coarseFactor*Double.parseDouble(coarseInput.getText().toString())));
                coarseResultKg2.setText(numberFormat.format(secondCoarseFactor*Double.parseDouble(secondCoarseInput.getText().toString())));
                fineResultKg.setText(numberFormat.format(fineFactor*Double.parseDouble(fineInput.getText().toString())));

                // The CUM column again shows the four shares unmultiplied, including the second
                // coarse share in its own field.
                cementResultCum.setText(numberFormat.format(cementFactor));
                coarseResultCum.setText(numberFormat.format(coarseFactor));
                coarseResultCum2.setText(numberFormat.format(secondCoarseFactor));
                fineResultCum.setText(numberFormat.format(fineFactor));
            }
        }
    }

}
