/*
 * Builds the exposure-and-grade step and keeps only two fields of state, the selection flag and
 * the cached minimum. A row tap restyles all five rows, passes the level to the host, asks the
 * host for that level's minimum grade and shows it. Next validates against that cached minimum
 * and, on success, passes the grade to the host and asks it to advance; Back asks it to go back.
 * The host does all storing and page changing, and the fragment never reads the level or the grade
 * back.
 */
package zalnolia.newconcretemixdesign;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import zalnolia.cmdprotottype.R;

/**
 * One step of the input flow where the user picks one of five exposure conditions and enters a
 * concrete grade that must be at least the minimum the host reports for that condition.
 */
public class StepTwoFragment extends Fragment{

    /**
     * Stays false until one of the five rows is tapped, and Next refuses to proceed while it is
     * false. Once set, it is never cleared in this class.
     */
    boolean conditionSelected = false;
    /**
     * Holds 0 until a row is tapped, then the value last returned by getMinGrade. Next compares
     * the typed grade against this value.
     */
    int minGrade;

    /**
     * Assigned in onCreateView, not in onAttach, so it is null until the view is first built;
     * every use is inside a click handler, which cannot run before then.
     */
    ExposureListener callback;


    /**
     * Looks up each view once into final locals that the anonymous handlers capture, then wires
     * seven listeners. savedInstanceState is not read, so a rebuilt view starts with the layout's
     * default styling.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.is_step_two, container, false);
        // Every listener below goes through this reference, so the object it is cast from must
        // implement ExposureListener.
        callback = (ExposureListener)getActivity();

        // The five tappable rows; their handlers are the only place where the level and minGrade
        // change, and row i's handler styles label i, icon i and dash i as selected.
        final View oneLayout = view.findViewById(R.id.one);
        final View twoLayout = view.findViewById(R.id.two);
        final View threeLayout = view.findViewById(R.id.three);
        final View fourLayout = view.findViewById(R.id.four);
        final View fiveLayout = view.findViewById(R.id.five);

        // Read only when Next is tapped; nothing watches it while the user types, and its text is
        // never cleared here.
        final EditText gradeInput = (EditText)view.findViewById(R.id.editText);

        // Rewritten on every row tap with the minimum for the chosen level.
        final TextView minGradeText = (TextView)view.findViewById(R.id.minGrade);
        // Row labels: white on the selected row, the captured default colour elsewhere.
        final TextView textOne = (TextView)view.findViewById(R.id.text_one);
        final TextView textTwo = (TextView)view.findViewById(R.id.text_two);
        final TextView textThree = (TextView)view.findViewById(R.id.text_three);
        final TextView textFour = (TextView)view.findViewById(R.id.text_four);
        final TextView textFive = (TextView)view.findViewById(R.id.text_five);


        // Row icons: each has a plain drawable and a _selected one, swapped by the handlers.
        final ImageView imageOne = (ImageView)view.findViewById(R.id.imageView_for_normal1);
        final ImageView imageTwo = (ImageView)view.findViewById(R.id.imageView_for_normal2);
        final ImageView imageThree = (ImageView)view.findViewById(R.id.imageView_for_normal3);
        final ImageView imageFour = (ImageView)view.findViewById(R.id.imageView_for_normal4);
        final ImageView imageFive = (ImageView)view.findViewById(R.id.imageView_for_normal5);

        // Per-row dash views: white on the selected row, the platform's darker gray elsewhere.
        final View dashOne = view.findViewById(R.id.dash_one);
        final View dashTwo = view.findViewById(R.id.dash_two);
        final View dashThree = view.findViewById(R.id.dash_three);
        final View dashFour = view.findViewById(R.id.dash_four);
        final View dashFive = view.findViewById(R.id.dash_five);

        // Taken from the first label before any tap changes it. The handlers reset the unselected
        // labels to this captured colour, not to a fixed one.
        final ColorStateList defaultTextColor = textOne.getTextColors();

        // Next runs the checks below; Back leaves without any check.
        Button nextButton = (Button)view.findViewById(R.id.nextButton);
        Button backButton = (Button)view.findViewById(R.id.backButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hands control to the host; nothing chosen or typed on this page is passed
                // on when going back.
                callback.goBack();
            }
        });

        // Each row handler repaints all five rows, not just its own, so exactly one row looks
        // selected no matter which row was selected before. The five handlers differ only in which
        // row gets the selected styling and which level number is sent.
        oneLayout.setOnClickListener(new View.OnClickListener() {
            // Each handler runs on the main thread, so the styling, the level call and the flag
            // update all finish before any other tap is handled.
            @Override
            public void onClick(View view) {
                // The white is resolved from the attached context at tap time, while the default
                // colour was captured once when the view was built.
                textOne.setTextColor(getContext().getColor(R.color.white));
                textTwo.setTextColor(defaultTextColor);
                textThree.setTextColor(defaultTextColor);
                textFour.setTextColor(defaultTextColor);
                textFive.setTextColor(defaultTextColor);
                // Colour resources are passed as background resources here, so each dash becomes a
                // flat colour fill.
                dashOne.setBackgroundResource(R.color.white);
                dashTwo.setBackgroundResource(android.R.color.darker_gray);
                dashThree.setBackgroundResource(android.R.color.darker_gray);
                dashFour.setBackgroundResource(android.R.color.darker_gray);
                dashFive.setBackgroundResource(android.R.color.darker_gray);
                // Only the tapped row's icon uses its _selected drawable; the other four are reset
                // to their plain forms.
                imageOne.setImageResource(R.drawable.mild_selected);
                imageTwo.setImageResource(R.drawable.moderate);
                imageThree.setImageResource(R.drawable.severe);
                imageFour.setImageResource(R.drawable.very_severe);
                imageFive.setImageResource(R.drawable.extreme);
                // The selected row gets a solid background and the others get a border. The first
                // row uses border_top instead of border when it is not selected.
                oneLayout.setBackgroundResource(R.color.colorTitleTwo);
                // Rows two to five take the plain border whenever they are not selected.
                twoLayout.setBackgroundResource(R.drawable.border);
                threeLayout.setBackgroundResource(R.drawable.border);
                fourLayout.setBackgroundResource(R.drawable.border);
                fiveLayout.setBackgroundResource(R.drawable.border);
                // Rows one to five send levels 1 to 5 in that order.
                callback.setExposureLevel(1);
                // Read only after the level has been passed to the host, so the label and the
                // later check use the value fetched after the new level was set. For example, if
                // this returns 25, the label reads "GRADE(Min: M25 )".
                minGrade = callback.getMinGrade();
                minGradeText.setText("GRADE(Min: M"+minGrade +" )");
                // Later taps set it again with no effect; on a second choice only minGrade and the
                // label change.
                conditionSelected = true;

            }
        });
        // Same steps as row one, with row two styled as selected and level 2 sent.
        twoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four unselected labels return to the captured colour, including one left
                // white by an earlier tap.
                textOne.setTextColor(defaultTextColor);
                textTwo.setTextColor(getContext().getColor(R.color.white));
                textThree.setTextColor(defaultTextColor);
                textFour.setTextColor(defaultTextColor);
                textFive.setTextColor(defaultTextColor);
                dashOne.setBackgroundResource(android.R.color.darker_gray);
                dashTwo.setBackgroundResource(R.color.white);
                dashThree.setBackgroundResource(android.R.color.darker_gray);
                dashFour.setBackgroundResource(android.R.color.darker_gray);
                dashFive.setBackgroundResource(android.R.color.darker_gray);
                imageOne.setImageResource(R.drawable.mild);
                imageTwo.setImageResource(R.drawable.moderate_selected);
                imageThree.setImageResource(R.drawable.severe);
                imageFour.setImageResource(R.drawable.very_severe);
                imageFive.setImageResource(R.drawable.extreme);
                twoLayout.setBackgroundResource(R.color.colorTitleTwo);
                oneLayout.setBackgroundResource(R.drawable.border_top);
                threeLayout.setBackgroundResource(R.drawable.border);
                fourLayout.setBackgroundResource(R.drawable.border);
                fiveLayout.setBackgroundResource(R.drawable.border);
                // Levels rise with the row order, so level 2 here always pairs with row two's
                // styling.
                callback.setExposureLevel(2);
                // The minimum is fetched afresh on every tap, so switching rows replaces the
                // cached value and no earlier minimum is kept.
                minGrade = callback.getMinGrade();
                minGradeText.setText("GRADE(Min: M"+minGrade +" )");
                conditionSelected = true;

            }
        });
        // Row three version of the same handler, sending level 3.
        threeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textOne.setTextColor(defaultTextColor);
                textTwo.setTextColor(defaultTextColor);
                textThree.setTextColor(getContext().getColor(R.color.white));
                textFour.setTextColor(defaultTextColor);
                textFive.setTextColor(defaultTextColor);
                dashOne.setBackgroundResource(android.R.color.darker_gray);
                dashTwo.setBackgroundResource(android.R.color.darker_gray);
                dashThree.setBackgroundResource(R.color.white);
                dashFour.setBackgroundResource(android.R.color.darker_gray);
                dashFive.setBackgroundResource(android.R.color.darker_gray);
                imageOne.setImageResource(R.drawable.mild);
                imageTwo.setImageResource(R.drawable.moderate);
                imageThree.setImageResource(R.drawable.severe_selected);
                imageFour.setImageResource(R.drawable.very_severe);
                imageFive.setImageResource(R.drawable.extreme);
                threeLayout.setBackgroundResource(R.color.colorTitleTwo);
                oneLayout.setBackgroundResource(R.drawable.border_top);
                twoLayout.setBackgroundResource(R.drawable.border);
                fourLayout.setBackgroundResource(R.drawable.border);
                fiveLayout.setBackgroundResource(R.drawable.border);
                callback.setExposureLevel(3);
                minGrade = callback.getMinGrade();
                minGradeText.setText("GRADE(Min: M"+minGrade +" )");
                conditionSelected = true;

            }
        });
        // Row four version of the same handler, sending level 4.
        fourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textOne.setTextColor(defaultTextColor);
                textTwo.setTextColor(defaultTextColor);
                textThree.setTextColor(defaultTextColor);
                textFour.setTextColor(getContext().getColor(R.color.white));
                textFive.setTextColor(defaultTextColor);
                dashOne.setBackgroundResource(android.R.color.darker_gray);
                dashTwo.setBackgroundResource(android.R.color.darker_gray);
                dashThree.setBackgroundResource(android.R.color.darker_gray);
                dashFour.setBackgroundResource(R.color.white);
                dashFive.setBackgroundResource(android.R.color.darker_gray);
                imageOne.setImageResource(R.drawable.mild);
                imageTwo.setImageResource(R.drawable.moderate);
                imageThree.setImageResource(R.drawable.severe);
                imageFour.setImageResource(R.drawable.very_severe_selected);
                imageFive.setImageResource(R.drawable.extreme);
                fourLayout.setBackgroundResource(R.color.colorTitleTwo);
                oneLayout.setBackgroundResource(R.drawable.border_top);
                twoLayout.setBackgroundResource(R.drawable.border);
                threeLayout.setBackgroundResource(R.drawable.border);
                fiveLayout.setBackgroundResource(R.drawable.border);
                callback.setExposureLevel(4);
                minGrade = callback.getMinGrade();
                minGradeText.setText("GRADE(Min: M"+minGrade +" )");
                conditionSelected = true;

            }
        });
        // Row five version of the same handler, sending level 5.
        fiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textOne.setTextColor(defaultTextColor);
                textTwo.setTextColor(defaultTextColor);
                textThree.setTextColor(defaultTextColor);
                textFour.setTextColor(defaultTextColor);
                textFive.setTextColor(getContext().getColor(R.color.white));
                dashOne.setBackgroundResource(android.R.color.darker_gray);
                dashTwo.setBackgroundResource(android.R.color.darker_gray);
                dashThree.setBackgroundResource(android.R.color.darker_gray);
                dashFour.setBackgroundResource(android.R.color.darker_gray);
                dashFive.setBackgroundResource(R.color.white);
                imageOne.setImageResource(R.drawable.mild);
                imageTwo.setImageResource(R.drawable.moderate);
                imageThree.setImageResource(R.drawable.severe);
                imageFour.setImageResource(R.drawable.very_severe);
                imageFive.setImageResource(R.drawable.extreme_selected);
                // This handler sets the row backgrounds in a different order from the other four,
                // but each view is set once, so the resulting pattern is the same.
                fiveLayout.setBackgroundResource(R.color.colorTitleTwo);
                twoLayout.setBackgroundResource(R.drawable.border);
                threeLayout.setBackgroundResource(R.drawable.border);
                fourLayout.setBackgroundResource(R.drawable.border);
                oneLayout.setBackgroundResource(R.drawable.border_top);
                // Level 5 is the highest sent; the host's getMinGrade answers right after this
                // call.
                callback.setExposureLevel(5);
                minGrade = callback.getMinGrade();
                minGradeText.setText("GRADE(Min: M"+minGrade +" )");
                conditionSelected = true;

            }
        });

        // The checks run in a fixed order: a condition must be chosen, then the grade field must
        // be non-empty, then the number must reach the minimum. Only the first failing check shows
        // its message.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A passing Next shows no toast; the only visible effect is whatever the host does
                // in onNext.
                if (conditionSelected ==false){
                    Toast.makeText(getContext(),"PLEASE SELECT EXPOSURE CONDITION",
                            Toast.LENGTH_SHORT).show();
                }else if (gradeInput.getText().toString().equals("")){
                    // Checked before parsing, since Integer.parseInt throws NumberFormatException
                    // on an empty string.
                    Toast.makeText(getContext(),"PLEASE ENTER CONCRETE GRADE",
                            Toast.LENGTH_SHORT).show();
                }else if(Integer.parseInt(gradeInput.getText().toString())<minGrade){
                    // The leading space is part of the message, and the wizard test compares the
                    // text exactly.
                    Toast.makeText(getContext()," ENTERED GRADE IS LESS THAN MINIMUM REQUIRED",
                            Toast.LENGTH_SHORT).show();
                }else{
                    // The grade is handed over before onNext, so whatever runs on the next step
                    // already has it.
                    callback.saveGrade(Integer.parseInt(gradeInput.getText().toString()));
                    // The fragment never changes pages itself; advancing is left to the host.
                    callback.onNext();
                }
            }
        });

        // The returned view holds every listener, and through them the local view references they
        // captured.
        return view;
    }

    /**
     * Implemented by the object the fragment gets its callback from. It receives the chosen level
     * and the grade, supplies the minimum grade, and moves the flow forward or back.
     */
    public interface ExposureListener {
        /**
         * Called with 1 to 5 from the row handlers.
         */
        public void setExposureLevel(int level);
        /**
         * Called only after saveGrade, on a Next tap whose checks all passed.
         */
        public void onNext();
        /**
         * Called from Back with no checks and without saveGrade.
         */
        public void goBack();
        /**
         * Called right after setExposureLevel on every row tap.
         */
        public int getMinGrade();
        /**
         * Called only after all three checks in the Next handler pass.
         */
        public void saveGrade(int grade);
    }

}
