/* Stand-in for BounceScrollView (not available): a NestedScrollView whose content follows an over-pull at either end and springs back. */
package com.xw.repo.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BounceScrollView extends NestedScrollView {
    private static final float DAMPING = 0.4f;
    private OnScrollListener onScrollListener;
    private float lastY;
    private float overPull;

    public interface OnScrollListener {
        void onScrolling(int scrollX, int scrollY);
    }

    public BounceScrollView(Context context) {
        this(context, null);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrolling(l, t);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    if (overPull != 0 || dy > 0 && !canScrollVertically(-1) || dy < 0 && !canScrollVertically(1)) {
                        float next = overPull + dy * DAMPING;
                        // moving back through zero ends the over-pull instead of pulling the other way
                        overPull = overPull > 0 ? Math.max(0, next) : overPull < 0 ? Math.min(0, next) : next;
                        child.setTranslationY(overPull);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (overPull != 0) {
                        overPull = 0;
                        child.animate().translationY(0).setDuration(300).start();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
