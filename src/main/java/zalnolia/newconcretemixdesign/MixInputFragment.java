/*
 * Wires the admixture input screen to a host activity, which must implement MixInputListener
 * because onCreateView casts it. Back forwards straight to goBack. Next decides which input groups
 * have text through three nested conditions, then parses only the fields that branch submits. A
 * field that does not parse ends the tap with a toast before any callback runs.
 */
package zalnolia.newconcretemixdesign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import zalnolia.cmdprotottype.R;

/**
 * Reads two groups of numeric inputs: the water-reducing admixture's dosage, water reduction and
 * specific gravity, and the cement-replacing admixture's replacement and specific gravity. It reports to the host through the callback that matches which groups are filled.
 */
public class MixInputFragment extends Fragment {

    /**
     * Set in onCreateView; both button handlers rely on it being assigned.
     */
    MixInputListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.is_step_five, container, false);

        // This cast throws ClassCastException if the host activity does not implement
        // MixInputListener.
        callback = (MixInputListener)getActivity();
        final EditText cementReplacementInput = view.findViewById(R.id.imageView_for_normal11);
        final EditText cementAdmixSpgrInput = view.findViewById(R.id.imageView_for_normal12);
        final EditText waterAdmixDosageInput = view.findViewById(R.id.imageView_for_normal13);
        final EditText waterReductionInput = view.findViewById(R.id.imageView_for_normal10);
        final EditText waterAdmixSpgrInput = view.findViewById(R.id.imageView_for_normal15);
        final Button backButton = view.findViewById(R.id.backButton);
        final Button nextButton = view.findViewById(R.id.nextButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callback.goBack();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is not a number, such as an empty field of a partly filled group or a
                // lone ".", gets a message and nothing is submitted.
                try {
                    // Because && binds tighter than ||, this reads as (all water fields empty) ||
                    // (both cement fields filled). It is false when the water group has text and
                    // the cement pair is not fully filled, for example water "1", "10", "1.1" with
                    // the cement fields empty. That case falls to submitThreeValues.
                    if ((waterAdmixDosageInput.getText().toString().equals(""))
                            && (waterReductionInput.getText().toString().equals(""))
                            && (waterAdmixSpgrInput.getText().toString().equals(""))
                            || (!cementReplacementInput.getText().toString().equals(""))
                            && (!cementAdmixSpgrInput.getText().toString().equals(""))) {


                        // Also grouped by precedence: (both cement fields empty) || (all water
                        // fields filled). Combined with the outer test, this is false only when
                        // the cement group has text and the water fields are not all filled, which
                        // leads to submitFirstPair.
                        if((cementReplacementInput.getText().toString().equals("")) &&
                                (cementAdmixSpgrInput.getText().toString().equals("")) ||
                                ((!waterAdmixDosageInput.getText().toString().equals(""))
                                        && (!waterReductionInput.getText().toString().equals(""))
                                        && (!waterAdmixSpgrInput.getText().toString().equals("")))) {


                            // Given the two outer tests, this is true exactly when all five fields
                            // are empty.
                            if((waterAdmixDosageInput.getText().toString().equals(""))
                                    && (waterReductionInput.getText().toString().equals(""))
                                    && (waterAdmixSpgrInput.getText().toString().equals(""))
                                    && (cementReplacementInput.getText().toString().equals(""))
                                    && (cementAdmixSpgrInput.getText().toString().equals(""))){

                                if((cementReplacementInput.getText().toString().equals(""))
                                        && (waterAdmixDosageInput.getText().toString().equals(""))){
                                   // Lets the host continue with no admixture values at all.
                                   callback.submitNoInput();
                                }

                            } else{

                                // Reachable only when all five fields have text, since the two
                                // outer tests otherwise leave only the all-empty case.
                                double waterAdmixPercent = Double.parseDouble(waterAdmixDosageInput.getText().toString());
                                double waterReductionPercent = Double.parseDouble(waterReductionInput.getText().toString());
                                double waterAdmixSpgr = Double.parseDouble(waterAdmixSpgrInput.getText().toString());
                                double cementAdmixPercent = Double.parseDouble(cementReplacementInput.getText().toString());
                                double cementAdmixSpgr = Double.parseDouble(cementAdmixSpgrInput.getText().toString());

                                // Argument order must match submitAllValues: the water admixture's three
                                // values, then the cement admixture's two.
                                callback.submitAllValues(waterAdmixPercent, waterReductionPercent, waterAdmixSpgr, cementAdmixPercent, cementAdmixSpgr);
                            }

                        } else {

                            // When only one cement field is filled, the empty one makes
                            // parseDouble throw here and the toast is shown.
                            double cementAdmixPercent = Double.parseDouble(cementReplacementInput.getText().toString());
                            double cementAdmixSpgr = Double.parseDouble(cementAdmixSpgrInput.getText().toString());

                            callback.submitFirstPair(cementAdmixPercent, cementAdmixSpgr);
                        }
                    } else {

                        // An empty field in a partly filled water group makes parseDouble throw
                        // here, so submitThreeValues is not reached.
                        double waterAdmixPercent = Double.parseDouble(waterAdmixDosageInput.getText().toString());
                        double waterReductionPercent = Double.parseDouble(waterReductionInput.getText().toString());
                        double waterAdmixSpgr = Double.parseDouble(waterAdmixSpgrInput.getText().toString());

                        callback.submitThreeValues(waterAdmixPercent, waterReductionPercent, waterAdmixSpgr);
                    }
                } catch (NumberFormatException e) {
                    // Every branch parses before it calls back, so a failed parse means the host
                    // receives nothing for this tap.
                    Toast.makeText(getContext(),"Please Enter all the Values", Toast.LENGTH_SHORT).show();
                }
            }
        });


            return view;
        }



        /**
         * Has one method per outcome of the Next handler plus goBack. The host tells which groups
         * were filled by which method is called.
         */
        public interface MixInputListener{

            void submitThreeValues(double waterAdmixPercent, double waterReductionPercent,
                                   double waterAdmixSpgr);

            void submitAllValues(double waterAdmixPercent, double waterReductionPercent,
                                 double waterAdmixSpgr, double cementAdmixPercent, double cementAdmixSpgr);

            void submitFirstPair(double cementAdmixPercent, double cementAdmixSpgr);

            void goBack();

            void submitNoInput();
        }
}
