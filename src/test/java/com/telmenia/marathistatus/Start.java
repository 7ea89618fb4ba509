/*
 * Drives the activity to its resumed state, settles the main looper, then reads the toolbar and
 * asks the grid's adapter for each cell in turn.
 */
package com.telmenia.marathistatus;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README), not part of the test suite: launches the start screen under
 * Robolectric and prints its title and each category cell with its badge.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this, work posted during start-up would not yet have run when the views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getCount(); i++) {
            // A null convertView makes the adapter build a fresh cell, so cells that are not on
            // screen are printed too.
            ViewGroup cell = (ViewGroup) grid.getAdapter().getView(i, null, grid);
            // The badge is taken to be the cell's last child; any view there other than a TextView
            // fails the cast.
            TextView badge = (TextView) cell.getChildAt(cell.getChildCount() - 1);
            System.out.println("Category: " + ((TextView) cell.findViewById(R.id.menuNameTV)).getText()
                    + (badge.getVisibility() == View.VISIBLE ? "  badge " + badge.getText() : ""));
        }
    }
}
