/*
 * Keeps three user choices (exposure class, reinforcement and aggregate size) in fields. On every
 * click a handler updates one of them, asks the hosting activity through MixCalculator for cement
 * content, water-cement ratio and grade, and writes the three results to text views. It then
 * repaints that button group so only the chosen button carries the highlight colour. onCreateView
 * resets the choices to MILD, PLAIN and 20, highlights those buttons and shows their results
 * before wiring the listeners, so all ten handlers share the same fields and calculator.
 */
package zalnolia.newconcretemixdesign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zalnolia.cmdprotottype.R;

/**
 * Tab that shows cement content, water-cement ratio and concrete grade for the chosen exposure
 * class, reinforcement type and aggregate-size option. The hosting activity does the calculations;
 * this fragment only keeps the three current choices and redraws.
 */
public class ExposureFragment extends Fragment {

    /**
     * Each exposure button has its own rest drawable, alternating brown, orange, brown, orange,
     * brown from mild to extreme. Every exposure handler must restore exactly that drawable on the
     * four buttons it unselects.
     */
    Button mildButton, moderateButton, severeButton, verySevereButton, extremeButton;
    Button plainButton, reinforcedButton;
    Button tenButton, twentyButton, fortyButton;

    /**
     * All three views are rewritten together on every click, so they show results for the current
     * values of the three choice fields.
     */
    TextView cementContentView, waterCementRatioView, concreteGradeView;

    /**
     * Passed verbatim to the calculator; the handlers set MILD, MODERATE, SEVERE, VERY SEVERE
     * (with a space) or EXTREME, so the calculator has to match these exact strings.
     */
    String exposure = "MILD";
    /**
     * Either PLAIN or REINFORCED, set only by the two reinforcement handlers and read by all three
     * calculator methods.
     */
    String reinforcement = "PLAIN";
    /**
     * One of 10, 20 or 40; only computeCementContent receives it.
     */
    int aggregateSize = 20;
    /**
     * Null until onCreateView casts the activity; the click handlers can only run after that
     * assignment, and each of them dereferences it.
     */
    MixCalculator calculator;

    /**
     * Contract the hosting activity must implement; the fragment calls it with the current fields
     * and shows each result with String.valueOf.
     */
    public interface MixCalculator {
        /**
         * Shown as a plain integer, so a result of 300 renders as "300".
         */
        int computeCementContent(String exposureClass, String reinforcement, int aggregateSize);

        /**
         * Takes no aggregate size, so the 10/20/40 buttons can change only the cement content
         * result.
         */
        double computeWaterCementRatio(String exposureClass,String reinforcement);

        int computeConcreteGrade(String exposureClass,String reinforcement);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.tabel_four, container, false);

        mildButton = view.findViewById(R.id.mildFour);
        moderateButton = view.findViewById(R.id.moderateFour);
        severeButton = view.findViewById(R.id.severeFour);
        verySevereButton = view.findViewById(R.id.VSFour);
        extremeButton = view.findViewById(R.id.extremeFour);
        tenButton = view.findViewById(R.id.tenFour);
        twentyButton = view.findViewById(R.id.twentyFour);
        fortyButton = view.findViewById(R.id.fourtyFour);
        plainButton = view.findViewById(R.id.choicePlain);
        reinforcedButton = view.findViewById(R.id.choiceReinforced);
        cementContentView = view.findViewById(R.id.displayMCC);
        waterCementRatioView = view.findViewById(R.id.displayMWCR);
        concreteGradeView = view.findViewById(R.id.displayMGC);

        //Highlight the default choices, and go back to them: a view made again after the tab was
        //away must not show results of choices it does not highlight
        exposure = "MILD";
        reinforcement = "PLAIN";
        aggregateSize = 20;
        // Only the three default buttons are painted here; every other button keeps the background
        // the layout gives it until a click repaints its group.
        mildButton.setBackgroundResource(R.color.colorChoiceThree);
        twentyButton.setBackgroundResource(R.color.colorChoiceThree);
        plainButton.setBackgroundResource(R.color.colorChoiceThree);

