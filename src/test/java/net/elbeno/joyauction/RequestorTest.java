/*
 * Calls AsyncHttpRequestor and HttpPostRunnable directly and collects their results through one
 * callback into a one-slot queue, so each answer is taken before the next request. Map answers are
 * parsed with Data_Things2 into cells, each with a count and a position, and the list answer with
 * Data_Things. The last test posts to a local echo server.
 */
package net.elbeno.joyauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapPointBounds;
import net.elbeno.joyauction.data.Data_Things;
import net.elbeno.joyauction.data.Data_Things2;
import net.elbeno.joyauction.http.AsyncHttpRequestor;
import net.elbeno.joyauction.http.HttpPostRunnable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The site requests: the zoom level picks the cell size, the bounds, kinds and price range pick the items; how a post is sent and answered. */
@RunWith(RobolectricTestRunner.class)
public class RequestorTest {

    /**
     * These filter arrays have the lengths MyPreferences keeps: eight kind or price flags, six
     * period flags and four count flags. EVERY sets only the first flag, and the tests use it to
     * take every kind or price.
     */
    private static final boolean[] EVERY = {true, false, false, false, false, false, false, false};
    private static final boolean[] LOWEST_PRICE = {false, true, false, false, false, false, false, false};
    private static final boolean[] PERIODS = {true, false, false, false, false, false};
    private static final boolean[] COUNTS = {true, false, false, false};
    private static final MapPointBounds SEOUL = new MapPointBounds(MapPoint.mapPointWithGeoCoord(37.40, 126.90),
            MapPoint.mapPointWithGeoCoord(37.55, 127.10));

    /**
     * The capacity is one, so a second answer arriving before answer() drains the first would make
     * add throw.
     */
    private final BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
    private final HttpPostRunnable.Callback callback = new HttpPostRunnable.Callback() {
        public void OnSucess(String str) { answers.add(str); }
        public void OnStart() { }
        // Exceptions go into the same queue with a prefix, so a test can tell them apart from
        // answers.
        public void OnException(String str) { answers.add("exception " + str); }
    };

    private String answer() throws InterruptedException {
        // Waits up to ten seconds and returns null if no callback came.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    private List<Data_Things2> cells(MapPointBounds bounds, float level, boolean[] kinds, boolean[] prices) throws Exception {
        AsyncHttpRequestor.requestThings3(37.49, 127.03, bounds, level, kinds, prices, PERIODS, COUNTS, callback);
        return Data_Things2.getData(answer());
    }

    @Test
    public void closeZoomAsksForSmallCellsAndFarZoomForLargeOnes() throws Exception {
        Site.start();
        // At zoom 3 every item in Seoul gets its own cell, seven in all. At zoom 8 the same seven
        // fall into two cells, one with 1 item and one with 6.
        List<Data_Things2> small = cells(SEOUL, 3, EVERY, EVERY);
        assertEquals(7, small.size());
        for (Data_Things2 cell : small) {
            assertEquals(1, cell.count);
        }

        List<Data_Things2> large = cells(SEOUL, 8, EVERY, EVERY);
        assertEquals(2, large.size());
        assertEquals(1, large.get(0).count);
        assertEquals("서울특별시 관악구", large.get(0).cityGugun);
        assertEquals(126.952, large.get(0).coordX, 1e-9);
        assertEquals(6, large.get(1).count);
        assertEquals("서울특별시", large.get(1).city);
        assertEquals(37.4968333, large.get(1).coordY, 1e-6);

        // Choosing only the third kind leaves a single cell holding the one item at 127.062, so
        // kinds are filtered before the items are grouped.
        List<Data_Things2> officetels = cells(SEOUL, 8, new boolean[] {false, false, true, false, false, false, false, false}, EVERY);
        assertEquals(1, officetels.size());
        assertEquals(1, officetels.get(0).count);
        assertEquals(127.062, officetels.get(0).coordX, 1e-9);
    }

    @Test
    public void theLowestPriceRangeFindsTheItemsBelowTenMillionInTheListAndOnTheMap() throws Exception {
        Site.start();
        // Near Daegu at zoom 4, the lowest price band returns item 2004 alone; the same band on
        // the map gives one cell with a count of 1.
        AsyncHttpRequestor.requestThings2(35.859, 128.625, 4, EVERY, LOWEST_PRICE, PERIODS, COUNTS, callback);
        List<Data_Things> items = Data_Things.getData(answer());
        assertEquals(1, items.size());
        assertEquals(2004, items.get(0).auctionNo);

        MapPointBounds daegu = new MapPointBounds(MapPoint.mapPointWithGeoCoord(35.80, 128.55),
                MapPoint.mapPointWithGeoCoord(35.95, 128.70));
        List<Data_Things2> cells = cells(daegu, 8, EVERY, LOWEST_PRICE);
        assertEquals(1, cells.size());
        assertEquals(1, cells.get(0).count);
    }

    @Test
    public void aJsonPostTravelsAsUtf8AndAnErrorStatusIsAnException() throws Exception {
        // Port 0 lets the system choose a free port. The handler echoes the body back and answers
        // 404 for any path other than /echo.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/echo") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        echo.start();
        try {
            String base = "http://127.0.0.1:" + echo.getAddress().getPort();
            // run() is called directly on the test thread. The Korean text coming back unchanged
            // shows that the body went out as UTF-8 and was read back the same way.
            new HttpPostRunnable(base + "/echo", new JSONObject().put("addr", "역삼동"), callback).run();
            assertEquals("{\"addr\":\"역삼동\"}", answer());

            // The 404 must reach OnException rather than OnSucess, even though the server still
            // sends a body.
            new HttpPostRunnable(base + "/missing", new JSONObject().put("addr", "역삼동"), callback).run();
            String missing = answer();
            assertTrue(missing, missing.startsWith("exception"));
        } finally {
            echo.stop(0);
        }
    }
}
