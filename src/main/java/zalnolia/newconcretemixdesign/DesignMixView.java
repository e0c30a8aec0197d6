/*
 * Shows saved mix records from the database in a two-column grid and filters them by title as the
 * user types in the toolbar search. onCreate loads every record into the shared items list and
 * wraps that list in a SavedMixAdapter. The bottom navigation later reloads either all records or
 * only bookmarked ones into the same list. Searches always scan items, so they cover whichever set
 * the last navigation choice loaded, and they pass their matches to the adapter through
 * replaceItems.
 */
package zalnolia.newconcretemixdesign;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalnolia.cmdprotottype.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class DesignMixView extends AppCompatActivity  implements SearchView.OnQueryTextListener {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    MixDatabaseHelper dbHelper;
    /**
     * Master list that searches filter; the adapter is given either this list or a filtered list
     * built from it.
     */
    ArrayList<EstimationRecord> items = new ArrayList<EstimationRecord>();
    SavedMixAdapter adapter;

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Lower-casing both the query and each title makes the match case-insensitive. An empty
        // query is contained in every title, so clearing the search box passes every loaded
        // record.
        final String finalQuery=query.toLowerCase();
        ArrayList<EstimationRecord> result=new ArrayList<EstimationRecord>();
        for(EstimationRecord record : items) {
            if(record.getTitle().toLowerCase().contains(finalQuery)) {
                result.add(record);
            }
        }
        // The matches go to the adapter on each keystroke, while items itself is never changed by
        // a search.
        adapter.replaceItems(result);
        // Returning true marks the text change as handled.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Hide Notification bar
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( R.layout.activity_design_mix_view );

        dbHelper = new MixDatabaseHelper( this );

        Toolbar mToolbar= (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        layoutManager = new GridLayoutManager(DesignMixView.this,2);
        recyclerView.setLayoutManager(layoutManager);
        // Cursor columns 1 to 4 fill the record's first four arguments and column 0 fills the
        // last. The same mapping repeats in both navigation cases, so a column change must be made
        // in all three loops.
        Cursor cursor = dbHelper.queryAllRecords();
        while (cursor.moveToNext()) {

            items.add(new EstimationRecord(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(0)));
        }
        // The records were copied into items during the loop, so they remain after the cursor is
        // closed.
        cursor.close();
        adapter = new SavedMixAdapter(items,DesignMixView.this,dbHelper);
        recyclerView.setAdapter(adapter);

        BottomNavigationView bottomNavigationView=(BottomNavigationView)findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_Indian:

                        // Both items and the adapter are emptied before the reload, so no record
                        // appears twice. A new adapter is then built over the refilled list and
                        // set on the view.
                        items.clear();
                        adapter.clearItems();
                        Cursor cursor = dbHelper.queryAllRecords();
                        while (cursor.moveToNext()) {

                            items.add(new EstimationRecord(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(0)));

                        }
                        cursor.close();
                        adapter = new SavedMixAdapter(items,DesignMixView.this, dbHelper);
                        recyclerView.setAdapter(adapter);
                        break;
                    case R.id.action_saved:
                        // Refills items with records whose bookmark value is "1" and hands them to
                        // the existing adapter, which may hold a search's copy. Later searches then
                        // run over bookmarked records only.
                        items.clear();
                        Cursor savedRecords = dbHelper.queryByBookmark("1");
                        while (savedRecords.moveToNext()) {

                            items.add(new EstimationRecord(savedRecords.getString(1), savedRecords.getString(2), savedRecords.getString(3), savedRecords.getString(4), savedRecords.getString(0)));
                        }
                        savedRecords.close();
                        adapter.replaceItems(items);
                        break;
                }
                // Returning true marks any selected item as handled, including ids that neither
                // case matches.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_items, menu);
        MenuItem mSearch = menu.findItem(R.id.action_search);

        // The search view is the action view of the inflated search item. This activity is its
        // listener, so typing reaches onQueryTextChange.
        final SearchView mSearchView=(SearchView)MenuItemCompat.getActionView(mSearch);
        mSearchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }
}
