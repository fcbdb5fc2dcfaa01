/*
 * Decides once per gesture, on its down event, whether the touch began inside any registered view.
 * If it did, the scroll view stops intercepting for that whole gesture, so the inner view keeps
 * its drags.
 */
package biz.talriro.ischiautilissima.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * ScrollView that leaves a touch starting on one of the added views (the map) to that view.
 */
public class CustomScrollView extends ScrollView {
    ArrayList<View> interceptScrollViews = new ArrayList<View>();
    /** Whether the current touch started on one of interceptScrollViews. */
    boolean touchOnInterceptView;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addInterceptScrollView(View view) {
        interceptScrollViews.add(view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchOnInterceptView = false;
            int[] location = new int[2];
            for (View view : interceptScrollViews) {
                view.getLocationOnScreen(location);
                // The view location and getRawX/getRawY are both screen coordinates. For a view at
                // (0, 300) sized 360x200 the rect is (0,300)-(360,500), so a down at (100, 450)
                // counts.
                Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
                touchOnInterceptView |= rect.contains((int) event.getRawX(), (int) event.getRawY());
            }
        }
        // When the flag is set, super is not called, so the scroll view never takes over that
        // gesture.
        return !touchOnInterceptView && super.onInterceptTouchEvent(event);
    }
}
