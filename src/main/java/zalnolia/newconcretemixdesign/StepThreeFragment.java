/*
 * Collects the coarse aggregate inputs for one step of a mix design: one of four aggregate types,
 * one of three sizes (10, 20 or 40), and a specific gravity typed as text. Each click on a type or
 * size restyles its group so only the clicked item looks highlighted, and reports the choice to
 * the host activity through StepThreeListener right away. Two flags remember whether each group
 * has been chosen at least once. The next button checks those flags and the text field, and shows
 * a toast for the first missing input. Otherwise it parses the gravity, hands it to the activity,
 * then calls onNext.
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

public class StepThreeFragment extends Fragment {
    /**
     * Set by casting the host activity in onCreateView, and null before that. Every click handler
     * below calls through this one reference.
     */
    StepThreeListener listener;
    /**
     * Each flag starts false and only turns true, on the first click in its group. Clicking again
     * in the same group just changes which value is reported.
     */
    boolean typeSelected = false,sizeSelected = false;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance){
       final View view = inflater.inflate(R.layout.is_step_three,viewGroup,false);
       // Throws ClassCastException here if the host activity does not implement StepThreeListener,
       // so a wrong host fails when the view is created rather than on a later click.
       listener = (StepThreeListener) getActivity();
       final EditText gravityInput = view.findViewById(R.id.editText3);
        final Button nextButton = view.findViewById(R.id.nextButton);
        final Button backButton = view.findViewById(R.id.backButton);
        final ImageView typeImageOne = view.findViewById(R.id.imageView_for_normal1);
        final ImageView typeImageTwo = view.findViewById(R.id.imageView_for_normal2);
        final ImageView typeImageThree = view.findViewById(R.id.imageView_for_normal3);
        final ImageView typeImageFour = view.findViewById(R.id.imageView_for_normal4);
        final TextView textOne = view.findViewById(R.id.text_one);
        final TextView textTwo = view.findViewById(R.id.text_two);
        final TextView textThree = view.findViewById(R.id.text_three);
        final TextView textFour = view.findViewById(R.id.text_four);
        // Captured from the layout before any click changes it, so deselected labels go back to
        // their original colour instead of a hard-coded one.
        final ColorStateList defaultTextColor  = textOne.getTextColors();
        final View dashOne = view.findViewById(R.id.dash_one);
        final View dashTwo = view.findViewById(R.id.dash_two);
        final View dashThree = view.findViewById(R.id.dash_three);
        final View dashFour = view.findViewById(R.id.dash_four);
        final View optionOne = view.findViewById(R.id.one);
        final View optionTwo = view.findViewById(R.id.two);
        final View optionThree = view.findViewById(R.id.three);
        final View optionFour = view.findViewById(R.id.four);
        final ImageView tenMmImage = view.findViewById(R.id.tenmm);
        final ImageView twentyMmImage = view.findViewById(R.id.twentymm);
        final ImageView fortyMmImage = view.findViewById(R.id.fourtymm);
       backButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               listener.goBack();
           }
       });
       // The four type handlers follow one pattern. The clicked item gets its "_selected" image, a
       // white label and dash, and a colorTitleTwo fill. The other three get their plain image,
       // the captured label colour, a darker_gray dash and a border. Because each handler resets
       // all four items, only one type looks selected at a time.
       optionOne.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               typeSelected = true;
               typeImageOne.setImageResource(R.drawable.aca_selected);
               typeImageTwo.setImageResource(R.drawable.saca);
               typeImageThree.setImageResource(R.drawable.gwcp);
               typeImageFour.setImageResource(R.drawable.rg);
               textOne.setTextColor(getResources().getColor(R.color.white));
               textTwo.setTextColor(defaultTextColor);
               textThree.setTextColor(defaultTextColor);
               textFour.setTextColor(defaultTextColor);
               dashOne.setBackgroundResource(R.color.white);
               dashTwo.setBackgroundResource(android.R.color.darker_gray);
               dashThree.setBackgroundResource(android.R.color.darker_gray);
               dashFour.setBackgroundResource(android.R.color.darker_gray);
               optionOne.setBackgroundResource(R.color.colorTitleTwo);
               optionTwo.setBackgroundResource(R.drawable.border);
               optionThree.setBackgroundResource(R.drawable.border);
               optionFour.setBackgroundResource(R.drawable.border);
               // Type codes follow layout order, options one to four giving 1 to 4. The listener
               // receives only this number.
               listener.selectType(1);
           }
       });
        optionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSelected = true;
                dashTwo.setBackgroundResource(R.color.white);
                dashOne.setBackgroundResource(android.R.color.darker_gray);
                dashThree.setBackgroundResource(android.R.color.darker_gray);
                dashFour.setBackgroundResource(android.R.color.darker_gray);
                typeImageOne.setImageResource(R.drawable.aca);
                typeImageTwo.setImageResource(R.drawable.saca_selected);
                typeImageThree.setImageResource(R.drawable.gwcp);
                typeImageFour.setImageResource(R.drawable.rg);
                textTwo.setTextColor(getResources().getColor(R.color.white));
                textThree.setTextColor(defaultTextColor);
                textOne.setTextColor(defaultTextColor);
                textFour.setTextColor(defaultTextColor);
                optionTwo.setBackgroundResource(R.color.colorTitleTwo);
                // The first option gets border_top when another option is chosen, while options
                // two to four get border in the same situation.
                optionOne.setBackgroundResource(R.drawable.border_top);
                optionThree.setBackgroundResource(R.drawable.border);
                optionFour.setBackgroundResource(R.drawable.border);
                listener.selectType(2);
            }
        });
        optionThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSelected = true;
                dashThree.setBackgroundResource(R.color.white);
                dashTwo.setBackgroundResource(android.R.color.darker_gray);
                dashOne.setBackgroundResource(android.R.color.darker_gray);
                dashFour.setBackgroundResource(android.R.color.darker_gray);
                textThree.setTextColor(getResources().getColor(R.color.white));
                textTwo.setTextColor(defaultTextColor);
                textOne.setTextColor(defaultTextColor);
                textFour.setTextColor(defaultTextColor);
                typeImageOne.setImageResource(R.drawable.aca);
                typeImageTwo.setImageResource(R.drawable.saca);
                typeImageThree.setImageResource(R.drawable.gwcp_selected);
                typeImageFour.setImageResource(R.drawable.rg);
                optionThree.setBackgroundResource(R.color.colorTitleTwo);
                optionOne.setBackgroundResource(R.drawable.border_top);
                optionTwo.setBackgroundResource(R.drawable.border);
                optionFour.setBackgroundResource(R.drawable.border);
                listener.selectType(3);
            }
        });
        optionFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSelected = true;
                dashFour.setBackgroundResource(R.color.white);
                dashTwo.setBackgroundResource(android.R.color.darker_gray);
                dashThree.setBackgroundResource(android.R.color.darker_gray);
                dashOne.setBackgroundResource(android.R.color.darker_gray);
                textFour.setTextColor(getResources().getColor(R.color.white));
                textTwo.setTextColor(defaultTextColor);
                textThree.setTextColor(defaultTextColor);
                textOne.setTextColor(defaultTextColor);
                typeImageOne.setImageResource(R.drawable.aca);
                typeImageTwo.setImageResource(R.drawable.saca);
                typeImageThree.setImageResource(R.drawable.gwcp);
                typeImageFour.setImageResource(R.drawable.rg_selected);
                optionFour.setBackgroundResource(R.color.colorTitleTwo);
                optionOne.setBackgroundResource(R.drawable.border_top);
                optionThree.setBackgroundResource(R.drawable.border);
                optionTwo.setBackgroundResource(R.drawable.border);
                listener.selectType(4);
            }
        });
        // The 10 and 20 images are styled through their background, while the 40 image is styled
        // through its image resource. Each handler resets the other two through the property that
        // image uses.
        tenMmImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sizeSelected = true;
                tenMmImage.setBackgroundResource(R.drawable.ten_selected);
                twentyMmImage.setBackgroundResource(R.drawable.zone_two);
                fortyMmImage.setImageResource(R.drawable.zone_one);
                // Sizes are reported as the plain ints 10, 20 and 40, matching the image clicked.
                listener.selectSize(10);
            }
        });
        twentyMmImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sizeSelected = true;
                tenMmImage.setBackgroundResource(R.drawable.zone_three);
                twentyMmImage.setBackgroundResource(R.drawable.twenty_selected);
                fortyMmImage.setImageResource(R.drawable.zone_one);
                listener.selectSize(20);
            }
        });
        fortyMmImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sizeSelected =true;
                tenMmImage.setBackgroundResource(R.drawable.zone_three);
                twentyMmImage.setBackgroundResource(R.drawable.zone_two);
                fortyMmImage.setImageResource(R.drawable.fourty_selected);
                listener.selectSize(40);

            }
        });

        // Advances only when a type and a size have both been clicked and the gravity field holds
        // text that parses as a number.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is treated as missing here. Text of spaces only
                // passes this check, but Double.parseDouble trims it to "" and throws, so it
                // reaches the catch below and gets the same gravity message.
                if(!sizeSelected || !typeSelected || gravityInput.getText().toString().equals("") ){
                    // The else-if chain shows a single toast for the first missing input, in the
                    // order type, size, gravity. For example, with nothing chosen and the field
                    // empty, only the type message appears.
                    if(!typeSelected){
                        Toast.makeText(getContext(),"PLEASE SELECT THE TYPE OF AGGRIGATE",Toast.LENGTH_SHORT).show();
                    }
                    else if(!sizeSelected){
                        Toast.makeText(getContext(),"PLEASE SELECT THE SIZE OF AGGRIGATE",Toast.LENGTH_SHORT).show();
                    }
                    else if(gravityInput.getText().toString().equals("")){
                        Toast.makeText(getContext(),"PLEASE ENTER THE SPECIFIC GRAVITY OF AGGRIGATE",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // Text that is not a number, such as a lone ".", gets the missing gravity
                    // message and the step does not advance.
                    try {
                        // Double.parseDouble turns "2.65" into 2.65. The parsed value is passed on
                        // as is, with no range check in this method.
                        listener.setCoarseSpecificGravity(Double.parseDouble(gravityInput.getText().toString()));
                    } catch (NumberFormatException e) {
                        Toast.makeText(getContext(),"PLEASE ENTER THE SPECIFIC GRAVITY OF AGGRIGATE",Toast.LENGTH_SHORT).show();
                        // The exception is thrown before setCoarseSpecificGravity runs, so the
                        // listener receives no gravity for this press.
                        return;
                    }
                    // Runs only after the gravity has been handed over. The type and size were
                    // already reported on their clicks, so all three values are set when the next
                    // step begins.
                    listener.onNext();
                }
            }
        });


       return view;
     }
    /**
     * The host activity must implement this interface. selectType and selectSize may be called
     * many times before the user moves on, once per click. setCoarseSpecificGravity is called at
     * most once per press of next, and only right before onNext.
     */
    public interface StepThreeListener{
        public void onNext();
        public void goBack();
        /**
         * Receives 1, 2, 3 or 4 for the first to fourth type option.
         */
        public void selectType(int type);
        /**
         * Receives 10, 20 or 40 from the three size images.
         */
        public void selectSize(int size);
        public void setCoarseSpecificGravity(double specificGravity);
    }
}
