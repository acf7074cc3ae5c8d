package io.intercom.android.sdk.conversation.lightbox;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import io.intercom.android.sdk.views.AttachedImageView;

/**
 * Shows one image full screen; the image is loaded once the view is attached, when its hardware
 * acceleration is known.
 */
public class LightboxActivity extends Activity {

    LightboxPresenter presenter;
    AttachedImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new AttachedImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        presenter = new LightboxPresenter(imageView);
        imageView.setOnAttachedToWindowListener(new LightboxAttachedToWindowListener(this));
        setContentView(imageView);
    }
}
