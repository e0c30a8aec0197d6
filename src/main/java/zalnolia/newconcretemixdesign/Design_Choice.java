/*
 * Offers a choice of design method. Three choice views are looked up after the layout is set, and
 * only the view with id one gets a click handler, which starts ISDesignFragmentsActivity.
 */
package zalnolia.newconcretemixdesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import zalnolia.cmdprotottype.R;

public class Design_Choice extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.design_choice_activity);

        View is=findViewById(R.id.one);
        View aci=findViewById(R.id.two);
        View doe=findViewById(R.id.three);

        // Each tap starts a new IS design screen on top of this one.
        is.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Design_Choice.this,ISDesignFragmentsActivity.class));
            }
        });
    }
}
