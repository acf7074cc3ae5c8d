/*
 * An image view that calls an optional listener each time it is attached to a window, after the
 * superclass has handled the attach. Setting a listener replaces the earlier one, and null turns
 * the callback off.
 */
package io.intercom.android.sdk.views;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView that tells its listener once it is attached to a window.
 */
public class AttachedImageView extends ImageView {

    public interface OnAttachedToWindowListener {
        void callback();
    }

    private OnAttachedToWindowListener listener;

    public AttachedImageView(Context context) {
        super(context);
    }

    public void setOnAttachedToWindowListener(OnAttachedToWindowListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.callback();
        }
    }
}
