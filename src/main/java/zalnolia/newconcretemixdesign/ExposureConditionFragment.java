/*
 * Shows five exposure-condition buttons and records the chosen condition only as text in a
 * TextView. Tapping a button writes that condition's string resource into the TextView and gives
 * the button the highlight colour. It also resets the other four buttons to their default
 * drawables. Every handler sets all five backgrounds, so the previous choice needs no tracking and
 * exactly one button stays highlighted. Mild, severe and extreme default to the brown drawable;
 * moderate and very severe default to orange.
 */
package zalnolia.newconcretemixdesign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import zalnolia.cmdprotottype.R;

public class ExposureConditionFragment extends Fragment {
    /**
     * The buttons are kept as fields because each click handler restyles all five of them.
     */
    private Button mildButton, moderateButton, severeButton, verySevereButton, extremeButton;
    /**
     * This TextView is the only place the chosen condition is held.
     */
    private TextView conditionText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.exposure_condition, container, false);
        mildButton = (Button)view.findViewById(R.id.ECBmild);
        moderateButton = (Button)view.findViewById(R.id.ECBmoderate);
        severeButton = (Button)view.findViewById(R.id.ECBsevere);
        verySevereButton = (Button)view.findViewById(R.id.ECBery_severe);
        extremeButton = (Button)view.findViewById(R.id.ECBExtreme);
        conditionText = (TextView)view.findViewById(R.id.ExpoConditionContainer);

        // The five handlers below follow one pattern: set the text, highlight the tapped button,
        // then reset the other four.
        mildButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                conditionText.setText(R.string.Mild);
                // The highlight is a colour resource rather than a drawable, so it replaces the
                // button's default drawable background.
                mildButton.setBackgroundResource(R.color.colorChoiceThree);
                // Each reset must use the same default drawable as the other handlers, or a
                // button's look would depend on which button was tapped last.
                moderateButton.setBackgroundResource(R.drawable.orange_button);
                severeButton.setBackgroundResource(R.drawable.brown_button);
                verySevereButton.setBackgroundResource(R.drawable.orange_button);
                extremeButton.setBackgroundResource(R.drawable.brown_button);


            }
        });

        moderateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                conditionText.setText(R.string.Moderate);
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

                conditionText.setText(R.string.Severe);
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

                conditionText.setText(R.string.VerySevere);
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

                conditionText.setText(R.string.Extreme);
                extremeButton.setBackgroundResource(R.color.colorChoiceThree);
                mildButton.setBackgroundResource(R.drawable.brown_button);
                moderateButton.setBackgroundResource(R.drawable.orange_button);
                severeButton.setBackgroundResource(R.drawable.brown_button);
                verySevereButton.setBackgroundResource(R.drawable.orange_button);
            }
        });

        // The listeners capture the button fields, so a new view re-creates and rewires them.
        return view;
    }
}
