/* Stand-in for MagicIndicator (not served): the mark under the titles; implementers are Views. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title inside the navigator's row. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
