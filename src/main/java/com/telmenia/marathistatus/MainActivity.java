/*
 * Shows the category grid and sends taps on to the list of that category. onCreate wires the click
 * listener once. onResume reloads the rows from DataBaseHelper and builds a new adapter, and the
 * listener reads whichever list onResume last stored in gridItems. The options menu opens the
 * other-apps screen and toggles the "ss" flag in the "silent" preferences, which decides whether
 * pushes notify quietly.
 */
package com.telmenia.marathistatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telmenia.marathistatus.adapter.GridBaseAdapter;

import java.util.List;

/**
 * Start screen: the grid of categories with their unread badges. A tap opens the category's list,
 * or the favourites for category 0.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * One card colour per griditem row, by position.
     */
    String[] col = {"#aaff8a80", "#aa80d8ff", "#aaccff90", "#aaffd180", "#aaea80fc", "#aaf4ff81"};
    DataBaseHelper myDbHelper;
    List<GridItems> gridItems;
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        myDbHelper = new DataBaseHelper(this);
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // gridItems is set only in onResume, which runs before the grid can be tapped, so
                // here it holds the rows being shown.
                GridItems item = gridItems.get(position);
                Intent intent = new Intent(MainActivity.this, ListDetails.class);
                intent.putExtra("title", item.getName());
                // The category text becomes the int extra "code". For example, position 1
                // ("Friendship", category "2") sends code 2, and Favourites sends 0.
                intent.putExtra("code", Integer.parseInt(item.getCat()));
                // Colours are looked up by grid position, so col needs at least as many entries as
                // there are rows; six colours cover six rows.
                intent.putExtra("col", col[position]);
                intent.putExtra("ids", item.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * A fresh adapter on every resume, so the badges follow the "cat_N" counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        gridItems = myDbHelper.getMainGridItems();
        gridView.setAdapter(new GridBaseAdapter(this, gridItems, col));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Restores the check mark from preferences each time the menu is built, and it is
        // unchecked when "ss" was never written.
        menu.findItem(R.id.action_silent).setChecked(silent().getInt("ss", 0) == 1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_otherApps) {
            startActivity(new Intent(this, OtherApps.class));
            return true;
        }
        if (item.getItemId() == R.id.action_silent) {
            // A checkable item does not toggle itself, so the new state is worked out from the old
            // one and set explicitly.
            boolean on = !item.isChecked();
            item.setChecked(on);
            // commit writes synchronously, so the flag is stored before any later push reads it.
            silent().edit().putInt("ss", on ? 1 : 0).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The menu and the toggle share this private "silent" file; key "ss" is 1 for silent and 0
     * otherwise.
     */
    private SharedPreferences silent() {
        return getSharedPreferences("silent", Context.MODE_PRIVATE);
    }
}
