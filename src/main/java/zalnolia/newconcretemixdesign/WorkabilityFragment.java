/*
 * Shows slump guidance and typical uses for one of five workability levels. Each button handler
 * writes the title, one or two slump values and a uses string resource. It then repaints all five
 * buttons so only the chosen one carries the highlight colour. Clicks can come in any order, so
 * each handler sets the visibility of both slump views itself instead of relying on what the
 * previous click left.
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

public class WorkabilityFragment extends Fragment {
    Button veryLowButton, lowButton, mediumButton, highButton, veryHighButton;
    /**
     * slumpTitleView holds either a heading or a whole message; secondSlumpValueView is shown only
     * for the medium level.
     */
    TextView slumpTitleView, slumpValueView, secondSlumpValueView, usesView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workability, container, false);

        //Get references to widgets from the Android View
        veryLowButton = view.findViewById(R.id.VLWorkability);
        lowButton = view.findViewById(R.id.LWorkability);
        mediumButton = view.findViewById(R.id.MWorkability);
        highButton = view.findViewById(R.id.HWorkability);
        veryHighButton = view.findViewById(R.id.VHWorkability);

        // No text or visibility is set before the first click, so the layout decides what shows at
        // first.
        secondSlumpValueView = view.findViewById(R.id.displaySlump2);
        slumpValueView = view.findViewById(R.id.displaySlump);
        usesView = view.findViewById(R.id.displayUses);
        slumpTitleView = view.findViewById(R.id.slumpTitle);

        //Set click listeners on the five buttons
        veryLowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the second value undoes an earlier medium click, and showing the first
                // undoes an earlier very high click; without this, very high followed by very low
                // would leave no slump value on screen.
                secondSlumpValueView.setVisibility(View.GONE);
                slumpTitleView.setText("USE COMPACTION FACTOR");
                slumpValueView.setVisibility(View.VISIBLE);
                slumpValueView.setText("0.75-0.80");
                usesView.setText(R.string.veryLow);

                // Rest drawables go brown, orange, brown, orange, brown from very low to very
                // high, and each handler restores those same drawables on the four unchosen
                // buttons.
                veryLowButton.setBackgroundResource(R.color.colorChoiceThree);
                lowButton.setBackgroundResource(R.drawable.orange_button);
                mediumButton.setBackgroundResource(R.drawable.brown_button);
                highButton.setBackgroundResource(R.drawable.orange_button);
                veryHighButton.setBackgroundResource(R.drawable.brown_button);
            }
        });

        lowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondSlumpValueView.setVisibility(View.GONE);
                // The title is reset because very low and very high replace it with their own
                // message.
                slumpTitleView.setText("SLUMP");
                slumpValueView.setText("25-75");
                slumpValueView.setVisibility(View.VISIBLE);
                usesView.setText(R.string.Low);

                lowButton.setBackgroundResource(R.color.colorChoiceThree);
                veryLowButton.setBackgroundResource(R.drawable.brown_button);
                mediumButton.setBackgroundResource(R.drawable.brown_button);
                highButton.setBackgroundResource(R.drawable.orange_button);
                veryHighButton.setBackgroundResource(R.drawable.brown_button);
            }
        });

        mediumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only level with two slump values, so it is the only handler that
                // makes the second view visible.
                secondSlumpValueView.setVisibility(View.VISIBLE);
                slumpTitleView.setText("SLUMP");
                slumpValueView.setText("1: 50-100");
                secondSlumpValueView.setText("2: 75-100");
                slumpValueView.setVisibility(View.VISIBLE);
                usesView.setText(R.string.Medium);

                mediumButton.setBackgroundResource(R.color.colorChoiceThree);
                veryLowButton.setBackgroundResource(R.drawable.brown_button);
                lowButton.setBackgroundResource(R.drawable.orange_button);
                highButton.setBackgroundResource(R.drawable.orange_button);
                veryHighButton.setBackgroundResource(R.drawable.brown_button);
            }
        });

        highButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondSlumpValueView.setVisibility(View.GONE);
                slumpTitleView.setText("SLUMP");
                slumpValueView.setVisibility(View.VISIBLE);
                slumpValueView.setText("100-150");
                usesView.setText(R.string.High);

                highButton.setBackgroundResource(R.color.colorChoiceThree);
                veryLowButton.setBackgroundResource(R.drawable.brown_button);
                lowButton.setBackgroundResource(R.drawable.orange_button);
                mediumButton.setBackgroundResource(R.drawable.brown_button);
                veryHighButton.setBackgroundResource(R.drawable.brown_button);
            }
        });

        veryHighButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondSlumpValueView.setVisibility(View.GONE);
                // Both values are hidden and the message goes in the title instead, which is why
                // every other handler rewrites the title and shows slumpValueView again.
                slumpValueView.setVisibility(View.GONE);
                slumpTitleView.setText("SLUMP NOT RECOMMENDED USE FLOW TABLE");
                usesView.setText(R.string.VeryHigh);

                veryHighButton.setBackgroundResource(R.color.colorChoiceThree);
                veryLowButton.setBackgroundResource(R.drawable.brown_button);
                lowButton.setBackgroundResource(R.drawable.orange_button);
                mediumButton.setBackgroundResource(R.drawable.brown_button);
                highButton.setBackgroundResource(R.drawable.orange_button);
            }
        });

        return view;
    }
}
