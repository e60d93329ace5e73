/* Stand-in for ConvenientBanner (not served): a horizontal list of pages that snaps to one page and can turn them by itself. */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    private static final long TURNING_DELAY = 4000;
    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private CBPageAdapter<T> pageAdapter;
    private OnItemClickListener onItemClickListener;
    private OnPageChangeListener onPageChangeListener;
    private int currentItem;
    private boolean turning;

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = pageAdapter == null ? 0 : pageAdapter.getItemCount();
            if (count > 1) {
                int next = (currentItem + 1) % count;
                // From the last page this jumps straight back to page 0 and selects it, rather
                // than looping on endlessly as the library's banner does by default.
                if (next == 0) {
                    pager.scrollToPosition(0);
                    selectPage(0);
                } else {
                    pager.smoothScrollToPosition(next);
                }
            }
            postDelayed(this, TURNING_DELAY);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(pager);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrollStateChanged(recyclerView, newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(layoutManager);
                    if (snap != null) {
                        selectPage(layoutManager.getPosition(snap));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    private void selectPage(int position) {
        if (position != currentItem) {
            currentItem = position;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        pageAdapter = new CBPageAdapter<>(holderCreator, datas);
        pageAdapter.setOnItemClickListener(onItemClickListener);
        pager.setAdapter(pageAdapter);
        currentItem = 0;
        return this;
    }

    public CBPageAdapter<T> getPageAdapter() {
        return pageAdapter;
    }

    public int getCurrentItem() {
        int count = pageAdapter == null ? 0 : pageAdapter.getItemCount();
        return Math.max(0, Math.min(currentItem, count - 1));
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (pageAdapter != null) {
            pageAdapter.setOnItemClickListener(onItemClickListener);
        }
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    /** This stand-in shows no page indicator (none is set), so the alignment has nothing to place. */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        return this;
    }

    public void startTurning() {
        turning = true;
        removeCallbacks(turnTask);
        postDelayed(turnTask, TURNING_DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (turning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnTask);
                postDelayed(turnTask, TURNING_DELAY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
