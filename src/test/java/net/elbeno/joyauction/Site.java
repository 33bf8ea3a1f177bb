package net.elbeno.joyauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import sitestub.SiteServer;

/**
 * Test helper: the site replacement on port 80, the content provider that Robolectric doesn't
 * install, and waiting for work on other threads.
 */
public class Site {
    private static HttpServer server;

    public static void start() throws Exception {
        if (server == null) server = SiteServer.start(80);
        Robolectric.setupContentProvider(PicassoProvider.class, "net.elbeno.joyauction.com.squareup.picasso");
    }

    public static void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The row at position i of a list, bound by its adapter. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Each row's texts: case number, kind, address, date, result, percent. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            StringBuilder text = new StringBuilder();
            for (int id : new int[] {R.id.list_selected_atno, R.id.list_selected_kind, R.id.list_selected_address,
                    R.id.list_selected_date, R.id.list_selected_result, R.id.list_selected_percent}) {
                text.append(text.length() > 0 ? " | " : "").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    /** Checks a started item detail: the web screen, kind special, the item's keys and the detail page. */
    public static void assertDetail(Intent detail, String atno, String ono, String x, String y) {
        assertEquals(WebViewOldActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("special", detail.getStringExtra("kind"));
        assertEquals(Arrays.asList(atno, ono, x, y), Arrays.asList(detail.getStringExtra("atno"),
                detail.getStringExtra("ono"), detail.getStringExtra("x"), detail.getStringExtra("y")));
        assertEquals("http://m.auction-info.example/android/sub_map.html", detail.getStringExtra("url"));
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
