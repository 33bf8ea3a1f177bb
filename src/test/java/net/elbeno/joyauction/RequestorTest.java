package net.elbeno.joyauction;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapPointBounds;
import net.elbeno.joyauction.data.Data_Things2;
import net.elbeno.joyauction.http.AsyncHttpRequestor;
import net.elbeno.joyauction.http.HttpPostRunnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map-bounds search: the zoom level picks the cell size, the bounds and the kinds pick the items. */
@RunWith(RobolectricTestRunner.class)
public class RequestorTest {

    private static final boolean[] EVERY = {true, false, false, false, false, false, false, false};

    private static List<Data_Things2> cells(float level, boolean[] kinds) throws Exception {
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        MapPointBounds seoul = new MapPointBounds(MapPoint.mapPointWithGeoCoord(37.40, 126.90),
                MapPoint.mapPointWithGeoCoord(37.55, 127.10));
        AsyncHttpRequestor.requestThings3(37.49, 127.03, seoul, level, kinds, EVERY,
                new boolean[] {true, false, false, false, false, false}, new boolean[] {true, false, false, false},
                new HttpPostRunnable.Callback() {
                    public void OnSucess(String str) { answers.add(str); }
                    public void OnStart() { }
                    public void OnException(String str) { answers.add("exception " + str); }
                });
        return Data_Things2.getData(answers.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void closeZoomAsksForSmallCellsAndFarZoomForLargeOnes() throws Exception {
        Site.start();
        List<Data_Things2> small = cells(3, EVERY);
        assertEquals(7, small.size());
        for (Data_Things2 cell : small) {
            assertEquals(1, cell.count);
        }

        List<Data_Things2> large = cells(8, EVERY);
        assertEquals(2, large.size());
        assertEquals(1, large.get(0).count);
        assertEquals("서울특별시 관악구", large.get(0).cityGugun);
        assertEquals(126.952, large.get(0).coordX, 1e-9);
        assertEquals(6, large.get(1).count);
        assertEquals("서울특별시", large.get(1).city);
        assertEquals(37.4968333, large.get(1).coordY, 1e-6);

        List<Data_Things2> officetels = cells(8, new boolean[] {false, false, true, false, false, false, false, false});
        assertEquals(1, officetels.size());
        assertEquals(1, officetels.get(0).count);
        assertEquals(127.062, officetels.get(0).coordX, 1e-9);
    }
}
