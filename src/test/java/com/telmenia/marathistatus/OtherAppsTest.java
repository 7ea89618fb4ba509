/*
 * Robolectric test of OtherApps: its grid shows eighteen tiles with distinct names and images, and
 * a tap opens that app's store page through a market URI built from urlid.
 */
package com.telmenia.marathistatus;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmenia.marathistatus.ui_extra.MyGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

    @Test
    public void showsEighteenAppsAndTapOpensTheStorePage() {
        OtherApps activity = Robolectric.buildActivity(OtherApps.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyGridView grid = (MyGridView) activity.findViewById(R.id.appGridView);

        assertEquals(18, grid.getCount());
        Set<String> names = new HashSet<String>();
        Set<Integer> images = new HashSet<Integer>();
        for (int i = 0; i < 18; i++) {
            // Views come straight from the adapter because a grid lays out only the children that
            // fit on screen.
            View tile = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) tile.findViewById(R.id.textView_GridItem1)).getText().toString());
            images.add(shadowOf(((ImageView) tile.findViewById(R.id.imageView_GridItem)).getDrawable()).getCreatedFromResId());
        }
        // The sets catch any repeated name or icon among the eighteen tiles.
        assertEquals(18, names.size());
        assertEquals(18, images.size());

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.urlid[2], store.getDataString());
    }
}
