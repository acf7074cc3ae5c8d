/*
 * Checks that LightboxActivity hands its intent's image URL, width and height to the presenter,
 * with "" and 0 when the extras are absent, together with the view's hardware-acceleration flag.
 * It also checks that LightboxPresenter shrinks an accelerated 4096x1024 image to 2048x512,
 * keeping its 4:1 ratio, and leaves an unaccelerated one at full width.
 */
package io.intercom.android.sdk.conversation.lightbox;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LightboxActivityTest {

    /** What the attached image view hands to the presenter, its acceleration flag as "HW". */
    private static String open(Bundle extras) {
        // Stops after create so the presenter can be swapped for a recording one before the
        // remaining lifecycle steps, which the test expects to call prepareImage.
        ActivityController<LightboxActivity> controller = Robolectric.buildActivity(LightboxActivity.class,
                new Intent().putExtras(extras)).create();
        LightboxActivity activity = controller.get();
        // A one-element array, because the anonymous class can only capture effectively final
        // locals.
        String[] handedOver = new String[1];
        activity.presenter = new LightboxPresenter(activity.imageView) {
            @Override
            void prepareImage(String url, int width, int height, boolean hardwareAccelerated) {
                // " HW" is added only when the passed flag equals the view's own flag at call
                // time. An empty bundle therefore gives " 0x0 HW".
                boolean expected = activity.imageView.isHardwareAccelerated();
                handedOver[0] = url + " " + width + "x" + height + (hardwareAccelerated == expected ? " HW" : "");
            }
        };
        controller.start().resume().visible();
        return handedOver[0];
    }

    @Test
    public void attachedViewHandsTheExtrasOrTheirDefaultsToThePresenter() {
        Bundle extras = new Bundle();
        extras.putString("image_url", "http://127.0.0.1:1/sneaker.png");
        extras.putInt("image_width", 640);
        extras.putInt("image_height", 480);
        assertEquals("http://127.0.0.1:1/sneaker.png 640x480 HW", open(extras));
        assertEquals(" 0x0 HW", open(new Bundle()));
    }

    @Test
    public void acceleratedImagesAreScaledToTheLargestTexture() {
        // A new ImageView has no layout params, so the assertions prove that prepareImage sets
        // them itself.
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        new LightboxPresenter(view).prepareImage("", 4096, 1024, true);
        assertEquals(2048, view.getLayoutParams().width);
        assertEquals(512, view.getLayoutParams().height);
        new LightboxPresenter(view).prepareImage("", 4096, 1024, false);
        assertEquals(4096, view.getLayoutParams().width);
    }
}
