/*
 * Collects the first step's inputs for a concrete mix and passes them to the host activity through
 * StepOneListener. The inputs are a placing condition chosen from two tiles, a concrete type
 * chosen from two more, and slump and cement specific gravity typed as numbers. The two tile pairs
 * work as separate single-choice groups, each with its own flag, and each tap restyles only its
 * own pair and reports 1 or 2. Next checks the text fields, then both choices, then parses both
 * numbers, and only then calls onNext. The host must implement StepOneListener, since onCreateView
 * casts it without a check.
 */
package zalnolia.newconcretemixdesign;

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

public class StepOneFragment extends Fragment {
    StepOneListener listener;
    /**
     * Each flag turns true on the first tap in its pair and stays true. Next requires both before
     * it parses anything.
     */
    boolean placingSelected = false;
    boolean concreteSelected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.is_step_one, container, false);

        // Unchecked cast: a host activity that does not implement StepOneListener throws
        // ClassCastException here.
        listener = (StepOneListener) getActivity();

        final ImageView slumpImage = (ImageView) v.findViewById(R.id.imageView_for_normal1);
        final ImageView lowSlumpImage = (ImageView) v.findViewById(R.id.imageView_for_normal2);
        final ImageView pccImage = (ImageView) v.findViewById(R.id.imageView_for_normal3);
        final ImageView rccImage = (ImageView) v.findViewById(R.id.imageView_for_normal4);

        final View dashOne = v.findViewById(R.id.dash_one);
        final View dashTwo = v.findViewById(R.id.dash_two);
        final View dashThree = v.findViewById(R.id.dash_three);
        final View dashFour = v.findViewById(R.id.dash_four);

        final TextView textOne = (TextView)v.findViewById(R.id.text_one);
        final TextView textTwo = (TextView)v.findViewById(R.id.text_two);
        final TextView textThree = (TextView)v.findViewById(R.id.text_three);
        final TextView textFour = (TextView)v.findViewById(R.id.text_four);

        // firstBox frames the placing pair and secondBox the concrete-type pair. Each turns white
        // when the first tile of its pair is chosen and gets the border when the second one is.
        final TextView firstBox = (TextView)v.findViewById(R.id.firstbox);
        final TextView secondBox = (TextView)v.findViewById(R.id.secondbox);

        // Captured before any tap, so unchosen labels go back to the layout's own colour.
        final ColorStateList unselectedColor = textOne.getTextColors();

        final View slumpLayout = v.findViewById(R.id.one);
        final View lowSlumpLayout = v.findViewById(R.id.two);
        final View pccLayout = v.findViewById(R.id.three);
        final View rccLayout = v.findViewById(R.id.four);

        final EditText slumpEdit = (EditText) v.findViewById(R.id.isslumpET);
        final EditText cementSpgEdit = (EditText) v.findViewById(R.id.iscemspgrET);

        Button nextButton = v.findViewById(R.id.nextButton);

        // A tap in the placing pair touches only the labels, images and dashes numbered one and
        // two, so the concrete-type selection stays as it was.
        slumpLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                firstBox.setBackgroundResource(R.color.white);
                slumpImage.setImageResource(R.drawable.slump_selected);
                lowSlumpImage.setImageResource(R.drawable.lowslump);

                textOne.setTextColor(getContext().getColor(R.color.white));
                textTwo.setTextColor(unselectedColor);

                dashOne.setBackgroundResource(R.color.white);
                dashTwo.setBackgroundResource(android.R.color.darker_gray);

                slumpLayout.setBackgroundResource(R.color.colorBackground);
                lowSlumpLayout.setBackgroundResource(R.drawable.border);

                // Layout one sends placing mode 1 and layout two sends 2.
                listener.setPlacingMode(1);

                placingSelected = true;
            }
        });

        lowSlumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                firstBox.setBackgroundResource(R.drawable.border);
                slumpImage.setImageResource(R.drawable.slump);
                lowSlumpImage.setImageResource(R.drawable.lowslump_selected);

                textOne.setTextColor(unselectedColor);
                textTwo.setTextColor(getContext().getColor(R.color.white));

                dashOne.setBackgroundResource(android.R.color.darker_gray);
                dashTwo.setBackgroundResource(R.color.white);


                lowSlumpLayout.setBackgroundResource(R.color.colorBackground);
                slumpLayout.setBackgroundResource(R.drawable.border_top);

                listener.setPlacingMode(2);

                placingSelected = true;
            }
        });

        // Layout three sends concrete type 1 and layout four sends 2. Neither touches the placing
        // pair or its flag.
        pccLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                secondBox.setBackgroundResource(R.color.white);
                pccImage.setImageResource(R.drawable.pcc_selected);
                rccImage.setImageResource(R.drawable.rcc);
                textThree.setTextColor(getContext().getColor(R.color.white));
                textFour.setTextColor(unselectedColor);

                dashThree.setBackgroundResource(R.color.white);
                dashFour.setBackgroundResource(android.R.color.darker_gray);

                pccLayout.setBackgroundResource(R.color.colorBackground);
                rccLayout.setBackgroundResource(R.drawable.border);

                listener.setConcreteType(1);

                concreteSelected = true;
            }
        });

        rccLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pccImage.setImageResource(R.drawable.pcc);
                rccImage.setImageResource(R.drawable.rcc_selected);
                secondBox.setBackgroundResource(R.drawable.border);

                textThree.setTextColor(unselectedColor);
                textFour.setTextColor(getContext().getColor(R.color.white));

                dashThree.setBackgroundResource(android.R.color.darker_gray);
                dashFour.setBackgroundResource(R.color.white);

                rccLayout.setBackgroundResource(R.color.colorBackground);
                pccLayout.setBackgroundResource(R.drawable.border);

                listener.setConcreteType(2);

                concreteSelected = true;

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field check comes first, so if either field is empty the values message
                // shows even when no tile has been tapped. Only "" counts as empty here;
                // whitespace gets through and fails later in parseDouble.
                if(!slumpEdit.getText().toString().equals("") && !cementSpgEdit.getText().toString().equals("")){

                    // Concrete type is tested before placing, so with neither chosen only the type
                    // message shows.
                    if(concreteSelected && placingSelected){

                        if(!slumpEdit.getText().toString().equals("") && !cementSpgEdit.getText().toString().equals("")){

                            // Text that is not a number, such as a lone ".", gets the empty
                            // fields' message and the step does not advance.
                            try {
                                // Slump is sent before the cement gravity is parsed. So slump "75"
                                // with gravity "abc" delivers 75 to the host, then shows the
                                // message without calling onNext.
                                listener.setSlumpValue(Double.parseDouble(slumpEdit.getText().toString()));
                                listener.setCementSpecificGravity(Double.parseDouble(cementSpgEdit.getText().toString()));
                            } catch (NumberFormatException e) {
                                Toast.makeText(getContext(),"Please Enter all the Values", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            listener.onNext();
                        }

                    }else {

                        if(!concreteSelected){

                            Toast.makeText(getContext(),"Please Select the  Type of Concrete.", Toast.LENGTH_SHORT).show();

                        }else if(!placingSelected){

                            Toast.makeText(getContext(),"Please Select the  Placing Condition.", Toast.LENGTH_SHORT).show();
                        }
                    }



                }else {
                    Toast.makeText(getContext(),"Please Enter all the Values", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return v;
    }


    /**
     * Contract for the host: setPlacingMode and setConcreteType arrive with 1 or 2 on every tap,
     * and setSlumpValue and setCementSpecificGravity arrive in that order just before onNext. This
     * step has no back call.
     */
    public interface StepOneListener {

        public void setConcreteType(int type);

        public void onNext();

        public void setPlacingMode(int type);

        public void setCementSpecificGravity(double specificGravity);

        public void setSlumpValue(double slump);


    }

}
