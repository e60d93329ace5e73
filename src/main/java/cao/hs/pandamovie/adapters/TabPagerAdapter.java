/*
 * Supplies a fixed array of fragments as pages to a fragment pager, with optional tab titles set
 * separately through setTabTitles.
 */
package cao.hs.pandamovie.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cao.hs.pandamovie.base.BaseFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private BaseFragment fragments[];

    private String[] tabTitles;

    public TabPagerAdapter(FragmentManager fm, BaseFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setTabTitles(@NonNull String[] tabTitles) {
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo keeps the index inside the array. With three fragments, position 4 returns
        // fragments[1].
        return fragments[position % fragments.length];
    }

    @Override
    public int getCount() {
        // A null or empty array gives zero pages instead of failing.
        return fragments == null || fragments.length == 0 ? 0 : fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles, every tab gets an empty title. Once titles are set, the array needs an
        // entry at each page index.
        return tabTitles == null ? "" : tabTitles[position];
    }
}
