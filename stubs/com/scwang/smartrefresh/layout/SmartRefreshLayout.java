/* Stand-in for SmartRefreshLayout 1.x (not served): pull down to refresh, pull up or scroll to the end to load more. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    private RefreshHeader header;
    private View content;
    private View scrollTarget;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private int headerHeight;
    private int offset;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;
    private final int touchSlop;
    private final int minThreshold;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes in attrs are not read here, so switches such as srlEnableRefresh set in XML
     * have no effect; the library reads its srl attributes when it is built.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minThreshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpChildren();
    }

    /** Finds the header and the content among the children; without a header child a MaterialHeader is added. */
    private void setUpChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        // Only a header is created in this stub; the library also adds a default footer, while
        // here pulling up and finishLoadMore just move the content and change the state, with no
        // footer view.
        if (header == null) {
            MaterialHeader materialHeader = new MaterialHeader(getContext());
            addView(materialHeader, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            header = materialHeader;
        }
        scrollTarget = findScrollTarget(content);
        if (scrollTarget == null) {
            scrollTarget = content;
        } else if (scrollTarget instanceof RecyclerView) {
            ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /** The content itself or its first descendant that scrolls vertically. */
    private static View findScrollTarget(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (header == null) {
            setUpChildren();
        }
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        View headerView = header.getView();
        int lpHeight = headerView.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : headerView.getLayoutParams().height;
        headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                lpHeight > 0 ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int newHeaderHeight = headerView.getMeasuredHeight();
        if (newHeaderHeight != headerHeight) {
            headerHeight = newHeaderHeight;
            header.onInitialized(this, threshold(), maxDrag());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        View headerView = header.getView();
        headerView.layout(0, -headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), 0);
    }

    private int threshold() {
        return Math.max(headerHeight, minThreshold);
    }

    private int maxDrag() {
        return threshold() * 5 / 2;
    }

    /**
     * Only touch interception drives the pull here; the library also acts as a nested-scrolling
     * parent, so nested-scrolling children that report their scrolls take part in the drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkStartDrag(ev);
        }
        return dragging;
    }

    private void checkStartDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (!dragging && state == RefreshState.None && Math.abs(dy) > touchSlop
                && (dy > 0 && canRefresh() && !canScroll(-1) || dy < 0 && canLoadMore() && !canScroll(1))) {
            dragging = true;
            downY = ev.getY();
            cancelAnimator();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                if (dragging) {
                    float dy = (ev.getY() - downY) / 2;
                    int spinner = (int) (dy > 0 ? Math.min(dy, maxDrag()) : Math.max(dy, -maxDrag()));
                    if (spinner > 0 && !canRefresh() || spinner < 0 && !canLoadMore()) {
                        spinner = 0;
                    }
                    moveSpinner(spinner, true);
                    if (spinner > 0) {
                        setState(spinner >= threshold() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    } else if (spinner < 0) {
                        setState(RefreshState.PullUpToLoad);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (state == RefreshState.PullUpToLoad && offset <= -threshold() / 2) {
                    animateSpinner(0);
                    setState(RefreshState.None);
                    startLoadMore();
                } else {
                    animateSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canRefresh() {
        return enableRefresh && refreshListener != null;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null;
    }

    private boolean canScroll(int direction) {
        return scrollTarget != null && scrollTarget.canScrollVertically(direction);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (old != newState) {
            header.onStateChanged(this, old, newState);
        }
    }

    private void moveSpinner(int spinner, boolean isDragging) {
        offset = spinner;
        if (content != null) {
            content.setTranslationY(spinner);
        }
        header.getView().setTranslationY(Math.max(spinner, 0));
        if (spinner >= 0) {
            header.onMoving(isDragging, spinner / (float) threshold(), spinner, threshold(), maxDrag());
        }
    }

    private void animateSpinner(int to) {
        cancelAnimator();
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.start();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(threshold());
        header.onReleased(this, threshold(), maxDrag());
        header.onStartAnimator(this, threshold(), maxDrag());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state == RefreshState.None && canLoadMore()) {
            setState(RefreshState.Loading);
            loadMoreListener.onLoadMore(this);
        }
    }

    /**
     * Returns nothing in this stub and jumps straight to the refreshing state; the library's
     * autoRefresh returns a boolean telling whether the refresh was started.
     */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (canRefresh() && state == RefreshState.None) {
                    startRefresh();
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        if (state != RefreshState.Refreshing) {
            return;
        }
        setState(RefreshState.RefreshFinish);
        int delay = header.onFinish(this, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.RefreshFinish) {
                    animateSpinner(0);
                    setState(RefreshState.None);
                }
            }
        }, delay);
    }

    @Override
    public void finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
