/*
 * Robolectric tests of DataBaseHelper's rules for storing, ordering, favourites, unread flags and
 * upgrades, and of the row view that MenuAdapter builds. Each test starts from a fresh database
 * that holds only the six griditem rows seeded on creation.
 */
package com.telmenia.marathistatus;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmenia.marathistatus.adapter.MenuAdapter;
import com.telmenia.marathistatus.ui_extra.BadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DataBaseHelper db = new DataBaseHelper(app);

    @Test
    public void itemListHoldsOneTypeNewestFirst() throws Exception {
        // Ids go in out of order. The expected order of 9 then 5 shows the list is sorted by id,
        // highest first, and the row of type 3 is left out.
        db.addMsg(5, "five", 2);
        db.addMsg(9, "nine", 2);
        db.addMsg(7, "seven", 3);

        List<Status> statuses = db.getItemList(2);

        assertEquals(2, statuses.size());
        assertEquals("nine", statuses.get(0).getStatus());
        assertEquals(5, statuses.get(1).getId());
    }

    @Test
    public void favouritesAndBadgesAreSetAndCleared() throws Exception {
        db.addMsg(1, "one", 1);
        db.addMsg(2, "two", 1);
        // Id 0 is stored too; as the lowest id, it sorts last.
        db.addMsg(0, "zero", 1);
        db.setFav(new Status(1));
        assertEquals(1, db.getItemListFav().get(0).getId());
        db.clearFav(1);
        // The expectations below show that clearBadgeall marks ids 1 and 2 read but leaves the row
        // with id 0 unread, so getNew(1) counts exactly one.
        db.clearBadgeall();

        List<Status> statuses = db.getItemList(1);
        assertEquals(3, statuses.size());
        assertTrue(db.getItemListFav().isEmpty());
        assertEquals(0, statuses.get(0).getNews());
        assertEquals(0, statuses.get(1).getNews());
        assertEquals(1, statuses.get(2).getNews());
        assertEquals(1, db.getNew(1));
    }

    @Test
    public void menuGridClickNeedsMoreThanOneRowOfTheCategory() {
        assertFalse(db.onMenuGridClick(2));
        // Four values match the griditem columns. A second row in category "2" makes the click
        // return true, while category 9, with no rows at all, stays false.
        db.getWritableDatabase().execSQL("insert into griditem values (?, ?, ?, ?)", new Object[]{7, "2", "More", "cat_love"});
        assertTrue(db.onMenuGridClick(2));
        assertFalse(db.onMenuGridClick(9));
    }

    @Test
    public void upgradeWipesBothTables() throws Exception {
        db.addMsg(1, "one", 1);
        SQLiteDatabase sql = db.getWritableDatabase();
        sql.execSQL("insert into griditem values (?, ?, ?, ?)", new Object[]{7, "2", "More", "cat_love"});

        // With equal old and new versions the extra row survives (7 rows). Going from 6 to 7
        // empties the messages and reseeds griditem to its six rows.
        db.onUpgrade(sql, 6, 6);
        assertEquals(7, db.getMainGridItems().size());
        db.onUpgrade(db.getWritableDatabase(), 6, 7);

        assertTrue(db.getItemList(1).isEmpty());
        assertEquals(6, db.getMainGridItems().size());
    }

    @Test
    public void menuAdapterShowsNamesIconsAndAFixedBadge() {
        MenuAdapter adapter = new MenuAdapter(new String[]{"Love", "Life"},
                new int[]{R.mipmap.cat_love, R.mipmap.cat_life}, app);
        ViewGroup row = (ViewGroup) adapter.getView(1, null, new GridView(app));

        assertEquals(2, adapter.getCount());
        assertEquals("Life", ((TextView) row.findViewById(R.id.menuNameTV)).getText().toString());
        assertEquals(R.mipmap.cat_life, shadowOf(((ImageView) row.findViewById(R.id.menuImage)).getDrawable()).getCreatedFromResId());
        // BadgeView adds itself to the row last, so it is the row's final child.
        BadgeView badge = (BadgeView) row.getChildAt(row.getChildCount() - 1);
        // The adapter shows "5" on every badge, whatever the data.
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
