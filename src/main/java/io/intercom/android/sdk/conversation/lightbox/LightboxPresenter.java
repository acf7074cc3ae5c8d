package io.intercom.android.sdk.conversation.lightbox;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads the lightbox's image at the size it was sent with, scaled down to fit the largest texture
 * that hardware acceleration can draw.
 */
class LightboxPresenter {

    static final int MAX_TEXTURE_SIZE = 2048;
    private final ImageView imageView;

    LightboxPresenter(ImageView imageView) {
        this.imageView = imageView;
    }

    void prepareImage(String url, int width, int height, boolean hardwareAccelerated) {
        int largest = Math.max(width, height);
        if (hardwareAccelerated && largest > MAX_TEXTURE_SIZE) {
            width = width * MAX_TEXTURE_SIZE / largest;
            height = height * MAX_TEXTURE_SIZE / largest;
        }
        if (width > 0 && height > 0) {
            imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(imageView.getContext()));
        }
        imageLoader.displayImage(url, imageView);
    }
}
