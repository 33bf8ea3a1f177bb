/*
 * Checks the favourites list that MainActivity shows from its database. setUp starts the site
 * server and the activity, then parses two items from JSON with Data_Things.getData. It saves them
 * through the shared DBprocedure, saving the first item twice, and then refreshes MyItemFragment.
 * The tests read the rows back, tap and long-press them, and check that DatabaseHelper rebuilds a
 * things table left from an older version.
 */
package net.elbeno.joyauction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import net.elbeno.joyauction.data.Data_Things;
import net.elbeno.joyauction.databases.DatabaseHelper;
import net.elbeno.joyauction.fragments.MyItemFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Two items in the site's JSON form. The second has a bid, which its row shows as sold: bid
     * 455000000 over gam 500000000 gives the 91.0% in SECOND. FIRST, with no bid, shows its lowper
     * of 80 instead.
     */
    private static final String ITEMS = "[{\"atno\":1001,\"ono\":0,\"code\":210,\"sano1\":2024,\"sano2\":1234,"
            + "\"addr\":\"서울특별시 강남구 역삼동\",\"addrp\":\"역삼동 123-4<br>101동\",\"x\":127.033,\"y\":37.499,"
            + "\"gam\":850000000,\"min\":680000000,\"imgurl\":\"http://m.auction-info.example/img/1001.jpg\","
            + "\"sellday\":\"2026-12-28\",\"yongdo\":\"아파트\",\"jongrue\":\"주거용\",\"lowper\":80,\"failbid\":1,\"bid\":0},"
            + "{\"atno\":1003,\"ono\":2,\"code\":210,\"sano1\":2023,\"sano2\":8876,\"addr\":\"서울특별시 강남구 대치동\","
            + "\"addrp\":\"대치동 945-2\",\"x\":127.062,\"y\":37.499,\"gam\":500000000,\"min\":400000000,"
            + "\"imgurl\":\"http://m.auction-info.example/img/1003.jpg\",\"sellday\":\"2026-12-10\",\"yongdo\":\"오피스텔\","
            + "\"jongrue\":\"주거용\",\"lowper\":80,\"failbid\":1,\"bid\":455000000}]";
    /**
     * These are the rows as Site.rows joins their texts; the <br> in addrp becomes a space.
     */
    private static final String FIRST = "2024-1234 | 아파트 | 역삼동 123-4 101동 | 2026-12-28 | 유찰 1회 | 80%";
    private static final String SECOND = "2023-8876 | 오피스텔 | 대치동 945-2 | 2026-12-10 | 매각 | 91.0%";

    private MainActivity activity;
    private RecyclerView favourites;

    @Before
    public void setUp() throws Exception {
        Site.start();
        activity = Robolectric.setupActivity(MainActivity.class);
        favourites = activity.findViewById(R.id.my_item_fragment);
        List<Data_Things> items = Data_Things.getData(ITEMS);
        MainActivity.mDBProcedure.insert_things(items.get(0));
        MainActivity.mDBProcedure.insert_things(items.get(1));
        // The first item is saved a second time, yet only two rows come out. SECOND still comes
        // first, so the repeated save doesn't move the item to the top either.
        MainActivity.mDBProcedure.insert_things(items.get(0));
        // The list was built when the activity started, before these inserts, so it has to be
        // reloaded here.
        MyItemFragment.refreshMyItem();
    }

    @Test
    public void savedItemsShowNewestFirstOnceEach() {
        assertEquals(Arrays.asList(SECOND, FIRST), Site.rows(favourites));
    }

    @Test
    public void tapOpensTheDetail() {
        // Row 1 is item 1001, so the detail intent carries that item's atno, ono and coordinates.
        Site.row(favourites, 1).performClick();
        Site.assertDetail(shadowOf(activity).getNextStartedActivity(), "1001", "0", "127.033", "37.499");
    }

    @Test
    public void longPressThenDeleteRemovesThatRowAndCancelKeepsIt() {
        // The negative button cancels and the list stays the same; the positive button then
        // deletes row 0, item 1003, which leaves only FIRST.
        Site.row(favourites, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(SECOND, FIRST), Site.rows(favourites));

        Site.row(favourites, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(FIRST), Site.rows(favourites));
    }

    @Test
    public void aNewDatabaseVersionRecreatesTheThingsTable() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("old.db", 0, null);
        old.execSQL("CREATE TABLE things(sid INTEGER PRIMARY KEY, f1 LONG)");
        old.setVersion(1);
        old.close();
        // Opening at version 2 over a version-1 file runs the upgrade. The 21 columns show that
        // the two-column table was rebuilt rather than kept.
        SQLiteDatabase db = new DatabaseHelper(context, "old.db", null, 2).getWritableDatabase();
        assertEquals(21, db.rawQuery("SELECT * FROM things", null).getColumnCount());
    }
}
