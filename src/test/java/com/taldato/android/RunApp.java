/*
 * Starts the StandIn server before the class, then builds and sets up AdsList. It runs the main
 * looper until the list has rows and the first row's main picture has loaded. It prints one line
 * per visible row with the name, the details, the price or a marker when the price is hidden, and
 * the sold and unavailable flags. It then draws the window's decor view into a PNG. The tall
 * qualifier fits more rows on screen, and native graphics mode makes the drawing produce real
 * pixels.
 */
package com.taldato.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldato.android.activities.AdsList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The run command (see the README): the stand-in server, then the app as its host starts it,
 * TaldatoApplication and then AdsList. Prints the first page and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class RunApp {

    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("Stand-in server on " + StandIn.start().url());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void run() throws Exception {
        AdsList adsList = Robolectric.buildActivity(AdsList.class).setup().get();
        ListView list = adsList.findViewById(R.id.ads_list);
        // Rows fill in only after the server replies, so they are waited for before the image
        // check reads child 0.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        StandIn.waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.mainpic)).getDrawable() != null);
        System.out.println("Ads list, " + list.getAdapter().getCount() + " ads, " + list.getChildCount() + " on screen:");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + text(row, R.id.post_full_name) + " | " + text(row, R.id.post_details)
                    + " | " + (shown(row, R.id.productPrice) ? text(row, R.id.productPrice) : "(no price)")
                    + (shown(row, R.id.soldpic) ? " | SOLD" : "")
                    + (shown(row, R.id.unavailablepic) ? " | UNAVAILABLE" : ""));
        }
        View screen = adsList.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view. PNG is lossless, so the quality argument
        // below has no effect.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File file = new File("target", "ads-list.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
