/*
 * Spreads a list of design step strings, passed in the launching intent, across six text views.
 * The intent must carry a string list under "DESIGNSTEPS" and a string under "TYPE". onCreate
 * reads both, inflates the layout, then picks a formatting branch by the TYPE value. Every branch
 * reads entries 0 to 13, so the list needs at least fourteen items. A TYPE that matches none of
 * the four values leaves the views with their layout text.
 */
package zalnolia.newconcretemixdesign;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zalnolia.cmdprotottype.R;

import java.util.ArrayList;

public class CalculationDisplayActivity extends AppCompatActivity {

    /**
     * Steps are split 1, 2, 1, 3, 2 and 5 across these six views, in order, covering indexes 0 to
     * 13.
     */
    TextView firstText, secondText, thirdText, fourthText, fifthText, sixthText;
    ArrayList<String> designSteps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Hide Notification bar
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        // getExtras is null when the intent carries no extras, so every launch must supply both
        // keys read below.
        Bundle extras = getIntent().getExtras();

        setContentView( R.layout.activity_calculation_display );

        firstText =  (TextView)findViewById(R.id.FirstText);
        secondText =  (TextView)findViewById(R.id.SecondText);
        thirdText =  (TextView)findViewById(R.id.ThirdText);
        fourthText =  (TextView)findViewById(R.id.FourthText);
        fifthText = (TextView)findViewById(R.id.FifthText);
        sixthText = (TextView)findViewById(R.id.SixthText);

        // This replaces the empty list created at the field; if the key is missing, the value is
        // null and the first step lookup fails.
        designSteps=extras.getStringArrayList("DESIGNSTEPS");

        // The NO branch puts a blank line before each step and shows the step count in a toast,
        // for example "14" for a full list.
        if (extras.get("TYPE").equals("NO")) {
            Toast.makeText(this,""+designSteps.size(),Toast.LENGTH_SHORT).show();
            firstText.setText("\n\n"+designSteps.get(0));
            secondText.setText("\n\n"+designSteps.get(1)+"\n\n"+designSteps.get(2));
            thirdText.setText("\n\n"+designSteps.get(3));
            fourthText.setText("\n\n"+designSteps.get(4)+"\n\n"+designSteps.get(5)+"\n\n"+designSteps.get(6));
            fifthText.setText("\n\n"+designSteps.get(7)+"\n\n"+designSteps.get(8));
            sixthText.setText("\n\n"+designSteps.get(9)+"\n\n"+designSteps.get(10)+"\n\n"+designSteps.get(11)+"\n\n"+designSteps.get(12)+"\n\n"+designSteps.get(13));
        }
        else if (extras.get("TYPE").equals("WATER")) {

            // The WATER, CEMENT and WATERCEMENT branches set identical text. Steps 0 to 3 get the
            // labels 1 to 4, each followed by a line break. The last three views are filled
            // exactly as in the NO branch.
            firstText.setText("1\n"+designSteps.get(0));
            secondText.setText("2\n"+designSteps.get(1)+"3\n"+designSteps.get(2));
            thirdText.setText("4\n"+designSteps.get(3));
            fourthText.setText("\n\n"+designSteps.get(4)+"\n\n"+designSteps.get(5)+"\n\n"+designSteps.get(6));
            fifthText.setText("\n\n"+designSteps.get(7)+"\n\n"+designSteps.get(8));
            sixthText.setText("\n\n"+designSteps.get(9)+"\n\n"+designSteps.get(10)+"\n\n"+designSteps.get(11)+"\n\n"+designSteps.get(12)+"\n\n"+designSteps.get(13));
        }
        else if (extras.get("TYPE").equals("CEMENT")) {

            firstText.setText("1\n"+designSteps.get(0));
            secondText.setText("2\n"+designSteps.get(1)+"3\n"+designSteps.get(2));
            thirdText.setText("4\n"+designSteps.get(3));
            fourthText.setText("\n\n"+designSteps.get(4)+"\n\n"+designSteps.get(5)+"\n\n"+designSteps.get(6));
            fifthText.setText("\n\n"+designSteps.get(7)+"\n\n"+designSteps.get(8));
            sixthText.setText("\n\n"+designSteps.get(9)+"\n\n"+designSteps.get(10)+"\n\n"+designSteps.get(11)+"\n\n"+designSteps.get(12)+"\n\n"+designSteps.get(13));
        }

        else if(extras.get("TYPE").equals("WATERCEMENT")) {

            firstText.setText("1\n"+designSteps.get(0));
            secondText.setText("2\n"+designSteps.get(1)+"3\n"+designSteps.get(2));
            thirdText.setText("4\n"+designSteps.get(3));
            fourthText.setText("\n\n"+designSteps.get(4)+"\n\n"+designSteps.get(5)+"\n\n"+designSteps.get(6));
            fifthText.setText("\n\n"+designSteps.get(7)+"\n\n"+designSteps.get(8));
            sixthText.setText("\n\n"+designSteps.get(9)+"\n\n"+designSteps.get(10)+"\n\n"+designSteps.get(11)+"\n\n"+designSteps.get(12)+"\n\n"+designSteps.get(13));

        }
    }
}
