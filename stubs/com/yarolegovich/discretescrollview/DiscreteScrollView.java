/* Stand-in for DiscreteScrollView (not served): a horizontal RecyclerView that snaps one item to the centre and reports the scroll between items. */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<ScrollStateChangeListener> listeners = new ArrayList<>();
    private ScaleTransformer transformer;
    private int currentItem;

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentIndex, int newIndex, T currentHolder, T newCurrent);
    }

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain horizontal LinearLayoutManager with a PagerSnapHelper places and snaps the items
        // in this stub, and nothing stops a caller from replacing it later, whereas the library
        // lays items out with its own layout manager.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, State state) {
                // lets the first and last item reach the centre
                int position = parent.getChildAdapterPosition(view);
                int width = view.getLayoutParams().width;
                if (width == LayoutParams.MATCH_PARENT) {
                    width = parent.getWidth();
                } else if (width == LayoutParams.WRAP_CONTENT) {
                    view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.AT_MOST));
                    width = view.getMeasuredWidth();
                }
                int side = Math.max(0, (parent.getWidth() - width) / 2);
                outRect.left = position == 0 ? side : 0;
                outRect.right = position == state.getItemCount() - 1 ? side : 0;
            }
        });
    }

    /**
     * Only a ScaleTransformer is accepted here, while the library takes any implementation of its
     * item transformer interface.
     */
    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private View centreView() {
        return getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
    }

    /** Distance of the child's centre from this view's centre, in child widths (negative: left of centre). */
    private float offsetOf(View child) {
        float width = Math.max(1, child.getWidth());
        return ((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f) / width;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View centre = centreView();
        if (centre == null) {
            return;
        }
        if (state == SCROLL_STATE_DRAGGING) {
            for (ScrollStateChangeListener listener : listeners) {
                listener.onScrollStart(getChildViewHolder(centre), currentItem);
            }
        } else if (state == SCROLL_STATE_IDLE) {
            currentItem = getChildAdapterPosition(centre);
            for (ScrollStateChangeListener listener : listeners) {
                listener.onScrollEnd(getChildViewHolder(centre), currentItem);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransformer();
        View current = getLayoutManager().findViewByPosition(currentItem);
        if (getScrollState() == SCROLL_STATE_IDLE || current == null) {
            View centre = centreView();
            if (getScrollState() == SCROLL_STATE_IDLE && centre != null) {
                currentItem = getChildAdapterPosition(centre);
            }
            return;
        }
        float offset = offsetOf(current);
        int newIndex = offset < 0 ? currentItem + 1 : currentItem - 1;
        float scrollPosition = Math.max(-1f, Math.min(1f, -offset));
        View next = getLayoutManager().findViewByPosition(newIndex);
        for (ScrollStateChangeListener listener : listeners) {
            listener.onScroll(scrollPosition, currentItem, newIndex, getChildViewHolder(current),
                    next == null ? null : getChildViewHolder(next));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransformer();
    }

    private void applyTransformer() {
        if (transformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            transformer.transformItem(child, offsetOf(child));
        }
    }
}
