package com.taldato.android.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldato.android.R;
import com.taldato.android.StandIn;
import com.taldato.stub.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AdsListTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void resetImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void firstPageRendered() {
        AdsList adsList = Robolectric.buildActivity(AdsList.class).setup().get();
        ListView list = adsList.findViewById(R.id.ads_list);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.post_full_name)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.productPrice)).getText());
        }
        assertEquals(7, list.getChildCount());
    }
}
