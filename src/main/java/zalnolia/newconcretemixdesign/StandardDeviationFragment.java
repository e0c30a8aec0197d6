/*
 * Shows a fixed standard-deviation value for one of three grade ranges. Each button writes its own
 * literal into a single text view, with no calculation and no state kept beyond the text last
 * written.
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

public class StandardDeviationFragment extends Fragment {
    Button grade10to15Button, grade20to25Button, grade30to55Button;
    TextView deviationView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.standard_deviation, container, false);
        // Nothing is written here, so until the first click the view shows whatever text the
        // layout holds.
        deviationView = view.findViewById(R.id.displaySD);

        //Get references of the buttons from the layout resource
        grade10to15Button = view.findViewById(R.id.m10_m15);
        grade20to25Button = view.findViewById(R.id.m20_m25);
        grade30to55Button = view.findViewById(R.id.m30_m55);

        //Set click listeners to the buttons
        grade10to15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviationView.setText("3.5");
            }
        });

        grade20to25Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviationView.setText("4.0");
            }
        });

        grade30to55Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviationView.setText("5.0");
            }
        });

        return view;
    }
}
