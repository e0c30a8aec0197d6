/*
 * Shows a fixed maximum water content for the chosen aggregate size. Each of the three buttons
 * writes its own literal into one text view, then highlights itself and resets the other two. No
 * choice is stored in a field; the displayed text and the button backgrounds are the only record
 * of it.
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

public class WaterContentFragment extends Fragment {
    Button tenWaterButton, twentyWaterButton, fortyWaterButton;
    TextView waterContentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.maximum_water_content, container, false);

        //Get references of view objects
        tenWaterButton = view.findViewById(R.id.tenWater);
        twentyWaterButton = view.findViewById(R.id.twentyWater);
        fortyWaterButton = view.findViewById(R.id.fortyWater);
        // No initial value or highlight is set, so the text view keeps the layout's text until a
        // button is pressed.
        waterContentView = view.findViewById(R.id.dispayMWC);

        tenWaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fixed string that does not depend on choices made in any other tab.
                waterContentView.setText("208");

                // All three buttons rest on orange_button, so each handler resets the other two to
                // that same drawable; a button added here would need resetting in every handler.
                tenWaterButton.setBackgroundResource(R.color.colorChoiceThree);
                twentyWaterButton.setBackgroundResource(R.drawable.orange_button);
                fortyWaterButton.setBackgroundResource(R.drawable.orange_button);
            }
        });

        twentyWaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waterContentView.setText("186");
                twentyWaterButton.setBackgroundResource(R.color.colorChoiceThree);
                tenWaterButton.setBackgroundResource(R.drawable.orange_button);
                fortyWaterButton.setBackgroundResource(R.drawable.orange_button);
            }
        });

        fortyWaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waterContentView.setText("165");

                fortyWaterButton.setBackgroundResource(R.color.colorChoiceThree);
                twentyWaterButton.setBackgroundResource(R.drawable.orange_button);
                tenWaterButton.setBackgroundResource(R.drawable.orange_button);
            }
        });
        return view;
    }
}
