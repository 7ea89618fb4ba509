/*
 * Robolectric tests of the Despcription pager, which shows one status per page for the category in
 * the "type" extra and starts at page "pos". Setup stores three unread statuses of type 1 and sets
 * the "cat_1" unread count to 3, the count the screen lowers as unread pages are turned to. The
 * helpers open an activity and drain the main looper, find a page by its text among the pager's
 * attached children, and read which star drawable a page shows.
 */
package com.telmenia.marathistatus;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DespcriptionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DataBaseHelper db = new DataBaseHelper(app);
    private final SharedPreferences news = app.getSharedPreferences("news", Context.MODE_PRIVATE);

    @Before
    public void threeUnreadStatuses() {
        db.addMsg(1, "a", 1);
        db.addMsg(2, "b", 1);
        db.addMsg(3, "c", 1);
        // Seeds the count to match the three unread rows, because the screen decrements it as
        // pages are read.
        news.edit().putInt("cat_1", 3).commit();
    }

    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Draining the looper lets posted work, such as the pager's layout and its page-change
        // callbacks, finish before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Despcription open(int type, int pos) {
        return open(Despcription.class, new Intent(app, Despcription.class).putExtra("type", type).putExtra("pos", pos));
    }

    /**
     * Only attached children are searched, so the wanted page must be one the pager currently
     * keeps attached.
     */
    private static View page(Despcription activity, String text) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.textView2)).getText().toString().equals(text)) {
                return page;
            }
        }
        throw new AssertionError("no page shows " + text);
    }

    private static int star(View page) {
        return shadowOf(((ImageButton) page.findViewById(R.id.imageButton)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void countsPagesAndTurningToAnUnreadPageMarksItReadOnce() throws Exception {
        Despcription activity = open(1, 0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Opening on page 0 marks the newest row (id 3, "c") read but leaves the count at 3; only
        // turning the page lowers it.
        assertEquals(3, news.getInt("cat_1", 0));
        assertEquals(0, db.getItemList(1).get(0).getNews());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        // Turning to page 1 marks id 2 read and drops the count from 3 to 2, while id 1 stays
        // unread.
        assertEquals(2, news.getInt("cat_1", 0));
        assertEquals(0, db.getItemList(1).get(1).getNews());
        assertEquals(1, db.getItemList(1).get(2).getNews());
        Set<String> counters = new HashSet<String>();
        for (String text : new String[]{"c", "b", "a"}) {
            counters.add(((TextView) page(activity, text).findViewById(R.id.textView3)).getText().toString());
        }
        // Each counter reads "current/total", with "<" only when an earlier page exists and ">"
        // only when a later one does.
        assertEquals(new HashSet<String>(java.util.Arrays.asList("1/3 >", "< 2/3 >", "< 3/3")), counters);

        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Coming back to a page already read does not decrement again, so the count stays at 2.
        assertEquals(2, news.getInt("cat_1", 0));
    }

    @Test
    public void starMakesAFavouriteAndUnstarringAType10StatusDeletesIt() throws Exception {
        // Type 10 statuses form their own category; the test expects that unstarring one from
        // favourites deletes the row rather than only clearing its flag.
        db.addMsg(7, "saved", 10);
        Despcription category = open(10, 0);
        assertEquals(android.R.drawable.btn_star_big_off, star(page(category, "saved")));

        page(category, "saved").findViewById(R.id.imageButton).performClick();
        assertEquals(android.R.drawable.btn_star_big_on, star(page(category, "saved")));
        // Starring sets fav to 1 in the database and swaps the drawable at once.
        assertEquals(1, db.getItemList(10).get(0).getFav());

        // Code 0 makes ListDetails show the favourites, which here is only the one starred row.
        Intent favourites = new Intent(app, ListDetails.class).putExtra("code", 0).putExtra("col", "#aaf4ff81");
        ListView list = (ListView) open(ListDetails.class, favourites).findViewById(R.id.list_item);
        assertEquals(1, list.getCount());
        assertEquals("saved", ((TextView) list.getChildAt(0).findViewById(R.id.textView)).getText().toString());

        // Type 0 opens the pager on the favourites.
        Despcription favourite = open(0, 0);
        page(favourite, "saved").findViewById(R.id.imageButton).performClick();
        assertEquals(android.R.drawable.btn_star_big_off, star(page(favourite, "saved")));
        assertTrue(db.getItemList(10).isEmpty());
    }

    /**
     * Opens the go-to dialog from the options menu, types into the EditText that is the first
     * child of the dialog's custom panel, and confirms.
     */
    private AlertDialog goTo(Despcription activity, String number) {
        shadowOf(activity).clickMenuItem(R.id.action_goto);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = (ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void goToMovesToTheNumberAndRejectsEmptyAndOutOfRange() {
        Despcription activity = open(1, 0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);

        goTo(activity, "2");
        // Numbers count from 1, so entering 2 lands on index 1.
        assertEquals(1, pager.getCurrentItem());
        goTo(activity, "");
        assertEquals("Enter valid number", ShadowToast.getTextOfLatestToast());
        // "9" is beyond the three pages, so a toast appears and the pager stays where it was.
        goTo(activity, "9");
        assertEquals("Enter valid range number", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void copyAndShareUseTheCurrentPage() {
        // Position 1 is status "b", because pages run newest first.
        Despcription activity = open(1, 1);
        String suffix = "\n" + app.getString(R.string.sharemessage);

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the status, a newline, then the share message; startsWith allows more
        // text after that.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("b" + suffix));

        shadowOf(activity).clickMenuItem(R.id.action_shareStatus);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("b" + suffix));

        // Sharing the app sends text that begins with appMarathi1 rather than the current status.
        shadowOf(activity).clickMenuItem(R.id.action_shareApp);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .startsWith(app.getString(R.string.appMarathi1)));
    }
}
