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
 * Reads two groups of numeric inputs: the triple 13/10/15 (grade, cement, fine) and the pair
 * 11/12. It reports to the host through the callback that matches which groups are filled.
 */
public class MixInputFragment extends Fragment {

    MixInputListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup comtainer, Bundle captures){

        View view = inflater.inflate(R.layout.is_step_five, comtainer, false);

        // The returned object must implement MixInputListener, or this cast throws
        // ClassCastException.
        callback = (MixInputListener)getActivity();
        final EditText input11 = (EditText)view.findViewById(R.id.imageView_for_normal11);
        final EditText input12 = (EditText)view.findViewById(R.id.imageView_for_normal12);
        final EditText input13 = (EditText)view.findViewById(R.id.imageView_for_normal13);
        final EditText input10 = (EditText)view.findViewById(R.id.imageView_for_normal10);
        final EditText input15 = (EditText)view.findViewById(R.id.imageView_for_normal15);
        final Button go_back = (Button)view.findViewById(R.id.backButton);
        final Button next_button = (Button)view.findViewById(R.id.nextButton);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callback.goBack();
            }
        });

        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is not a number, such as an empty field of a partly filled group or a
                // lone ".", gets a message and nothing is submitted.
                try {
                    // && binds tighter than ||, so this reads (triple all empty) || (pair both
                    // filled). Any other entry goes to the three-value branch at the end.
                    if ((input13.getText().toString().equals(""))
                            && (input10.getText().toString().equals(""))
                            && (input15.getText().toString().equals(""))
                            || (!input11.getText().toString().equals(""))
                            && (!input12.getText().toString().equals(""))) {


                        // This reads (pair both empty) || (triple all filled). It holds for all-empty
                        // and all-filled input, while pair-only input falls to submitFirstPair.
                        if((input11.getText().toString().equals("")) &&
                                (input12.getText().toString().equals("")) ||
                                ((!input13.getText().toString().equals(""))
                                        && (!input10.getText().toString().equals(""))
                                        && (!input15.getText().toString().equals("")))) {


                            // Only all-empty or all-filled input reaches here. All empty means there
                            // is nothing to parse.
                            if((input13.getText().toString().equals(""))
                                    && (input10.getText().toString().equals(""))
                                    && (input15.getText().toString().equals(""))
                                    && (input11.getText().toString().equals(""))
                                    && (input12.getText().toString().equals(""))){

                                if((input11.getText().toString().equals(""))
                                        && (input13.getText().toString().equals(""))){
                                   callback.submitNoInput();
                                }

                            } else{

                                // All five are filled here. Double.parseDouble throws
                                // NumberFormatException on empty or non-numeric text.
                                double normal_grade = Double.parseDouble(input13.getText().toString());
                                double normal_cement = Double.parseDouble(input10.getText().toString());
                                double normal_fine = Double.parseDouble(input15.getText().toString());
                                double course_agg_one = Double.parseDouble(input11.getText().toString());
                                double course_agg_two = Double.parseDouble(input12.getText().toString());

                                // Argument order must match submitAllValues: grade, cement, fine, then
                                // both coarse values.
                                callback.submitAllValues(normal_grade, normal_cement, normal_fine, course_agg_one, course_agg_two);
                            }

                        } else {

                            double course_agg_one = Double.parseDouble(input11.getText().toString());
                            double course_agg_two = Double.parseDouble(input12.getText().toString());

                            // Pair-only entry. The triple fields are not read.
                            callback.submitFirstPair(course_agg_one, course_agg_two);
                        }
                    } else {

                        // Triple entry. Each of the three fields must hold numeric text for
                        // parseDouble.
                        double normal_grade = Double.parseDouble(input13.getText().toString());
                        double normal_cement = Double.parseDouble(input10.getText().toString());
                        double normal_fine = Double.parseDouble(input15.getText().toString());

                        callback.submitThreeValues(normal_grade, normal_cement, normal_fine);
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(),"Please Enter all the Values", Toast.LENGTH_SHORT).show();
                }
            }
        });


            return view;
        }



        /**
         * The host implements this. Exactly one method runs per tap on next, chosen by which input
         * groups are filled.
         */
        public interface MixInputListener{

            void submitThreeValues(double mixGrade, double ceTwo,
                                   double FaTwo);

            void submitAllValues(double mixGrade, double ceOne,
                                 double FaOne, double CaOne, double CaTwo);

            void submitFirstPair(double CaOne, double CaTwo);

            void goBack();

            void submitNoInput();
        }
}
