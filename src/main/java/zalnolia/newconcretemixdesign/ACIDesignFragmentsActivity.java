/*
 * Inflates the ACI design fragments layout when the activity is created; it has no other logic.
 */
package zalnolia.newconcretemixdesign;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import zalnolia.cmdprotottype.R;

public class ACIDesignFragmentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acidesign_fragments);
    }

}
