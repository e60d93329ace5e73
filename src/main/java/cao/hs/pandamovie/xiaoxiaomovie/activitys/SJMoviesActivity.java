/*
 * Builds a two-tab movie screen. onCreate fills types with two hard-coded TypeBean entries, ids
 * "1" and "2", then initMagicIndicator4 makes one SJMovieFragment per type, hands them to the
 * ViewPager and builds a MagicIndicator tab strip whose titles come from the same list. types and
 * fragments share indexes, so position i in the pager, the i-th tab and currentType all name the
 * same type. ButterKnife.bind must run before initMagicIndicator4, because that method uses the
 * bound viewpager and mgicindicator fields.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.resp.site.TypeBean;
import cao.hs.pandamovie.widget.ScaleTransitionPagerTitleView;
import cao.hs.pandamovie.xiaoxiaomovie.fragments.SJMovieFragment;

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

/**
 * 影片界面
 */
public class SJMoviesActivity extends BaseActivity {

    public final String TAG = "SJMyMoviesFragment";
    @BindView(R.id.mgicindicator)
    MagicIndicator mgicindicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.imgclose)
    ImageView imgclose;
    /**
     * Sets tab order and titles. fragments is built from this list index by index, so the two
     * lists must keep the same order and size.
     */
    List<TypeBean> types = new ArrayList<>();
    private List<BaseFragment>            fragments    = new ArrayList<>();
    /**
     * Type of the page on screen. It starts at the first type and is updated from onPageSelected.
     */
    private TypeBean                      currentType;
    FragmentManager fm;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_movies);
        ButterKnife.bind(this);
        fm = getSupportFragmentManager();

        TypeBean showingType = new TypeBean();
        showingType.setId("1");
        showingType.setName("热映");
        TypeBean comingType = new TypeBean();
        comingType.setId("2");
        comingType.setName("待映");

        types.add(showingType);
        types.add(comingType);
        // Matches the pager's default page, position 0, because no page-selected event fires for
        // the first page.
        currentType = showingType;
        // Must run only once: a second call would append two more fragments, giving a pager count
        // of 4 while types still holds 2, and onPageSelected would then index past the end of
        // types.
        initMagicIndicator4();

    }


    private void initMagicIndicator4() {
        for (int i = 0; i < types.size(); i++) {
            // Each fragment receives its type's id, "1" or "2", which ties the page to its tab.
            SJMovieFragment     fragment = new SJMovieFragment(types.get(i).getId());
            fragments.add(fragment);
        }
        viewpager.setAdapter(new FragmentPagerAdapter(fm) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // super.instantiateItem attaches the fragment or reuses it. The show transaction
                // undoes the hide done in destroyItem when the page comes back into the pager's
                // range.
                Fragment fg = (Fragment) super.instantiateItem(container, position);
                // commitAllowingStateLoss lets this run even after the activity state is saved,
                // though the change may then be lost on restore.
                fm.beginTransaction().show(fg).commitAllowingStateLoss();
                return fg;
            }

            // super is not called, so the fragment is not detached. It is only hidden, keeps its
            // view and state, and instantiateItem can show it again.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                Fragment fg = fragments.get(position);
                fm.beginTransaction().hide(fg).commitAllowingStateLoss();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentType = types.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mgicindicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the two titles evenly across the full indicator width instead of
        // sizing each tab to its text.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(1f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Created as ScaleTransitionPagerTitleView so the following cast holds. With min
                // scale 0.9, an unselected title is drawn at 90% of its full size.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(types.get(index).getName());
                ((ScaleTransitionPagerTitleView) simplePagerTitleView).setMinScale(0.9f);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                // The selected text colour matches the underline colour set in getIndicator.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#00b07c"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the pager to this tab. Through ViewPagerHelper.bind, the resulting
                        // page change is relayed back to the indicator, so the highlight follows.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1f));
                indicator.setYOffset(UIUtil.dip2px(context, 2));
                // Insets the underline by 40dp on each side, so it is 80dp shorter than its tab
                // cell in total.
                indicator.setXOffset(UIUtil.dip2px(context, 40));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));

                indicator.setColors(Color.parseColor("#00b07c"));
                return indicator;
            }
        });
        mgicindicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll, select and state events to the indicator. Without it,
        // swiping would not move the underline.
        ViewPagerHelper.bind(mgicindicator, viewpager);
    }

    @OnClick(R.id.imgclose)
    public void onImgcloseClicked() {
    finish();
    }
}
