/*
 * Robolectric tests of ListDetails, the list of one category opened with the "title", "code" and
 * "col" extras. They check that rows are listed newest first with a "New" tag on unread ones. A
 * tap on an unread row lowers its "cat_N" count and opens Despcription at that position. The
 * long-press menu copies, shares and views the row, while the options menu shares the app.
 */
package com.telmenia.marathistatus;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListDetailsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DataBaseHelper db = new DataBaseHelper(app);
    private final SharedPreferences news = app.getSharedPreferences("news", Context.MODE_PRIVATE);

    private ListDetails open(int code) {
        Intent intent = new Intent(app, ListDetails.class)
                .putExtra("title", "Love").putExtra("code", code).putExtra("col", "#aaff8a80");
        ListDetails activity = Robolectric.buildActivity(ListDetails.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static TextView text(ListView list, int row, int id) {
        return (TextView) list.getChildAt(row).findViewById(id);
    }

    @Test
    public void listsTheCategoryNewestFirstAndMarksUnread() throws Exception {
        db.addMsg(1, "first", 1);
        db.addMsg(2, "second", 1);
        db.addMsg(3, "other category", 2);
        // clearBadge(1) marks only the row with id 1 read, while id 2 keeps its tag, so the
        // argument is a row id, not a category.
        db.clearBadge(1);

        ListView list = (ListView) open(1).findViewById(R.id.list_item);

        // The row of type 2 is left out, leaving two rows.
        assertEquals(2, list.getChildCount());
        assertEquals("second", text(list, 0, R.id.textView).getText().toString());
        assertEquals("first", text(list, 1, R.id.textView).getText().toString());
        assertEquals(View.VISIBLE, text(list, 0, R.id.textView1).getVisibility());
        assertEquals("New", text(list, 0, R.id.textView1).getText().toString());
        assertEquals(View.GONE, text(list, 1, R.id.textView1).getVisibility());
    }

    @Test
    public void tapOnUnreadRowLowersTheCountAndOpensTheDetail() {
        db.addMsg(1, "first", 4);
        db.addMsg(2, "second", 4);
        // Two unread rows and a count of 2; tapping the older one takes the count to 1.
        news.edit().putInt("cat_4", 2).commit();
        ListDetails activity = open(4);
        ListView list = (ListView) activity.findViewById(R.id.list_item);

        // Row 1 is "first" (id 1), because the list runs newest first.
        list.performItemClick(list.getChildAt(1), 1, 0);

        assertEquals(1, news.getInt("cat_4", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Despcription.class.getName(), next.getComponent().getClassName());
        // "pos" is the list position and "type" is the category code, the two extras Despcription
        // reads.
        assertEquals(1, next.getIntExtra("pos", -1));
        assertEquals(4, next.getIntExtra("type", -1));
    }

    @Test
    public void longPressMenuCopiesSharesAndViewsTheRowAndOptionsShareTheApp() {
        db.addMsg(1, "first", 1);
        db.addMsg(2, "second", 1);
        ListDetails activity = open(1);
        ListView list = (ListView) activity.findViewById(R.id.list_item);
        String suffix = "\n" + app.getString(R.string.sharemessage);

        // The long press records the row for the context menu; onContextItemSelected is then
        // called directly with fake items, and each one acts on row 1 ("first").
        assertTrue(list.getChildAt(1).performLongClick());
        activity.onContextItemSelected(new RoboMenuItem(R.id.action_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("first" + suffix));

        activity.onContextItemSelected(new RoboMenuItem(R.id.action_shareStatus));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("first" + suffix));

        activity.onContextItemSelected(new RoboMenuItem(R.id.action_view));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Despcription.class.getName(), view.getComponent().getClassName());
        assertEquals(1, view.getIntExtra("pos", -1));

        // On this screen action_settings is the options item that shares the app, whereas in
        // Despcription the same id copies the status.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent shareApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shareApp.getAction());
        assertTrue(shareApp.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.appMarathi1)));
    }
}
