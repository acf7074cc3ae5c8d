/*
 * When the lightbox image view attaches to a window, reads the image URL and size from the
 * launching intent's extras and hands them to the presenter, with the view's hardware-acceleration
 * state.
 */
package io.intercom.android.sdk.conversation.lightbox;

import io.intercom.android.sdk.views.AttachedImageView;

class LightboxAttachedToWindowListener implements AttachedImageView.OnAttachedToWindowListener {

    final LightboxActivity activity;

    LightboxAttachedToWindowListener(LightboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback() {
        // Missing extras fall back to an empty URL and a width and height of zero.
        String url = activity.getIntent().getExtras().getString("image_url", "");
        int width = activity.getIntent().getExtras().getInt("image_width", 0);
        int height = activity.getIntent().getExtras().getInt("image_height", 0);
        activity.presenter.prepareImage(url, width, height, activity.imageView.isHardwareAccelerated());
    }
}
