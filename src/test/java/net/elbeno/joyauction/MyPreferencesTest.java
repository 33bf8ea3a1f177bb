/*
 * Reads MyPreferences on a fresh Robolectric context to pin down the defaults, then writes values
 * and reads them back. Robolectric gives each test empty preferences, which
 * defaultsBeforeAnythingIsSaved relies on.
 */
package net.elbeno.joyauction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import net.elbeno.joyauction.data.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsBeforeAnythingIsSaved() {
        // The default filter arrays are 8, 6 and 4 long. The other defaults are a start spot, zoom
        // level 4, logged out, a placeholder id and zero remaining days.
        assertArrayEquals(new boolean[] {true, false, false, false, false, false, false, false}, MyPreferences.getSub1Array(context));
        assertArrayEquals(new boolean[] {true, false, false, false, false, false}, MyPreferences.getSub3Array(context));
        assertArrayEquals(new boolean[] {false, true, true, false}, MyPreferences.getSub4Array(context));
        assertEquals(37.494319, MyPreferences.getLatitude(context), 1e-5);
        assertEquals(127.027210, MyPreferences.getRecommendLongitude(context), 1e-5);
        assertEquals(4.0f, MyPreferences.getZoomLevel(context), 0);
        assertFalse(MyPreferences.getLogined(context));
        assertEquals("회원", MyPreferences.getLoginId(context));
        assertEquals("0", MyPreferences.getRemaindDays(context));
    }

    @Test
    public void savedValuesComeBack() {
        // Eight flags are saved but six come back, the first six, which matches the length of the
        // default array.
        MyPreferences.setSub3Array(context, new boolean[] {false, true, true, false, false, false, true, true});
        assertArrayEquals(new boolean[] {false, true, true, false, false, false}, MyPreferences.getSub3Array(context));
        MyPreferences.setLocation(context, 35.1630, 129.1600);
        assertEquals(129.16, MyPreferences.getLongitude(context), 1e-5);
        MyPreferences.setLoginId(context, "kim");
        assertEquals("kim", MyPreferences.getLoginId(context));
        // Saving a null id brings back the default placeholder rather than null.
        MyPreferences.setLoginId(context, null);
        assertEquals("회원", MyPreferences.getLoginId(context));
    }
}
