package net.elbeno.joyauction;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): runs MainActivity in Robolectric with the site replacement answering, prints
 * the rows of both lists and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        Site.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // each fragment's list takes the id of its <fragment> tag
        RecyclerView main = activity.findViewById(R.id.main_list_fragment);
        RecyclerView mine = activity.findViewById(R.id.my_item_fragment);
        // the list's rows, then each row's picture, which Picasso hands on after a delay
        Site.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return main.getChildCount() > 0 && pictures(main);
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // and their fade-in ends
        print("경매 물건", main);
        print("관심 물건", mine);

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/start.png");
    }

    private static boolean pictures(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(R.id.list_selected_imageview)).getDrawable() == null) return false;
        }
        return true;
    }

    private static void print(String title, RecyclerView list) {
        System.out.println(title + ": " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()));
        for (String row : Site.rows(list)) {
            System.out.println("  " + row);
        }
    }
}
