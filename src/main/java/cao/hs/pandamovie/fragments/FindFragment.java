/*
 * Builds a tab page where a MagicIndicator title strip drives a ViewPager of child fragments.
 * onCreateView refills the parallel titles and fragments lists with one ranking page and gives the
 * fragments to a FragmentPagerAdapter on the child fragment manager. initMagicIndicator4 then
 * builds the title views from the same titles list and binds the strip to the pager, so swipes and
 * taps stay in step. The adapter hides pages that leave the pager's window and shows them again
 * when they come back, rather than detaching them.
 */
package cao.hs.pandamovie.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FindFragment extends BaseFragment {
    @BindView(R.id.mgic_indicator)
    MagicIndicator mgicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private Unbinder mUnbinder;
    View view;
    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against
        // the container.
        view = inflater.inflate(R.layout.fragment_find_layout, null);
        mUnbinder = ButterKnife.bind(this, view);
        // titles and fragments must stay index-aligned: title i selects fragments.get(i). Both are
        // fields that outlive the view, so a recreated view starts them again.
        titles.clear();
        fragments.clear();
        titles.add("观影排行");
        FindLookTopFragment find = new FindLookTopFragment();
        fragments.add(find);
        // The child manager ties the page fragments to this fragment's lifecycle rather than the
        // activity's.
        final FragmentManager fm = getChildFragmentManager();
        viewPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same instance each time. FragmentPagerAdapter calls getItem only
                // when no fragment is yet tagged for that position.
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Shows the fragment again in case destroyItem hid it earlier.
                // commitAllowingStateLoss avoids an exception if this runs after state is saved,
                // but the change can then be lost.
                fm.beginTransaction().show(fragment).commitAllowingStateLoss();
                return fragment;
            }
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Hides the page instead of calling super, which would detach it, so the page
                // keeps its view and state while out of the pager's window.
                Fragment fragment = fragments.get(position);
                fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        });

        // Must run after the pager has its adapter, because ViewPagerHelper.bind inside links the
        // strip to this pager.
        initMagicIndicator4();
        return view;
    }

    private void initMagicIndicator4() {
        mgicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Text size 18 is in sp; the normal and selected colours switch as the pager moves
                // between pages.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(Color.parseColor("#2e3e4c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ed5564"));
                // Tapping a title moves the pager to the same index, which is why titles and
                // fragments must stay aligned.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(0f));
                // Offsets and line height are given in dp and converted to pixels for the screen's
                // density.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setXOffset(UIUtil.dip2px(context, 22));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#ed5564"));
                return indicator;
            }
        });
        mgicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the strip, so the title highlight and the
        // line follow swipes.
        ViewPagerHelper.bind(mgicIndicator, viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}
