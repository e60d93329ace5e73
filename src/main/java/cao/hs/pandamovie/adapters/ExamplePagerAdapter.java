/*
 * Pager adapter with no pages: getCount is fixed at 0, so a ViewPager using it shows nothing, and
 * getItem returns null for any position.
 */
package cao.hs.pandamovie.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cao.hs.pandamovie.base.BaseFragment;

import java.util.List;

public class ExamplePagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mDataList;

    public ExamplePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
