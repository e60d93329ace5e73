/* Stand-in for MagicIndicator (not served): a title of the navigator; implementers are Views. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** While swiping: this title is being left, percent 0..1. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** While swiping: this title is being entered, percent 0..1. */
    void onEnter(int index, int totalCount, float enterPercent);
}