        // The hosting activity must implement MixCalculator, otherwise this cast throws
        // ClassCastException. It has to come before the three calls below and before any click,
        // since all of them use the field.
        calculator = (MixCalculator) getActivity();
        cementContentView.setText(String.valueOf(calculator.computeCementContent(exposure,reinforcement, aggregateSize)));
        // String.valueOf on a double prints Java's shortest form, so a ratio of 0.5 shows as "0.5"
        // and 0.45 as "0.45", with no fixed number of decimals.
        waterCementRatioView.setText(String.valueOf(calculator.computeWaterCementRatio(exposure,reinforcement)));
        concreteGradeView.setText(String.valueOf(calculator.computeConcreteGrade(exposure,reinforcement)));

        mildButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is set before recomputing because the three calls read it. The repaint
                // afterwards touches only exposure buttons, so the size and reinforcement
                // highlights stay as they were.
                exposure = "MILD";
                cementContentView.setText(String.valueOf(calculator.computeCementContent(exposure,reinforcement, aggregateSize)));
                waterCementRatioView.setText(String.valueOf(calculator.computeWaterCementRatio(exposure,reinforcement)));
                concreteGradeView.setText(String.valueOf(calculator.computeConcreteGrade(exposure,reinforcement)));

                mildButton.setBackgroundResource(R.color.colorChoiceThree);
                moderateButton.setBackgroundResource(R.drawable.orange_button);
                severeButton.setBackgroundResource(R.drawable.brown_button);
                verySevereButton.setBackgroundResource(R.drawable.orange_button);
                extremeButton.setBackgroundResource(R.drawable.brown_button);
            }
        });

        moderateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as every exposure handler: store the choice, recompute all three
                // views, then highlight this button and reset the other four to their rest
                // drawables.
                exposure = "MODERATE";
                cementContentView.setText(String.valueOf(calculator.computeCementContent(exposure,reinforcement, aggregateSize)));
                waterCementRatioView.setText(String.valueOf(calculator.computeWaterCementRatio(exposure,reinforcement)));
                concreteGradeView.setText(String.valueOf(calculator.computeConcreteGrade(exposure,reinforcement)));

                moderateButton.setBackgroundResource(R.color.colorChoiceThree);
                severeButton.setBackgroundResource(R.drawable.brown_button);
                verySevereButton.setBackgroundResource(R.drawable.orange_button);
                extremeButton.setBackgroundResource(R.drawable.brown_button);
                mildButton.setBackgroundResource(R.drawable.brown_button);
            }
        });

        severeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exposure = "SEVERE";
                cementContentView.setText(String.valueOf(calculator.computeCementContent(exposure,reinforcement, aggregateSize)));
                waterCementRatioView.setText(String.valueOf(calculator.computeWaterCementRatio(exposure,reinforcement)));
                concreteGradeView.setText(String.valueOf(calculator.computeConcreteGrade(exposure,reinforcement)));

                severeButton.setBackgroundResource(R.color.colorChoiceThree);
                verySevereButton.setBackgroundResource(R.drawable.orange_button);
                extremeButton.setBackgroundResource(R.drawable.brown_button);
                mildButton.setBackgroundResource(R.drawable.brown_button);
                moderateButton.setBackgroundResource(R.drawable.orange_button);
            }
        });

        verySevereButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exposure = "VERY SEVERE";
                cementContentView.setText(String.valueOf(calculator.computeCementContent(exposure,reinforcement, aggregateSize)));
                waterCementRatioView.setText(String.valueOf(calculator.computeWaterCementRatio(exposure,reinforcement)));
                concreteGradeView.setText(String.valueOf(calculator.computeConcreteGrade(exposure,reinforcement)));

                verySevereButton.setBackgroundResource(R.color.colorChoiceThree);
                extremeButton.setBackgroundResource(R.drawable.brown_button);
                mildButton.setBackgroundResource(R.drawable.brown_button);
                moderateButton.setBackgroundResource(R.drawable.orange_button);
                severeButton.setBackgroundResource(R.drawable.brown_button);
            }
        });

        extremeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exposure = "EXTREME";
                cementContentView.setText(String.valueOf(calculator.computeCementContent(exposure,reinforcement, aggregateSize)));
                waterCementRatioView.setText(String.valueOf(calculator.computeWaterCementRatio(exposure,reinforcement)));
                concreteGradeView.setText(String.valueOf(calculator.computeConcreteGrade(exposure,reinforcement)));

                extremeButton.setBackgroundResource(R.color.colorChoiceThree);
                mildButton.setBackgroundResource(R.drawable.brown_button);
                moderateButton.setBackgroundResource(R.drawable.orange_button);
                severeButton.setBackgroundResource(R.drawable.brown_button);
                verySevereButton.setBackgroundResource(R.drawable.orange_button);
            }
        });

        //Listen for a click on the aggregate size buttons
        tenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exposure and reinforcement keep their earlier values, so the results come from
                // the new size plus those choices; after SEVERE and REINFORCED, this click calls
                // computeCementContent("SEVERE", "REINFORCED", 10).
                aggregateSize = 10;
                cementContentView.setText(String.valueOf(calculator.computeCementContent(exposure,reinforcement, aggregateSize)));
                waterCementRatioView.setText(String.valueOf(calculator.computeWaterCementRatio(exposure,reinforcement)));
                concreteGradeView.setText(String.valueOf(calculator.computeConcreteGrade(exposure,reinforcement)));

                // Size and reinforcement buttons rest on green_button, unlike the exposure
                // buttons.
                tenButton.setBackgroundResource(R.color.colorChoiceThree);
                twentyButton.setBackgroundResource(R.drawable.green_button);
                fortyButton.setBackgroundResource(R.drawable.green_button);
            }
        });

        twentyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aggregateSize = 20;
                cementContentView.setText(String.valueOf(calculator.computeCementContent(exposure,reinforcement, aggregateSize)));
                waterCementRatioView.setText(String.valueOf(calculator.computeWaterCementRatio(exposure,reinforcement)));
                concreteGradeView.setText(String.valueOf(calculator.computeConcreteGrade(exposure,reinforcement)));

                tenButton.setBackgroundResource(R.drawable.green_button);
                fortyButton.setBackgroundResource(R.drawable.green_button);
                twentyButton.setBackgroundResource(R.color.colorChoiceThree);
            }
        });

        fortyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aggregateSize = 40;
                cementContentView.setText(String.valueOf(calculator.computeCementContent(exposure,reinforcement, aggregateSize)));
                waterCementRatioView.setText(String.valueOf(calculator.computeWaterCementRatio(exposure,reinforcement)));
                concreteGradeView.setText(String.valueOf(calculator.computeConcreteGrade(exposure,reinforcement)));

                twentyButton.setBackgroundResource(R.drawable.green_button);
                tenButton.setBackgroundResource(R.drawable.green_button);
                fortyButton.setBackgroundResource(R.color.colorChoiceThree);
            }
        });

        //Listen for a click on the reinforcement button
        plainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reinforcement feeds all three calculator methods, so unlike a size change this
                // click can alter every result.
                reinforcement = "PLAIN";
                cementContentView.setText(String.valueOf(calculator.computeCementContent(exposure,reinforcement, aggregateSize)));
                waterCementRatioView.setText(String.valueOf(calculator.computeWaterCementRatio(exposure,reinforcement)));
                concreteGradeView.setText(String.valueOf(calculator.computeConcreteGrade(exposure,reinforcement)));

                plainButton.setBackgroundResource(R.color.colorChoiceThree);
                reinforcedButton.setBackgroundResource(R.drawable.green_button);
            }
        });

        reinforcedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reinforcement = "REINFORCED";
                cementContentView.setText(String.valueOf(calculator.computeCementContent(exposure,reinforcement, aggregateSize)));
                waterCementRatioView.setText(String.valueOf(calculator.computeWaterCementRatio(exposure,reinforcement)));
                concreteGradeView.setText(String.valueOf(calculator.computeConcreteGrade(exposure,reinforcement)));

                reinforcedButton.setBackgroundResource(R.color.colorChoiceThree);
                plainButton.setBackgroundResource(R.drawable.green_button);
            }
        });
        return view;
    }
}
