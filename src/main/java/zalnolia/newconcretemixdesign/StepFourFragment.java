/*
 * Collects the fine aggregate's grading zone and specific gravity for one step of a multi-step
 * form, and hands both to the hosting activity. The inflated view has four zone tiles. Tapping one
 * restyles all four so that only it looks chosen, reports its number (1 to 4) through
 * StepFourListener, and sets zoneSelected. Next checks that a tile was tapped and that the gravity
 * field parses as a double, sends the gravity, then calls onNext. Back calls goBack without
 * sending anything. The host activity must implement StepFourListener, because onCreateView casts
 * it without a check.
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

public class StepFourFragment extends Fragment {
    /**
     * The host activity, assigned in onCreateView; every report from this step goes through it.
     */
    StepFourListener callback;
    /**
     * Becomes true on the first tile tap and is never set back to false here, so later taps only
     * change which zone is reported. Next reads it to choose between advancing and showing the
     * zone message.
     */
    boolean zoneSelected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.is_step_four, container, false);

        // Unchecked cast: a host that does not implement StepFourListener throws
        // ClassCastException here, before any listener is wired.
        callback = (StepFourListener) getActivity();

        Button nextButton = v.findViewById(R.id.nextButton);
        Button backButton = (Button) v.findViewById(R.id.backButton);

        // Tiles one to four map to zone numbers 1 to 4 in the tap listeners below, and the images,
        // dashes and labels with the matching suffix belong to the same tile.
        final View zoneOneLayout = v.findViewById(R.id.one);
        final View zoneTwoLayout = v.findViewById(R.id.two);
        final View zoneThreeLayout = v.findViewById(R.id.three);
        final View zoneFourLayout = v.findViewById(R.id.four);

        final EditText fineAggregateEdit = (EditText) v.findViewById(R.id.editText2);

        final ImageView zoneOneImage = (ImageView) v.findViewById(R.id.imageView_for_normal1);
        final ImageView zoneTwoImage = (ImageView) v.findViewById(R.id.imageView_for_normal2);
        final ImageView zoneThreeImage = (ImageView) v.findViewById(R.id.imageView_for_normal3);
        final ImageView zoneFourImage = (ImageView) v.findViewById(R.id.imageView_for_normal4);

        final View dashOne = v.findViewById(R.id.dash_one);
        final View dashTwo = v.findViewById(R.id.dash_two);
        final View dashThree = v.findViewById(R.id.dash_three);
        final View dashFour = v.findViewById(R.id.dash_four);

        final TextView textOne = (TextView)v.findViewById(R.id.text_one);
        final TextView textTwo = (TextView)v.findViewById(R.id.text_two);
        final TextView textThree = (TextView)v.findViewById(R.id.text_three);
        final TextView textFour = (TextView)v.findViewById(R.id.text_four);

        // Read before any listener runs, so it holds the layout's own text colour. Each tap puts
        // the unchosen labels back to it rather than to a fixed colour.
        final ColorStateList unselectedColor = textOne.getTextColors();

        // Going back sends neither zone nor gravity and skips all validation.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callback.goBack();
            }
        });

        // Every tile listener sets all four labels, images, dashes and backgrounds, so the screen
        // depends only on the last tile tapped, never on the order of earlier taps.
        zoneOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textOne.setTextColor(getContext().getColor(R.color.white));
                textTwo.setTextColor(unselectedColor);
                textThree.setTextColor(unselectedColor);
                textFour.setTextColor(unselectedColor);

                zoneOneImage.setImageResource(R.drawable.zone_one_selected);
                zoneTwoImage.setImageResource(R.drawable.zone_two);
                zoneThreeImage.setImageResource(R.drawable.zone_three);
                zoneFourImage.setImageResource(R.drawable.zone_four);

                dashOne.setBackgroundResource(R.color.white);
                dashTwo.setBackgroundResource(android.R.color.darker_gray);
                dashThree.setBackgroundResource(android.R.color.darker_gray);
                dashFour.setBackgroundResource(android.R.color.darker_gray);

                // When tile one is chosen, the other three get the plain border. When any other
                // tile is chosen, tile one gets border_top instead, as in the three listeners
                // below.
                zoneOneLayout.setBackgroundResource(R.color.colorTitleTwo);
                zoneTwoLayout.setBackgroundResource(R.drawable.border);
                zoneThreeLayout.setBackgroundResource(R.drawable.border);
                zoneFourLayout.setBackgroundResource(R.drawable.border);

                // Reported on every tap, so tapping tile one and then tile three sends 1 and then
                // 3, and the host receives both calls.
                callback.setFineAggregateZone(1);

                zoneSelected = true;
            }
        });

        zoneTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textTwo.setTextColor(getContext().getColor(R.color.white));
                textThree.setTextColor(unselectedColor);
                textOne.setTextColor(unselectedColor);
                textFour.setTextColor(unselectedColor);

                zoneOneImage.setImageResource(R.drawable.zone_one);
                zoneTwoImage.setImageResource(R.drawable.zone_two_selected);
                zoneThreeImage.setImageResource(R.drawable.zone_three);
                zoneFourImage.setImageResource(R.drawable.zone_four);

                dashTwo.setBackgroundResource(R.color.white);
                dashOne.setBackgroundResource(android.R.color.darker_gray);
                dashThree.setBackgroundResource(android.R.color.darker_gray);
                dashFour.setBackgroundResource(android.R.color.darker_gray);

                zoneTwoLayout.setBackgroundResource(R.color.colorTitleTwo);
                zoneOneLayout.setBackgroundResource(R.drawable.border_top);
                zoneThreeLayout.setBackgroundResource(R.drawable.border);
                zoneFourLayout.setBackgroundResource(R.drawable.border);

                callback.setFineAggregateZone(2);

                zoneSelected = true;
            }
        });

        zoneThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textThree.setTextColor(getContext().getColor(R.color.white));
                textTwo.setTextColor(unselectedColor);
                textOne.setTextColor(unselectedColor);
                textFour.setTextColor(unselectedColor);

                zoneOneImage.setImageResource(R.drawable.zone_one);
                zoneTwoImage.setImageResource(R.drawable.zone_two);
                zoneThreeImage.setImageResource(R.drawable.zone_three_selected);
                zoneFourImage.setImageResource(R.drawable.zone_four);

                dashThree.setBackgroundResource(R.color.white);
                dashTwo.setBackgroundResource(android.R.color.darker_gray);
                dashOne.setBackgroundResource(android.R.color.darker_gray);
                dashFour.setBackgroundResource(android.R.color.darker_gray);

                zoneThreeLayout.setBackgroundResource(R.color.colorTitleTwo);
                zoneOneLayout.setBackgroundResource(R.drawable.border_top);
                zoneTwoLayout.setBackgroundResource(R.drawable.border);
                zoneFourLayout.setBackgroundResource(R.drawable.border);

                callback.setFineAggregateZone(3);

                zoneSelected = true;
            }
        });

        zoneFourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textFour.setTextColor(getContext().getColor(R.color.white));
                textTwo.setTextColor(unselectedColor);
                textThree.setTextColor(unselectedColor);
                textOne.setTextColor(unselectedColor);

                zoneOneImage.setImageResource(R.drawable.zone_one);
                zoneTwoImage.setImageResource(R.drawable.zone_two);
                zoneThreeImage.setImageResource(R.drawable.zone_three);
                zoneFourImage.setImageResource(R.drawable.zone_four_selected);

                dashFour.setBackgroundResource(R.color.white);
                dashTwo.setBackgroundResource(android.R.color.darker_gray);
                dashThree.setBackgroundResource(android.R.color.darker_gray);
                dashOne.setBackgroundResource(android.R.color.darker_gray);

                zoneFourLayout.setBackgroundResource(R.color.colorTitleTwo);
                zoneOneLayout.setBackgroundResource(R.drawable.border_top);
                zoneThreeLayout.setBackgroundResource(R.drawable.border);
                zoneTwoLayout.setBackgroundResource(R.drawable.border);

                callback.setFineAggregateZone(4);

                zoneSelected = true;
            }
        });

        // Next advances only when a zone has been chosen and the gravity field holds a number. The
        // gravity is passed before onNext, so the listener already has it when it moves on.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact empty string fails this test. A field holding " " passes it, then
                // parseDouble trims that to nothing and throws, so it ends in the catch below with
                // the gravity message.
                if(zoneSelected && !fineAggregateEdit.getText().toString().equals("")) {

                    // Text that is not a number, such as a lone ".", gets the missing gravity
                    // message and the step does not advance.
                    try {
                        // For example, "2.65" sends 2.65. The gravity reaches the host only when
                        // parsing succeeds, and onNext is called only after it.
                        callback.setFineSpecificGravity(Double.parseDouble(fineAggregateEdit.getText().toString()));
                    } catch (NumberFormatException e) {
                        Toast.makeText(getContext(),"PLEASE ENTER THE SPECIFIC GRAVITY", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    callback.onNext();

                }else {

                    // Zone is tested first, so with no tile tapped and an empty field only the
                    // zone message shows. The gravity message appears on a later tap, once a zone
                    // has been chosen.
                    if(!zoneSelected){

                        Toast.makeText(getContext(),"PLEASE SELECT THE ZONE OF FINE AGGRIGATE", Toast.LENGTH_SHORT).show();

                    }else if(fineAggregateEdit.getText().toString().equals("")){

                        Toast.makeText(getContext(),"PLEASE ENTER THE SPECIFIC GRAVITY", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return v;
    }

    /**
     * Contract the host activity implements: setFineAggregateZone is called with 1 to 4 on each
     * tile tap, setFineSpecificGravity is called just before onNext, and goBack comes only from
     * the back button.
     */
    public interface StepFourListener {

        public void onNext();

        public void goBack();

        public void setFineSpecificGravity(double specificGravity);

        public void setFineAggregateZone(int zoneNo);
    }
}
