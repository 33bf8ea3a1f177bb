/*
 * Drives MainActivity against the local site server. It covers the first screen's auction rows and
 * empty favourites, how saved MyPreferences filters change which rows come back, a load with no
 * server answering, and where a row tap leads. The main list fills from another thread, so
 * mainList waits through Site.waitFor for the adapter before any row is read.
 */
package net.elbeno.joyauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import net.elbeno.joyauction.data.MyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Site.start();
    }

    /**
     * Returns only once the adapter exists; if the load fails, Site.waitFor times out after ten
     * seconds.
     */
    private static RecyclerView mainList(MainActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.main_list_fragment);
        Site.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void startShowsTheItemsNearTheSavedSpotAndNoFavourites() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertSame(activity, MainActivity.mActivity);
        assertTrue(MainActivity.mDB.isOpen());

        RecyclerView list = mainList(activity);
        // These are the five items for the default spot and filters. The fourth row shows no
        // percent, and the last two use a longer case-number form.
        assertEquals(Arrays.asList(
                "2024-1234 | 아파트 | 역삼동 123-4 101동 1201호 | 2026-12-28 | 유찰 1회 | 80%",
                "2024-2210(2) | 아파트 | 서초동 1320-7 | 2027-01-05 | 유찰 2회 | 64%",
                "2023-8876 | 오피스텔 | 대치동 945-2 3층 | 2026-12-10 | 매각 | 91.0%",
                "2024-05123-001 | [공매]상가 | 논현동 201-3 1층 | 2026-12-22 | 수의계약 | ",
                "2024-07001-002 | [공매]토지 | 방배동 811-5 | 2027-01-12 | 유찰 2회 | 80%"), Site.rows(list));
        TextView sold = Site.row(list, 2).findViewById(R.id.list_selected_result);
        // The sold row, the one that has a bid, draws its result text in colorRed.
        assertEquals(ContextCompat.getColor(activity, R.color.colorRed), sold.getCurrentTextColor());
        // The dialog shown while loading must be dismissed once the rows have arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView favourites = activity.findViewById(R.id.my_item_fragment);
        assertEquals(0, favourites.getAdapter().getItemCount());
    }

    @Test
    public void savedFiltersChooseTheRows() throws Exception {
        // With only the second sub1 flag and every sub4 flag on, the answer drops the sold item
        // and the last two rows and adds two others. This shows that the saved filters reach the
        // request.
        MyPreferences.setSub1Array(RuntimeEnvironment.getApplication(),
                new boolean[] {false, true, false, false, false, false, false, false});
        MyPreferences.setSub4Array(RuntimeEnvironment.getApplication(), new boolean[] {true, true, true, true});
        RecyclerView list = mainList(Robolectric.setupActivity(MainActivity.class));
        assertEquals(Arrays.asList(
                "2024-1234 | 아파트 | 역삼동 123-4 101동 1201호 | 2026-12-28 | 유찰 1회 | 80%",
                "2024-2210(2) | 아파트 | 서초동 1320-7 | 2027-01-05 | 유찰 2회 | 64%",
                "2024-3301 | 다세대 | 봉천동 1570-1 | 2027-01-19 | 유찰 3회 | 51%",
                "2025-101 | 아파트 | 잠실동 40-1 | 2027-02-02 | 신건  | 100%"), Site.rows(list));
    }

    @Test
    public void withNothingAnsweringTheListStaysEmptyAndTheProgressCloses() throws Exception {
        // With the server stopped, the load fails. The test passes only if the dialog is still
        // dismissed and no adapter is ever set.
        Site.stop();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Site.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(((RecyclerView) activity.findViewById(R.id.main_list_fragment)).getAdapter());
    }

    @Test
    public void tappingARowOpensTheDetailWhenLoggedInAndTheLoginOtherwise() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = mainList(activity);

        // mIsCustomLogin is static, so it is reset here. When logged out, a tap opens the login
        // page in WebViewOldActivity and sets the flag.
        MainActivity.mIsCustomLogin = false;
        Site.row(list, 0).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewOldActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login", login.getStringExtra("kind"));
        assertEquals("https://m.auction-info.example/android/member/login.html?isnotauto=1", login.getStringExtra("url"));
        assertTrue(MainActivity.mIsCustomLogin);

        // Once logged in, row 1 opens the item detail. Row 3, a different kind of item, opens its
        // own sub page with its cltrno and pbctno instead.
        MyPreferences.setLogined(activity, true);
        Site.row(list, 1).performClick();
        Site.assertDetail(shadowOf(activity).getNextStartedActivity(), "1002", "2", "127.018", "37.487");

        Site.row(list, 3).performClick();
        assertEquals("http://m.auction-info.example/android/gongmae/sub.html?cltrno=1004&pbctno=1",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
