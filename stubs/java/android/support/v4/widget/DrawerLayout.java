// Stand-in for the support library's DrawerLayout, which no registry here serves: a child with a
// layout_gravity is a drawer that opens over the content and closes again.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerClosed(View drawerView);
    }

    public static abstract class SimpleDrawerListener implements DrawerListener {
        @Override
        public void onDrawerClosed(View drawerView) {
        }
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void openDrawer(View drawerView) {
        drawerView.setVisibility(View.VISIBLE);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean drawer = ((LayoutParams) child.getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY;
            if (drawer && child.getVisibility() == View.VISIBLE) {
                // Hides at once and calls onDrawerClosed now; the library waits for the slide to
                // end.
                child.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onDrawerClosed(child);
                }
            }
        }
    }
}
