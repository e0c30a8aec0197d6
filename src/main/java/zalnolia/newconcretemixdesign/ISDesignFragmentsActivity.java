/*
 * Collects concrete mix-design inputs from the pages of a swipe-disabled ViewPager through
 * listener callbacks, then computes the mix and opens ResultActivity with the figures and a list
 * of explained steps. The setters store each page's choice in a field, either as a fixed string
 * key or as a number from a short accepted list. One of four submit methods then reads those
 * fields: no admixture, cement admixture, water-reducing admixture, or both. Each submit finds
 * target strength, water content, w:C, cement, coarse and fine ratios, volumes and aggregate
 * weights in that order, using the static IS 456 tables and two helpers. The helpers share the
 * designLog text with their caller and add entries to designLines, so the order of calls fixes
 * each step's list index.
 */
package zalnolia.newconcretemixdesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import zalnolia.newconcretemixdesign.MixInputFragment.MixInputListener;
import zalnolia.newconcretemixdesign.StepFourFragment.StepFourListener;
import zalnolia.newconcretemixdesign.StepOneFragment.StepOneListener;
import zalnolia.newconcretemixdesign.StepThreeFragment.StepThreeListener;
import zalnolia.newconcretemixdesign.StepTwoFragment.ExposureListener;

/**
 * Implements every fragment listener, so each page calls back into this one object. The setters
 * only store values, and nothing is computed until a submit method runs. The string fields start
 * as null and the table helpers call equals on concreteType, so setConcreteType must have run
 * before any submit or getMinGrade, and each other setter a submit reads should have run too.
 */
public class ISDesignFragmentsActivity extends AppCompatActivity implements StepOneListener, ExposureListener, StepThreeListener, StepFourListener, MixInputListener {

    /**
     * Pages change only in code, through onNext and goBack, because onCreate makes the pager
     * swallow every touch.
     */
    private ViewPager viewPager;

    /**
     * String settings hold the exact keys the lookup tables and helpers compare against; every
     * string setter turns an unmatched choice into "ERROR".
     */
    private String exposureCondition;
    private String placingMode;
    private String concreteType;
    private int concreteGrade;
    private String aggregateType;
    /**
     * Slump, size and zone are stored as doubles but cast to int before every table lookup, so any
     * fractional part is dropped.
     */
    private double slump;
    /**
     * Holds 10, 20 or 40, or 0 when selectSize got any other value.
     */
    private double coarseAggSize;
    /**
     * Holds 1 to 4, or 0 when setFineAggregateZone got any other value.
     */
    private double sandZone;
    private double coarseSpgr;
    private double fineSpgr;
    private double cementSpgr;
    /**
     * This field and those below hold the last submit's results; every submit method reassigns
     * each of them before reading it.
     */
    private double waterCementRatio;
    private double waterContent;
    private double cementContent;
    private double fineAggWeight;
    private double coarseAggWeight;
    private double targetMeanStrength;
    private double coarseAggRatio;
    private double cementVolume;
    private double aggregateVolume;
    private double fineAggRatio;
    private double waterVolume;
    /**
     * Holds one entry per design step, in the order they are added. Index 2 and index 6 are
     * rewritten later, so adding, removing or reordering an add call before them shifts what gets
     * overwritten. Each submit method starts a new list, so those positions hold on every submit.
     */
    ArrayList<String> designLines = new ArrayList<>();


