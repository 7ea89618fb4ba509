/*
 * Robolectric tests of the start screen. They cover the six-category grid and the extras a tap
 * sends to ListDetails. They also check that badges refresh on resume from the "news" preferences,
 * and that the options menu opens OtherApps and stores the silent flag. The badge helper relies on
 * BadgeView adding itself as the last child of each card.
 */
package com.telmenia.marathistatus;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telmenia.marathistatus.ui_extra.BadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static BadgeView badge(GridView grid, int position) {
        ViewGroup card = (ViewGroup) grid.getChildAt(position);
        return (BadgeView) card.getChildAt(card.getChildCount() - 1);
    }

    @Test
    public void showsTheCategoriesAndTapOpensTheirList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.gridView);

        assertEquals(app.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Six rows, with Love first and Favourites last, as seeded in griditem.
        assertEquals(6, grid.getCount());
        assertEquals("Love", ((TextView) grid.getChildAt(0).findViewById(R.id.menuNameTV)).getText().toString());
        assertEquals("Favourites", ((TextView) grid.getChildAt(5).findViewById(R.id.menuNameTV)).getText().toString());

        // Position 1 is Friendship: its category "2" becomes code 2, its row id 2 becomes "ids",
        // and its colour is col[1].
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("Friendship", next.getStringExtra("title"));
        assertEquals(2, next.getIntExtra("code", -1));
        assertEquals(activity.col[1], next.getStringExtra("col"));
        assertEquals(2, next.getIntExtra("ids", -1));

        // Favourites is in category 0, which ListDetails treats as the favourites list.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("code", -1));
    }

    @Test
    public void badgesFollowTheUnreadCountsOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) controller.get().findViewById(R.id.gridView);
        // Position 2 holds category 3; with no "cat_3" count yet, its badge stays hidden.
        assertEquals(View.GONE, badge(grid, 2).getVisibility());

        app.getSharedPreferences("news", Context.MODE_PRIVATE).edit().putInt("cat_3", 2).commit();
        // Pausing and then resuming builds a new adapter, and that is what picks up the new count
        // of 2.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, badge(grid, 2).getVisibility());
        assertEquals("2", badge(grid, 2).getText().toString());
        // Position 0 has no count, so its badge stays hidden.
        assertEquals(View.GONE, badge(grid, 0).getVisibility());
    }

    /**
     * The options menu is inflated into the toolbar once the looper idles, so it is read from the
     * toolbar.
     */
    private static Menu menu(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void menuOpensOtherAppsAndTogglesSilentNotifications() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = menu(activity);

        menu.performIdentifierAction(R.id.action_otherApps, 0);
        assertEquals(OtherApps.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Unchecked at first, because "ss" defaults to 0.
        assertFalse(menu.findItem(R.id.action_silent).isChecked());
        menu.performIdentifierAction(R.id.action_silent, 0);
        assertEquals(1, app.getSharedPreferences("silent", Context.MODE_PRIVATE).getInt("ss", 0));
        // A new activity builds its menu from preferences, so the check mark carries over to new
        // instances.
        Menu shownAgain = menu(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(shownAgain.findItem(R.id.action_silent).isChecked());
        shownAgain.performIdentifierAction(R.id.action_silent, 0);
        // Reading with a default of 1 makes this pass only if a 0 was really written.
        assertEquals(0, app.getSharedPreferences("silent", Context.MODE_PRIVATE).getInt("ss", 1));
    }
}
