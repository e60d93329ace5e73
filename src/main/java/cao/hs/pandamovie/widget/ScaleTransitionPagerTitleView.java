/*
 * Scales a pager tab title between mMinScale and full size. The selection callbacks snap it to 1
 * or to mMinScale, while enter and leave interpolate linearly with the swipe fraction.
 */
package cao.hs.pandamovie.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title that grows to full size when selected and shrinks to minScale otherwise, following the
 * swipe in between.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        applyScale(mMinScale);
    }

    public ScaleTransitionPagerTitleView(Context context, float minScale) {
        super(context);
        mMinScale = minScale;
        applyScale(mMinScale);
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
        // Applies the new minimum at once only to an unselected title; a selected one stays at
        // full size.
        applyScale(isSelected() ? 1.0f : minScale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        applyScale(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        applyScale(mMinScale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        // Example: with mMinScale 0.75 and enterPercent 0.4, the scale is 0.75 + 0.25 × 0.4 =
        // 0.85.
        applyScale(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        // Example: with mMinScale 0.75 and leavePercent 0.4, the scale is 1 − 0.25 × 0.4 = 0.9.
        applyScale(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    private void applyScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