    PagerAdapter pagerAdapter;
    /**
     * Scratch text shared with computeWaterContent and computeCoarseRatio. Each helper appends to
     * whatever the caller left here, adds the result to designLines, then resets it to "\n". The
     * caller's pending text therefore becomes the start of the helper's entry.
     */
    String designLog="";
    /**
     * Two-decimal format with US symbols, assigned in onCreate; both helpers and the submit
     * methods use it, so no calculation may run before onCreate.
     */
    NumberFormat numberFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(zalnolia.cmdprotottype.R.layout.activity_design_fragments);
        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewPager = findViewById(zalnolia.cmdprotottype.R.id.pager);
        // Keeps up to five pages on each side attached, so moving between steps does not destroy
        // the pages the user already filled in.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new DesignPagerAdapter(getSupportFragmentManager(), 5);
        viewPager.setAdapter(pagerAdapter);
        // Returning true consumes every touch event, so the user cannot swipe between pages. The
        // order of steps is then set only by the pages calling onNext and goBack.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The US symbols make every formatted number use '.' as the decimal point, whatever the
        // device locale.
        numberFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    }

    @Override
    public void saveGrade(int grade) {
       concreteGrade = grade;
    }

    @Override
    public void setCoarseSpecificGravity(double specificGravity){
        coarseSpgr= specificGravity;
    }

    @Override
    public void setConcreteType(int concreteType) {
        // These strings are the keys that minCementContent, maxWaterCementRatio and
        // computeMinGrade compare against. "ERROR" matches none of them, so those tables give 0
        // (minCementContent still applies its size adjustment).
        switch(concreteType){
            case 1:
                this.concreteType = "PLAIN";
                break;
            case 2:
                this.concreteType = "REINFORCED";
                break;
            default:
                this.concreteType = "ERROR";
                break;
        }
    }

    @Override
    public void setExposureLevel(int exposure){
        // Choices 1 to 5 map to the exposure keys shared by minCementContent, maxWaterCementRatio
        // and computeMinGrade. The spelling "VERY SEVERE" must stay identical to their case
        // labels.
        switch(exposure){
            case 1:
                exposureCondition = "MILD";
                break;
            case 2:
                exposureCondition = "MODERATE";
                break;
            case 3:
                exposureCondition = "SEVERE";
                break;
            case 4:
                exposureCondition = "VERY SEVERE";
                break;
            case 5:
                exposureCondition = "EXTREME";
                break;
            default:
                exposureCondition = "ERROR";

        }
    }

    @Override
    public void setSlumpValue(double slump){
        this.slump = slump;
    }

    @Override
    public void setPlacingMode(int type){
        switch(type){
            case 1:
                placingMode = "NORMAL";
                break;
            case 2:
                placingMode = "PUMPABLE";
                break;
            default:
                placingMode = "ERROR";
                break;
        }
    }

    @Override
    public void onNext(){
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    @Override
    public void goBack(){
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);

    }

    @Override
    public void setFineSpecificGravity(double specificGravity){
        fineSpgr = specificGravity;
    }

    @Override
    public void setFineAggregateZone(int zone){
        switch(zone){
            case 1:
                sandZone = 1;
                break;
            case 2:
                sandZone = 2;
                break;
            case 3:
                sandZone = 3;
                break;
            case 4:
                sandZone = 4;
                break;
            default:
                sandZone = 0;
                break;
        }
    }

    @Override
    public void selectSize(int size) {
        switch (size){
            case 10:
                coarseAggSize = 10;
                break;
            case 20:
                coarseAggSize = 20;
                break;
            case 40:
                coarseAggSize = 40;
                break;
            default:
                coarseAggSize = 0;
                break;
        }
    }

    @Override
    public void selectType(int type) {
        switch (type){
            case 1:
                aggregateType = "ANGULAR";
                break;
            case 2:
                aggregateType = "Sub Angular";
                break;
            case 3:
                aggregateType = "Gravel with Crushed";
                break;
            case 4:
                aggregateType = "Rounded Gravel";
                break;
            default:
                aggregateType = "ERROR";
        }
    }

    @Override
    public void setCementSpecificGravity(double s) {
        cementSpgr = s;
    }

    /**
     * function to compute minimum cement content as per IS 456
     *
     * */
    static int minCementContent(String exposureCondition, String concreteType, int coarseAggSize) {

        // Starts at 0, so a type or exposure outside the tables yields only the size adjustment:
        // 10 mm with "ERROR" returns 40, and 40 mm returns -30.
        int minCementContent = 0;

        // Exposure is only looked at inside a matched concrete type. concreteType must be non-null
        // here, since equals is called on it.
        if(concreteType.equals("PLAIN")) {
            switch (exposureCondition) {
                case "MILD":
                    minCementContent = 220;
                    break;
                case "SEVERE":
                    minCementContent = 250;
                    break;
                case "EXTREME":
                    minCementContent = 280;
                    break;
                case "MODERATE":
                    minCementContent = 240;
                    break;
                case "VERY SEVERE":
                    minCementContent = 260;
                    break;
            }
        }
        else if(concreteType.equals("REINFORCED")) {
            switch (exposureCondition) {
                case "MILD":
                    minCementContent = 300;
                    break;
                case "SEVERE":
                    minCementContent = 320;
                    break;
                case "EXTREME":
                    minCementContent = 360;
                    break;
                case "MODERATE":
                    minCementContent = 300;
                    break;
                case "VERY SEVERE":
                    minCementContent = 340;
                    break;
            }
        }
        // The size adjustment is applied after the table value, and 20 mm is left unchanged.
        // Example: REINFORCED with SEVERE gives 320, so 10 mm needs 360 and 40 mm needs 290.
        switch(coarseAggSize){
            case 10:
                minCementContent += 40;
                break;
            case 40:
                minCementContent -= 30;
                break;
        }

        return minCementContent;

    }

    /**
     * function to compute max water cement ratio as per IS 456
     *
     * */
    static double maxWaterCementRatio(String exposureCondition, String concreteType) {

       // Example: REINFORCED with MODERATE gives 0.50, and PLAIN with MODERATE gives 0.60. An
       // unmatched type or exposure leaves 0.
       double maxWaterCementRatio = 0;

        if(concreteType.equals("PLAIN")) {
            switch (exposureCondition) {
                case "MILD":
                    maxWaterCementRatio = 0.60;
                    break;
                case "SEVERE":
                    maxWaterCementRatio = 0.50;
                    break;
                case "EXTREME":
                    maxWaterCementRatio = 0.40;
                    break;
                case "MODERATE":
                    maxWaterCementRatio = 0.60;
                    break;
                case "VERY SEVERE":
                    maxWaterCementRatio = 0.45;
                    break;
            }
        }
        else if(concreteType.equals("REINFORCED")) {
            switch (exposureCondition) {
                case "MILD":
                    maxWaterCementRatio = 0.55;
                    break;
                case "SEVERE":
                    maxWaterCementRatio = 0.45;
                    break;
                case "EXTREME":
                    maxWaterCementRatio = 0.40;
                    break;
                case "MODERATE":
                    maxWaterCementRatio = 0.50;
                    break;
                case "VERY SEVERE":
                    maxWaterCementRatio = 0.45;
                    break;
            }
        }

        return maxWaterCementRatio;

    }


    /**
     * function to compute the water content
     *  using aggregate size, aggregate type and slump
     **/
    private double computeWaterContent(int coarseAggSize, String aggType, int slump) {
        // Base water in kg for each nominal aggregate size. Sizes other than 40, 20 or 10 leave it
        // at 0, and every later step scales from that value.
        double maxWaterContent=0;
        switch(coarseAggSize){
            case 40:
                maxWaterContent = 165;
                break;
            case 20:
                maxWaterContent = 186;
                break;
            case 10:
                maxWaterContent = 208;
                break;
        }

        // Appended to the caller's designLog; once added below, this text becomes design entry 1.
        designLog+="For "+coarseAggSize+"mm Aggrigates MAX Water Content ="+ maxWaterContent+"\n";

        // The reductions are subtracted from the size value. "ANGULAR" matches no case and keeps
        // it. Example: 20 mm Rounded Gravel gives 186 - 25 = 161.
        switch(aggType){
            case "Gravel with Crushed":
                maxWaterContent -= 20;
                designLog+="For "+aggType+" We will reduce 20Kg from the Max Water Content\n";
                designLog += "Max Water Content="+maxWaterContent+"\n";
                break;
            case "Rounded Gravel":
                maxWaterContent -=25;
                designLog+="For "+aggType+" We will reduce 25Kg from the Max Water Content\n";
                designLog += "Max Water Content="+maxWaterContent+"\n";
                break;
            case "Sub Angular":
                maxWaterContent -=10;
                designLog+="For "+aggType+" We will reduce 10Kg from the Max Water Content\n";
                designLog += "Max Water Content="+maxWaterContent+"\n";
                break;
        }
        // This is entry 1 in every submit path, because each submit adds only the target-strength
        // entry before calling this helper.
        designLines.add(designLog);
        designLog = "\n";
        // A slump up to 50 needs no correction, but a "\n" entry is still added. This keeps the
        // slump step at index 2, which the water-reducing paths later append to.
        if(slump>50){

            // The slump parameter is an int, so excess is in whole millimetres.
            int excess = slump - 50;
            // excess * 3 / 25 is evaluated in int arithmetic before widening to float, so the
            // percentage is a whole number. Slump 100 gives 50 * 3 / 25 = 6, and slump 60 gives 30
            // / 25 = 1.
            float increasePercent=(excess * 3/ 25);
            designLog += "\nThis value is for Slump within the range of 25-50 \n";
            designLog += "For Every 25mm increase in slump we will increse water by 3%\n";
            designLog += "Current Slump is :" + slump +" Which is :"+ excess+" mm above 50mm\n";
            designLog += "Increse Water Content By :" + numberFormat.format(increasePercent) + "%\n";
            designLog+=" "+maxWaterContent+"+("+numberFormat.format(increasePercent)+"*"+numberFormat.format(maxWaterContent)+")/100 =";
            // Example: 186 kg with a 6 percent increase becomes 186 * 1.06 = 197.16.
            maxWaterContent*=(increasePercent/100.0F + 1.0F);
            designLog+= numberFormat.format(maxWaterContent)+"\n";
            designLines.add(designLog);

        }
        else{
            designLines.add("\n");
        }
        // Resets the shared log, so the caller's next entry begins with a newline.
        designLog = "\n";
        return maxWaterContent;
    }

    /**
     * function to compute standard deviation based on concrete grade
     **/
    private double stdDeviation(int grade) {
        // Grades between the bands, such as 16 to 19 or 26 to 29, and grades below 10 or above 55,
        // get 0. For those grades the target strength equals the grade.
        double stdDev;
        if (grade >= 10 && grade <= 15) {
            stdDev = 3.5;
        } else if (grade >= 20 && grade <= 25) {
            stdDev = 4;
        } else if (grade >= 30 && grade <= 55) {
            stdDev = 5;
        } else {
            stdDev = 0;
        }

        return stdDev;
    }


    /**
     * function to compute the volume ratio of coarse to total aggregate,
     * corrected for the w:C ratio and the placing mode
     **/
    private double computeCoarseRatio(double waterCement, int coarseAggSize, int sandZone, String placingmode) {
        // rt stays 0 unless the size is 10, 20 or 40 and the zone is 1 to 4. In each size row,
        // every step up in zone number adds 0.02.
        double rt = 0;

        if(coarseAggSize==10){
            switch(sandZone){
                case 1:
                    rt=0.44;
                    break;
                case 2:
                    rt=0.46;
                    break;
                case 3:
                    rt=0.48;
                    break;
                case 4:
                    rt=0.50;
                    break;
            }
        }
        if(coarseAggSize==20){
            switch(sandZone){
                case 1:
                    rt=0.60;
                    break;
                case 2:
                    rt=0.62;
                    break;
                case 3:
                    rt=0.64;
                    break;
                case 4:
                    rt=0.66;
                    break;
            }
        }
        if(coarseAggSize==40){
            switch(sandZone){
                case 1:
                    rt=0.69;
                    break;
                case 2:
                    rt=0.71;
                    break;
                case 3:
                    rt=0.73;
                    break;
                case 4:
                    rt=0.75;
                    break;
            }
        }

        // Appended to the caller's designLog. Every submit path leaves that text at "" or "\n"
        // just before calling this helper.
        designLog+="For "+coarseAggSize+"mm Volume of Coarse to Total Aggrigates ="+rt+"\n";
        designLog+="This value is for w:C =0.50 our w:C="+waterCement+"\n";
        // The correction is linear, not stepped. w:C 0.55 gives (0.05 / 0.05) * 0.01 = 0.01 off
        // the ratio, and 0.53 gives 0.006 off.
        if(waterCement>0.5){
            designLog += "Decrease Coarse Ratio by 0.01 for every increase of 0.05 in w:C\n";
            designLog+=" For "+waterCement+" there is an increase of :"+numberFormat.format(waterCement-0.5)+"\n";
            designLog+="So Decrease Factor="+numberFormat.format(((waterCement-0.5)/0.05)*0.01)+"\n";
            designLog+="New Coarse Agg Ratio="+rt+"-"+numberFormat.format(((waterCement-0.5)/0.05)*0.01)+"=";
            rt-=(((waterCement-0.5)/0.05)*0.01);
            designLog += numberFormat.format(rt) + "\n";

        }
        // Example: 20 mm zone 2 at w:C 0.45 gives 0.62 + 0.01 = 0.63. At exactly 0.5, neither
        // branch runs.
        if(waterCement<0.5){
            designLog += "Increase Coarse Ratio by 0.01 for every decrease of 0.05 in w:C\n";
            designLog+=" For "+waterCement+" there is an decrease of :"+numberFormat.format(0.5 - waterCement)+"\n";
            designLog+="So Increase Factor="+numberFormat.format(((0.5-waterCement)/0.05)*0.01)+"\n";
            designLog+="New Coarse Agg Ratio="+numberFormat.format(rt)+"+"+numberFormat.format(((0.5-waterCement)/0.05)*0.01)+"=";
            rt+=(((0.5-waterCement)/0.05)*0.01);
            designLog += numberFormat.format(rt) + "\n";
        }

        // The pumpable scaling comes after the w:C correction, so 0.63 becomes 0.567; the submit
        // methods then round that to 0.57.
        if(placingmode.equals("PUMPABLE")) {
            designLog += "\nNow For PUMPABLE Concrete additional 10% will be reduced from Coarse Ratio\n";
            designLog+="Hence New Coarse/Total Ratio=0.9*OLD Coarse Ratio=";
            rt=0.9*rt;
            designLog += numberFormat.format(rt) + "\n";
        }
        // In every submit path this entry lands at index 7, right after the placeholder at index
        // 6.
        designLines.add(designLog);
        designLog = "\n";
        return rt;
    }

    /**
     * function to compute minimum concrete grade
     * based on exposure condition and concrete type
     *
     * */
    static int computeMinGrade(String exposureCondition, String concreteType) {

        // Lowest grade allowed for the type and exposure, with 0 for unmatched keys. Example:
        // REINFORCED with SEVERE gives 30.
        int minGrade=0;

        if(concreteType.equals("PLAIN")) {
            switch (exposureCondition) {
                case "MILD":
                    minGrade = 1;
                    break;
                case "SEVERE":
                    minGrade = 20;
                    break;
                case "EXTREME":
                    minGrade = 25;
                    break;
                case "MODERATE":
                    minGrade = 15;
                    break;
                case "VERY SEVERE":
                    minGrade = 20;
                    break;
            }
        }
        else if(concreteType.equals("REINFORCED")) {
            switch (exposureCondition) {
                case "MILD":
                    minGrade = 20;
                    break;
                case "SEVERE":
                    minGrade = 30;
                    break;
                case "EXTREME":
                    minGrade = 40;
                    break;
                case "MODERATE":
                    minGrade = 25;
                    break;
                case "VERY SEVERE":
                    minGrade = 35;
                    break;
            }
        }

        return minGrade;

    }

    @Override
    public int getMinGrade(){
        // Reads the stored type and exposure at call time, so it reflects whatever the earlier
        // pages last set.
        return computeMinGrade(exposureCondition, concreteType);
    }
    /**
     * function to compute the mix design
     * with a cement admixture
     *
     * */
    @Override
    public void submitFirstPair(double cementAdmixPercent, double cementAdmixSpgr) {
        // The indices below assume the list starts empty: strength 0, water 1, slump 2, w:C 3,
        // cement 4, minimum check 5, admixture 6, coarse ratio 7, fine ratio 8, volumes 9 to 11,
        // weights 12 and 13.
        designLines = new ArrayList<>();

        // Uses the same pattern and symbols as numberFormat. The three-decimal format is used only
        // for the admixture weight shown in the steps.
        NumberFormat decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        NumberFormat threeDecimals = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US));

        //Step-1 : Computation of Target Mean Strength

        targetMeanStrength = concreteGrade+(1.65 * stdDeviation(concreteGrade));
        // Example: grade 25 uses a deviation of 4, so target strength is 25 + 1.65 * 4 = 31.6.
        // designLog is appended to, so any text an earlier call left in it comes first.
        designLog+="Target Mean Strength= "+concreteGrade+"+ 1.65*"+stdDeviation(concreteGrade)+"="+ numberFormat.format(targetMeanStrength)+"\n\n";
        designLines.add(designLog);
        // Cleared so that computeWaterContent starts its entry from empty text.
        designLog="";

        //Step-2: Computation of WaterContent
        waterContent = computeWaterContent((int) coarseAggSize, aggregateType, (int) slump);

        // Starts from the table maximum, which the loop below may lower. MAXWC in the Intent is
        // recomputed from the table, so it keeps the unlowered value.
        waterCementRatio = maxWaterCementRatio(exposureCondition, concreteType);
        designLog+="For : " +concreteType+ " Concrete and " +exposureCondition+ " exposure condition MAX w:C="+ numberFormat.format(waterCementRatio)+"\n\n";
        designLines.add(designLog);
        designLog="";

        //Step-3: Computation of Cement content
        cementContent = waterContent / waterCementRatio;

        // Example: 186 kg of water at w:C 0.50 gives 372 kg of cement.
        designLog+="Cement=WaterContent/w:C\n";
        designLog+="Cement Content="+ numberFormat.format(waterContent)+"/"+ numberFormat.format(waterCementRatio)+" = "+ numberFormat.format(cementContent)+"\n\n";
        designLines.add(designLog);
        designLog="";
        // minCementContent is called again on each check and each loop pass. Its inputs do not
        // change here, so it returns the same value every time.
        if (cementContent < minCementContent(exposureCondition, concreteType, (int) coarseAggSize)) {

            designLog+="Because the MIN Cement Content As Per IS 456 Table 5 is :"+minCementContent(exposureCondition,concreteType,(int) coarseAggSize)+"\n";
            designLog+="DECRESE The w:C Ratio and Recalculate the Cement Content\n";

            // Lowers w:C in steps of 0.01 until cement reaches the minimum. Example: 140 kg of
            // water at 0.50 gives 280, below 300. Then 0.49 gives 285.7, 0.48 gives 291.7, 0.47
            // gives 297.9, and 0.46 gives 304.3, where the loop stops. The lowered ratio is what
            // computeCoarseRatio receives.
            while(cementContent < minCementContent(exposureCondition,concreteType,(int) coarseAggSize)){

                waterCementRatio=waterCementRatio-0.01;
                cementContent = waterContent/waterCementRatio;

            }

            designLog+= "For w:C" + decimalFormat.format(waterCementRatio) + " Cement Content="+ decimalFormat.format(cementContent)+" which is greater than the Min Cement Content\n\n";
            designLines.add(designLog);

        }
        else{
            // Adds the still-empty designLog, so the minimum-check step always takes index 5.
            designLines.add(designLog);
        }
        designLog="";

        //Step-4: Computation of cement admixture

        designLines.add("");
        designLog="\n";
        // The admixture replaces part of the cement by weight after the minimum check. Example:
        // 372 kg at 20 percent gives 74.4 kg of admixture and 297.6 kg of cement. The minimum is
        // not tested again.
        double admixtureOfCement=cementContent * cementAdmixPercent / 100;
        cementContent-=admixtureOfCement;

        designLog="USING "+cementAdmixPercent+" percent Admixture \n";
        designLog+="Cement Admixture="+threeDecimals.format(admixtureOfCement);
        // Overwrites the blank entry added just above. set needs at least seven entries, and the
        // steps so far always supply exactly seven.
        designLines.set(6,designLog);
        designLog="";

        // The w:C passed here is the ratio after the minimum-cement loop, which may be lower than
        // the table value.
        coarseAggRatio = computeCoarseRatio(waterCementRatio, (int) coarseAggSize, (int) sandZone, placingMode);
        // Rounds to two decimals so the fine ratio and both weights use the same value that is
        // printed. The formats write '.' in every locale, the one decimal point parseDouble reads.
        coarseAggRatio = Double.parseDouble(decimalFormat.format(coarseAggRatio));

        designLog+="Fine Agg Ratio=1-Coarse Agg Ratio=";
        // Example: a coarse ratio of 0.57 gives a fine ratio of 0.43, so the two ratios always add
        // up to 1.
        fineAggRatio = 1 - coarseAggRatio;
        designLog+= numberFormat.format(fineAggRatio)+"\n\n";
        designLines.add(designLog);
        designLog="";


        //Step-6: Computation of Cement & Admixture Volume

        designLog+="Vol of Cement= WT OF CEMETN/(SPGR of CEMENT*1000)=";
        // Volume is weight over density, with specific gravity times 1000 as the density. Example:
        // 297.6 / (3.15 * 1000) = 0.0945.
        cementVolume =  cementContent/(cementSpgr*1000);
        designLog+=numberFormat.format(cementContent)+"/("+ numberFormat.format(cementSpgr)+"*1000)="+ numberFormat.format(cementVolume)+"\n";
        designLog+="Vol of Admixture= WT OF Admixure/(SPGR *1000)=";
        // Example: 74.4 kg at specific gravity 2.2 gives 74.4 / 2200 = 0.0338.
        double cementAdmixVol=admixtureOfCement/(cementAdmixSpgr*1000);

        designLog+=decimalFormat.format(cementAdmixVol);
        designLines.add(designLog);
        designLog="";




        //Step-7: Computation of Water Volume
        designLog+="Vol of Water=Wt of Water/1000=";
        // Water density is taken as 1000, so 186 kg occupies 0.186.
        waterVolume = waterContent / 1000;
        designLog+= numberFormat.format(waterContent) + "/1000=" + numberFormat.format(waterVolume)+"\n";
        designLines.add(designLog);
        designLog="";

        //Step-7.1: Computation of Aggrigate Volume
        aggregateVolume = 1 - (cementVolume + waterVolume+cementAdmixVol);
        // Aggregates fill what cement, water and admixture leave of the unit volume. Example: 1 -
        // (0.0945 + 0.186 + 0.0338) = 0.6857.
        designLog += "TOTAL AGGRIGATE Vol(e) = 1-(CementVol+WaterVol+AdmixtureVol)=" + decimalFormat.format(aggregateVolume)+ "\n";
        designLines.add(designLog);
        designLog="";




        //Step-8: Computation of Weight of Coarse Aggrigate
        coarseAggWeight = aggregateVolume * coarseAggRatio * coarseSpgr * 1000;
        // Example: 0.6857 * 0.57 * 2.74 * 1000 = 1070.9.
        designLog+= "Wt of Coarse Aggrigate=e*CoarseRatio*SPGR*1000=" + numberFormat.format(aggregateVolume) + "*" + numberFormat.format(coarseAggRatio) + "*" + numberFormat.format(coarseSpgr) + "*1000=" + numberFormat.format(coarseAggWeight) + "\n";
        designLines.add(designLog);
        designLog="";

        //Step-9: Computation of Weight of Fine Aggrigate
        fineAggWeight = aggregateVolume * fineAggRatio * fineSpgr * 1000;
        // Uses the same aggregate volume with the fine ratio. Example: 0.6857 * 0.43 * 2.65 * 1000
        // = 781.4.
        designLog+= "Wt of Fine Aggrigate=e*FineRatio*SPGR*1000=" + numberFormat.format(aggregateVolume) + "*" + numberFormat.format(fineAggRatio) + "*" + numberFormat.format(fineSpgr) + "*1000=" + numberFormat.format(fineAggWeight) + "\n";
        designLines.add(designLog);
        designLog="";




        // pass the results and the design steps to ResultActivity
        Intent intent = new Intent(this, ResultActivity.class);
        // Weights and w:C travel as two-decimal strings; specific gravities, size and zone travel
        // as doubles, and the grade as an int. ResultActivity has to read each key with its
        // matching type.
        intent.putExtra("cement", decimalFormat.format(cementContent));
        intent.putExtra("fine", decimalFormat.format(fineAggWeight));
        intent.putExtra("coarse", decimalFormat.format(coarseAggWeight));
        intent.putExtra("water", decimalFormat.format(waterContent));
        intent.putExtra("waterCement", decimalFormat.format(waterCementRatio));
        intent.putExtra("SPGRCem", cementSpgr);
        intent.putExtra("cementAdmixture",decimalFormat.format(admixtureOfCement));
        // CODE tells the result screen which variant produced the extras: "CEMENT" here, and "NO",
        // "WATER" or "WATERANDCEMENT" in the other submit methods.
        intent.putExtra("CODE", "CEMENT");
        intent.putExtra("SPGRCoarse", coarseSpgr);
        intent.putExtra("SPGRFine", fineSpgr);
        intent.putExtra("GRADE", concreteGrade);
        intent.putExtra("CoarseAggSize", coarseAggSize);
        intent.putExtra("SandZone", sandZone);
        intent.putExtra("Placing", placingMode);
        intent.putExtra("CEMENTADMUSED",cementAdmixPercent);
        intent.putExtra("CEMENTADMSPGR",cementAdmixSpgr);

        // Both limits are recomputed from the tables rather than taken from the working fields.
        // They therefore show the code limits even when the loop lowered w:C.
        intent.putExtra("MAXWC",maxWaterCementRatio(exposureCondition, concreteType));
        intent.putExtra("MINCEM",minCementContent(exposureCondition,concreteType,(int) coarseAggSize));

        // The steps list is passed as a Serializable extra, in index order.
        intent.putExtra("DESIGN",designLines);

        startActivity(intent);
    }

    /**
     * function to compute the mix design
     * without any admixture
     *
     * */
    @Override
    public void submitNoInput() {
        // Same step order as submitFirstPair, except that index 6 holds a plain "\n" instead of
        // admixture text, and no admixture volume comes out of the aggregate volume.
        designLines = new ArrayList<>();

        NumberFormat decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

        //Step-1 : Computation of Target Mean Strength

        targetMeanStrength = concreteGrade+(1.65 * stdDeviation(concreteGrade));
        designLog+="Target Mean Strength= "+concreteGrade+"+ 1.65*"+stdDeviation(concreteGrade)+"="+ numberFormat.format(targetMeanStrength)+"\n\n";
        designLines.add(designLog);
        // This path resets the log to "\n" rather than "", so every entry here starts with a blank
        // line.
        designLog="\n";
        //Step-2: Computation of WaterContent
        waterContent = computeWaterContent((int) coarseAggSize, aggregateType, (int) slump);

        waterCementRatio = maxWaterCementRatio(exposureCondition, concreteType);
        designLog+="For : " +concreteType+ " Concrete and " +exposureCondition+ " exposure condition MAX w:C="+ numberFormat.format(waterCementRatio)+"\n\n";
        designLines.add(designLog);
        designLog="\n";
        //Step-3: Computation of Cement content
        cementContent = waterContent / waterCementRatio;
        designLog+="Cement=WaterContent/w:C\n";
        designLog+="Cement Content="+ numberFormat.format(waterContent)+"/"+ numberFormat.format(waterCementRatio)+" = "+ numberFormat.format(cementContent)+"\n\n";
        designLines.add(designLog);
        designLog="\n";
        if (cementContent < minCementContent(exposureCondition, concreteType, (int) coarseAggSize)) {

            designLog+="Because the MIN Cement Content As Per IS 456 Table 5 is :"+minCementContent(exposureCondition,concreteType,(int) coarseAggSize)+"\n";
            designLog+="DECRESE The w:C Ratio and Recalculate the Cement Content\n";

            while(cementContent < minCementContent(exposureCondition,concreteType,(int) coarseAggSize)){

                waterCementRatio=waterCementRatio-0.01;
                cementContent = waterContent/waterCementRatio;

            }
            designLog+= "For w:C" + numberFormat.format(waterCementRatio) + " Cement Content="+ numberFormat.format(cementContent)+" which is greater than the Min Cement Content\n\n";
            designLines.add(designLog);

        }
        else{
            // Adds the pending "\n", so the minimum-check step stays at index 5.
            designLines.add(designLog);
        }
        designLog="\n";
        // This placeholder at index 6 keeps the coarse-ratio entry at index 7, the same position
        // the admixture paths use.
        designLines.add("\n");


        //Step-4: Computation of Coarse Agg Ratio
        designLog="\n";
        coarseAggRatio = computeCoarseRatio(waterCementRatio, (int) coarseAggSize, (int) sandZone, placingMode);
        // Example: a pumpable 0.567 becomes 0.57 here, and 1 - 0.57 then gives a fine ratio of
        // 0.43.
        coarseAggRatio = Double.parseDouble(decimalFormat.format(coarseAggRatio));

        designLog+="Fine Agg Ratio=1-Coarse Agg Ratio=";
        fineAggRatio = 1 - coarseAggRatio;

        designLog+= numberFormat.format(fineAggRatio)+"\n\n";
        designLines.add(designLog);
        designLog="\n";


        //Step-5: Computation of Cement Volume

        designLog+="Vol of Cement= WT OF CEMETN/(SPGR of CEMENT*1000)=";
        cementVolume =  cementContent/(cementSpgr*1000);
        designLog+=numberFormat.format(cementContent)+"/("+ numberFormat.format(cementSpgr)+"*1000)="+ numberFormat.format(cementVolume)+"\n";
        designLines.add(designLog);
        designLog="\n";



        //Step-6: Computation of Water Volume
        designLog+="Vol of Water=Wt of Water/1000=";
        waterVolume = waterContent / 1000;
        designLog+= numberFormat.format(waterContent) + "/1000=" + numberFormat.format(waterVolume)+"\n";
        designLines.add(designLog);
        designLog="\n";

        //Step-6.1: Computation of Aggrigate Volume
        aggregateVolume = 1 - (cementVolume + waterVolume);
        // Only cement and water are taken out. Example: with 372 kg of cement at 3.15 and 186 kg
        // of water, e = 1 - (0.1181 + 0.186) = 0.6959.
        designLog += "TOTAL AGGRIGATE Vol(e) = 1-(Cement+Water)=" + numberFormat.format(aggregateVolume)+ "\n";
        designLines.add(designLog);
        designLog="\n";



        //Step-7: Computation of Weight of Coarse Aggrigate
        coarseAggWeight = aggregateVolume * coarseAggRatio * coarseSpgr * 1000;
        // Example: a non-pumped 20 mm, zone 2 mix at w:C 0.50 gives 0.6959 * 0.62 * 2.74 * 1000 =
        // 1182.2.
        designLog+= "Wt of Coarse Aggrigate=e*CoarseRatio*SPGR*1000=" + numberFormat.format(aggregateVolume) + "*" + numberFormat.format(coarseAggRatio) + "*" + numberFormat.format(coarseSpgr) + "*1000=" + numberFormat.format(coarseAggWeight) + "\n";
        designLines.add(designLog);
        designLog="\n";

        //Step-8: Computation of Weight of Fine Aggrigate
        fineAggWeight = aggregateVolume * fineAggRatio * fineSpgr * 1000;
        designLog+= "Wt of Fine Aggrigate=e*FineRatio*SPGR*1000=" + numberFormat.format(aggregateVolume) + "*" + numberFormat.format(fineAggRatio) + "*" + numberFormat.format(fineSpgr) + "*1000=" + numberFormat.format(fineAggWeight) + "\n";
        designLines.add(designLog);
        designLog="\n";


        // pass the results and the design steps to ResultActivity
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("cement", decimalFormat.format(cementContent));
        intent.putExtra("fine", decimalFormat.format(fineAggWeight));
        intent.putExtra("coarse", decimalFormat.format(coarseAggWeight));
        intent.putExtra("water", decimalFormat.format(waterContent));
        intent.putExtra("waterCement", decimalFormat.format(waterCementRatio));
        intent.putExtra("SPGRCem", cementSpgr);

        // "NO" marks the plain path, which puts no admixture keys into the Intent.
        intent.putExtra("CODE", "NO");
        intent.putExtra("SPGRCoarse", coarseSpgr);
        intent.putExtra("SPGRFine", fineSpgr);
        intent.putExtra("GRADE", concreteGrade);
        intent.putExtra("CoarseAggSize", coarseAggSize);
        intent.putExtra("SandZone", sandZone);
        intent.putExtra("Placing", placingMode);
        intent.putExtra("MAXWC",maxWaterCementRatio(exposureCondition, concreteType));
        intent.putExtra("MINCEM",minCementContent(exposureCondition,concreteType,(int) coarseAggSize));

        intent.putExtra("DESIGN",designLines);

        startActivity(intent);

    }

    /**
     * function to compute the mix design
     * with a water reducing admixture
     *
     * */
    @Override
    public void submitThreeValues(double waterAdmixPercent, double waterReductionPercent, double waterAdmixSpgr) {
        // Follows the plain path, but lowers the tabulated water by the reducer's percentage
        // before w:C and cement are found. It also takes the admixture's volume out of the
        // aggregate volume.
        designLines = new ArrayList<>();


        // Only the target-strength line uses whole-number formatting, so 31.6 is shown as 32.
        DecimalFormat noDecimals = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.US));
        NumberFormat decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        NumberFormat threeDecimals = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US));
        //Step-1 : Computation of Target Mean Strength

        targetMeanStrength = concreteGrade+(1.65 * stdDeviation(concreteGrade));
        designLog+="FckT=Fck+1.65*S\n";
        designLog+="Target Mean Strength= "+concreteGrade+"+ 1.65*"+stdDeviation(concreteGrade)+"="+ noDecimals.format(targetMeanStrength)+"\n\n";
        designLines.add(designLog);
        designLog="\n";

        //Step-2: Computation of WaterContent
        waterContent = computeWaterContent((int) coarseAggSize, aggregateType, (int) slump);
        // The text built here is appended to entry 2, the slump step, instead of becoming its own
        // entry. All later indices therefore match the other paths.
        designLog+="\n With the Admixture"+waterReductionPercent+ " percent Reduction is achieved \n";
        designLog+="Water Content="+ waterReductionPercent+"/100-"+decimalFormat.format(waterContent);
        // Example: 186 kg with a 20 percent reduction gives 186 * 0.8 = 148.8 kg. This reduced
        // value drives the cement, the minimum check and the water volume.
        waterContent=waterContent*(1-(waterReductionPercent/100));
        designLog="\n"+designLog+"Water Content="+ decimalFormat.format(waterContent);
        // designLines holds exactly three entries at this point, so get(2) is the slump entry or
        // its "\n" placeholder.
        designLines.set(2,designLines.get(2)+designLog);
        designLog="\n";

        waterCementRatio = maxWaterCementRatio(exposureCondition, concreteType);
        designLog+="For : " +concreteType+ " Concrete and " +exposureCondition+ " exposure condition MAX w:C="+ decimalFormat.format(waterCementRatio)+"\n\n";
        designLines.add(designLog);
        designLog="\n";

        //Step-3: Computation of Cement content
        cementContent = waterContent / waterCementRatio;
        designLog+="Cement=WaterContent/w:C\n";
        designLog+="Cement Content="+ decimalFormat.format(waterContent)+"/"+ decimalFormat.format(waterCementRatio)+" = "+ decimalFormat.format(cementContent)+"\n\n";
        designLines.add(designLog);
        designLog="\n";
        // With less water the minimum is more likely to apply. Example: 148.8 / 0.50 = 297.6 is
        // below 300 for REINFORCED, MODERATE and 20 mm, so the loop lowers w:C to 0.49, where
        // cement is 303.7.
        if (cementContent < minCementContent(exposureCondition, concreteType, (int) coarseAggSize)) {

            designLog+="Because the MIN Cement Content As Per IS 456 Table 5 is :"+minCementContent(exposureCondition,concreteType,(int) coarseAggSize)+"\n";
            designLog+="DECRESE The w:C Ratio and Recalculate the Cement Content\n";

            while(cementContent < minCementContent(exposureCondition,concreteType,(int) coarseAggSize)){

                waterCementRatio=waterCementRatio-0.01;
                cementContent = waterContent/waterCementRatio;

            }
            designLog+= "For w:C" + decimalFormat.format(waterCementRatio) + " Cement Content="+ decimalFormat.format(cementContent)+" which is greater than the Min Cement Content\n\n";
            designLines.add(designLog);

        }
        else{
            designLines.add(designLog);
        }
        designLog="\n";
        designLines.add("\n");
        designLog="\n";
        coarseAggRatio = computeCoarseRatio(waterCementRatio, (int) coarseAggSize, (int) sandZone, placingMode);
        coarseAggRatio = Double.parseDouble(decimalFormat.format(coarseAggRatio));

        designLog+="Fine Agg Ratio=1-Coarse Agg Ratio=";
        fineAggRatio = 1 - coarseAggRatio;

        designLog+= decimalFormat.format(fineAggRatio)+"\n\n";
        designLines.add(designLog);
        designLog="\n";


        designLog+="Vol of Cement= WT OF CEMETN/(SPGR of CEMENT*1000)=";
        cementVolume =  cementContent/(cementSpgr*1000);

        designLog+=decimalFormat.format(cementContent)+"/("+ decimalFormat.format(cementSpgr)+"*1000)="+ decimalFormat.format(cementVolume)+"\n";
        designLines.add(designLog);
        designLog="\n";




        designLog+="Vol of Water=Wt of Water/1000=";
        waterVolume = waterContent / 1000;
        designLog+= decimalFormat.format(waterContent) + "/1000=" + decimalFormat.format(waterVolume)+"\n";

        designLog+="Vol of Admixture=Wt of ADM/(Sp GR*1000)=";
        // The admixture dose is a percentage of cement weight. Example: 1 percent of 303.7 kg is
        // 3.037 kg, which at specific gravity 1.145 occupies 3.037 / 1145 = 0.00265.
        double admixVolume = (waterAdmixPercent/100) * cementContent/(waterAdmixSpgr*1000);
        designLog+= threeDecimals.format(admixVolume)+"\n";
        designLines.add(designLog);
        designLog="\n";


        // The last term is the same expression as admixVolume, so the three volumes subtracted
        // here match the three shown in the steps.
        aggregateVolume = 1 - (cementVolume + waterVolume+((waterAdmixPercent/100) * cementContent/(waterAdmixSpgr*1000)));
        designLog += "TOTAL AGGRIGATE Vol(e) = 1-(CementVol+WaterVol+AdmixtureVol)=" + decimalFormat.format(aggregateVolume)+ "\n";
        designLines.add(designLog);
        designLog="\n";

        coarseAggWeight = aggregateVolume * coarseAggRatio * coarseSpgr * 1000;
        designLog+= "Wt of Coarse Aggrigate=e*CoarseRatio*SPGR*1000=" + decimalFormat.format(aggregateVolume) + "*" + decimalFormat.format(coarseAggRatio) + "*" + decimalFormat.format(coarseSpgr) + "*1000=" + decimalFormat.format(coarseAggWeight) + "\n";
        designLines.add(designLog);
        designLog="\n";

        fineAggWeight = aggregateVolume * fineAggRatio * fineSpgr * 1000;
        designLog+= "Wt of Fine Aggrigate=e*FineRatio*SPGR*1000=" + decimalFormat.format(aggregateVolume) + "*" + decimalFormat.format(fineAggRatio) + "*" + decimalFormat.format(fineSpgr) + "*1000=" + decimalFormat.format(fineAggWeight) + "\n";
        designLines.add(designLog);
        designLog="\n";

        // pass the results and the design steps to ResultActivity
        Intent intent = new Intent(this, ResultActivity.class);

        intent.putExtra("cement", decimalFormat.format(cementContent));
        intent.putExtra("fine", decimalFormat.format(fineAggWeight));
        intent.putExtra("coarse", decimalFormat.format(coarseAggWeight));
        intent.putExtra("water", decimalFormat.format(waterContent));
        intent.putExtra("waterCement", decimalFormat.format(waterCementRatio));
        // Sent as the admixture weight, the same percentage of cement used for its volume above;
        // "WATER" below marks this path.
        intent.putExtra("Wateradmixture", decimalFormat.format((waterAdmixPercent/100)*cementContent));
        intent.putExtra("SPGRCem", cementSpgr);

        intent.putExtra("CODE", "WATER");
        intent.putExtra("SPGRCoarse", coarseSpgr);
        intent.putExtra("SPGRFine", fineSpgr);
        intent.putExtra("GRADE", concreteGrade);
        intent.putExtra("CoarseAggSize", coarseAggSize);
        intent.putExtra("SandZone", sandZone);
        intent.putExtra("Placing", placingMode);
        intent.putExtra("WaterAdmPercentageUsed",waterAdmixPercent);
        intent.putExtra("SPGRADMWATER",waterAdmixSpgr);


        intent.putExtra("MAXWC",maxWaterCementRatio(exposureCondition, concreteType));
        intent.putExtra("MINCEM",minCementContent(exposureCondition,concreteType,(int) coarseAggSize));
        intent.putExtra("DESIGN",designLines);

        startActivity(intent);
    }

    /**
     * function to compute the mix design
     * with both a water reducing and a cement admixture
     *
     * */
    @Override
    public void submitAllValues(double waterAdmixPercent, double waterReductionPercent, double waterAdmixSpgr, double cementAdmixPercent, double cementAdmixSpgr) {
        // Combines both admixtures. Water is reduced as in submitThreeValues, part of the cement
        // is then replaced as in submitFirstPair, and both admixture volumes come out of the
        // aggregate volume.
        designLines = new ArrayList<>();


        NumberFormat decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        NumberFormat threeDecimals = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US));

        //Step-1 : Computation of Target Mean Strength

        targetMeanStrength = concreteGrade+(1.65 * stdDeviation(concreteGrade));
        designLog+="Target Mean Strength= "+concreteGrade+"+ 1.65*"+stdDeviation(concreteGrade)+"="+ numberFormat.format(targetMeanStrength)+"\n\n";
        designLines.add(designLog);
        designLog="";
        //Step-2: Computation of WaterContent
        waterContent = computeWaterContent((int) coarseAggSize, aggregateType, (int) slump);
        designLog+="\n With the Admixture"+waterReductionPercent+ " percent Reduction is achieved \n";
        designLog+="Water Content="+ waterReductionPercent+"/100-"+decimalFormat.format(waterContent);
        waterContent=waterContent*(1-(waterReductionPercent/100));
        designLog="\n"+designLog+"Water Content="+ decimalFormat.format(waterContent);
        // Appends to the slump entry at index 2, as the water-reducing path does. Index 6 is
        // therefore still the placeholder that set(6, ...) overwrites below.
        designLines.set(2,designLines.get(2)+designLog);
        designLog="";

        waterCementRatio = maxWaterCementRatio(exposureCondition, concreteType);
        designLog+="For : " +concreteType+ " Concrete and " +exposureCondition+ " exposure condition MAX w:C="+ numberFormat.format(waterCementRatio)+"\n\n";
        designLines.add(designLog);
        designLog="";

        //Step-3: Computation of Cement content
        cementContent = waterContent / waterCementRatio;
        designLog+="Cement=WaterContent/w:C\n";
        designLog+="Cement Content="+ decimalFormat.format(waterContent)+"/"+ decimalFormat.format(waterCementRatio)+" = "+ decimalFormat.format(cementContent)+"\n\n";
        designLines.add(designLog);
        designLog="";
        if (cementContent < minCementContent(exposureCondition, concreteType, (int) coarseAggSize)) {

            designLog+="Because the MIN Cement Content As Per IS 456 Table 5 is :"+minCementContent(exposureCondition,concreteType,(int) coarseAggSize)+"\n";
            designLog+="DECRESE The w:C Ratio and Recalculate the Cement Content\n";

            while(cementContent < minCementContent(exposureCondition,concreteType,(int) coarseAggSize)){

                waterCementRatio=waterCementRatio-0.01;
                cementContent = waterContent/waterCementRatio;

            }
            designLog+= "For w:C" + decimalFormat.format(waterCementRatio) + " Cement Content="+ decimalFormat.format(cementContent)+" which is greater than the Min Cement Content\n\n";
            designLines.add(designLog);

        }
        else{
            designLines.add(designLog);
        }
        designLog="";
        designLines.add("");
        designLog="\n";



        // Keeps the cement weight from before the split. The water admixture below is dosed on
        // this weight, since cementContent + admixtureOfCement equals it.
        double originalCement=cementContent;
        // Example: 303.7 kg with a 10 percent cement admixture gives 30.37 kg of admixture and
        // 273.33 kg of cement.
        double admixtureOfCement=originalCement * cementAdmixPercent / 100;
        cementContent=originalCement-admixtureOfCement;
        designLog="USING "+cementAdmixPercent+" percent Admixture \n";
        designLog+="Cement Admixture="+decimalFormat.format(admixtureOfCement);
        designLines.set(6,designLog);
        designLog="";

        coarseAggRatio = computeCoarseRatio(waterCementRatio, (int) coarseAggSize, (int) sandZone, placingMode);
        coarseAggRatio = Double.parseDouble(decimalFormat.format(coarseAggRatio));

        designLog+="Fine Agg Ratio=1-Coarse Agg Ratio=";
        fineAggRatio = 1 - coarseAggRatio;

        designLog+= numberFormat.format(fineAggRatio)+"\n\n";
        designLines.add(designLog);
        designLog="";


        designLog+="Vol of Cement= WT OF CEMETN/(SPGR of CEMENT*1000)=";
        cementVolume =  cementContent/(cementSpgr*1000);

        designLog+=numberFormat.format(cementContent)+"/("+ numberFormat.format(cementSpgr)+"*1000)="+ numberFormat.format(cementVolume)+"\n";
        designLog+="Vol of Cement Admixture= WT OF Admixure/(SPGR *1000)=";
        // Example: 30.37 kg at specific gravity 2.2 gives 30.37 / 2200 = 0.0138.
        double admixVolume=admixtureOfCement/(cementAdmixSpgr*1000);
        designLog+=threeDecimals.format(admixVolume);
        designLines.add(designLog);
        designLog="";



        designLog+="Vol of Water=Wt of Water/1000=";
        waterVolume = waterContent / 1000;
        designLog+= decimalFormat.format(waterContent) + "/1000=" + decimalFormat.format(waterVolume)+"\n";

        designLog+="Vol of Water Admixture=Wt of ADM/(Sp GR*1000)=";
        // Dosed on the full binder. Example: 1 percent of 303.7 kg is 3.037 kg, which at 1.145
        // gives 0.00265, the same as if no cement had been replaced.
        double admixWaterVolume = (waterAdmixPercent/100) * (cementContent+admixtureOfCement)/(waterAdmixSpgr*1000);
        designLog+= threeDecimals.format(admixWaterVolume)+"\n";
        designLines.add(designLog);
        designLog="";


        // The last term repeats admixWaterVolume, so four volumes leave the unit volume: cement,
        // water, cement admixture and water admixture.
        aggregateVolume = 1 - (cementVolume + waterVolume+admixVolume+((waterAdmixPercent/100) * (cementContent+admixtureOfCement)/(waterAdmixSpgr*1000)));
        designLog += "TOTAL AGGRIGATE Vol(e) = 1-(CementVol+WaterVol+CementAdmixtureVol+Water Admixture)=" + decimalFormat.format(aggregateVolume)+ "\n";
        designLines.add(designLog);
        designLog="";

        coarseAggWeight = aggregateVolume * coarseAggRatio * coarseSpgr * 1000;
        designLog+= "Wt of Coarse Aggrigate=e*CoarseRatio*SPGR*1000=" + numberFormat.format(aggregateVolume) + "*" + numberFormat.format(coarseAggRatio) + "*" + numberFormat.format(coarseSpgr) + "*1000=" + numberFormat.format(coarseAggWeight) + "\n";
        designLines.add(designLog);
        designLog="";

        fineAggWeight = aggregateVolume * fineAggRatio * fineSpgr * 1000;
        designLog+= "Wt of Fine Aggrigate=e*FineRatio*SPGR*1000=" + numberFormat.format(aggregateVolume) + "*" + numberFormat.format(fineAggRatio) + "*" + numberFormat.format(fineSpgr) + "*1000=" + numberFormat.format(fineAggWeight) + "\n";
        designLines.add(designLog);
        designLog="";


        Intent intent = new Intent(this, ResultActivity.class);

        intent.putExtra("cement", decimalFormat.format(cementContent));
        intent.putExtra("fine", decimalFormat.format(fineAggWeight));
        intent.putExtra("coarse", decimalFormat.format(coarseAggWeight));
        intent.putExtra("water", decimalFormat.format(waterContent));
        intent.putExtra("waterCement", decimalFormat.format(waterCementRatio));
        // The water admixture weight is based on the cement before the split, matching the volume
        // computed above.
        intent.putExtra("Wateradmixture", decimalFormat.format((cementContent+admixtureOfCement)*(waterAdmixPercent/100)));
        intent.putExtra("SPGRCem", cementSpgr);

        intent.putExtra("CODE", "WATERANDCEMENT");
        intent.putExtra("SPGRCoarse", coarseSpgr);
        intent.putExtra("SPGRFine", fineSpgr);
        intent.putExtra("GRADE", concreteGrade);
        intent.putExtra("CoarseAggSize", coarseAggSize);
        intent.putExtra("SandZone", sandZone);
        intent.putExtra("Placing", placingMode);

        // Cement admixture keys match those of submitFirstPair and water admixture keys match
        // those of submitThreeValues, so ResultActivity can read both sets for this CODE.
        intent.putExtra("cementAdmixture",numberFormat.format(admixtureOfCement));
        intent.putExtra("CEMENTADMUSED",cementAdmixPercent);
        intent.putExtra("CEMENTADMSPGR",cementAdmixSpgr);

        intent.putExtra("WaterAdmPercentageUsed",waterAdmixPercent);
        intent.putExtra("SPGRADMWATER",waterAdmixSpgr);

        intent.putExtra("MAXWC",maxWaterCementRatio(exposureCondition, concreteType));
        intent.putExtra("MINCEM",minCementContent(exposureCondition,concreteType,(int) coarseAggSize));
        intent.putExtra("DESIGN",designLines);

        // Opens the result screen while this activity stays in the back stack with its fields. A
        // later submit recomputes from the same stored inputs.
        startActivity(intent);


    }
}
