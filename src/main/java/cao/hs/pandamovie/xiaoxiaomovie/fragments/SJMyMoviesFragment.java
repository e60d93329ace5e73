/*
 * Hosts a screen with three tabs in a ViewPager under a MagicIndicator tab strip, plus a style
 * icon. The first two tabs ("想看" with id "1" and "已看" with id "2") each get an SJMyMovieFragment
 * for that status; the third tab, "看单", gets an SJMyKanDanFragment. initMagicIndicator4 builds the
 * pages and a pager adapter that shows and hides child fragments. It also adds a page listener
 * that keeps currentType and the icon in step, and binds the tab strip to the pager. Clicking the
 * icon flips the layout mode of the current status page. types, fragments and currentType are
 * shared by index and by tab name across these callbacks.
 */
package cao.hs.pandamovie.xiaoxiaomovie.fragments;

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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.resp.site.TypeBean;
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

public class SJMyMoviesFragment extends BaseFragment {
    public final String TAG = "SJMyMoviesFragment";
    private Unbinder mUnbinder;
    @BindView(R.id.mgicindicator)
    MagicIndicator mgicindicator;
    List<TypeBean> types = new ArrayList<>();
    @BindView(R.id.imgstyle)
    ImageView imgstyle;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The child fragment manager ties the pages to this fragment's lifecycle rather than to the
     * activity's.
     */
    FragmentManager fm;
    /**
     * Read by the style-icon click handler, which acts according to the tab's name.
     */
    private TypeBean currentType;
    /**
     * Kept index for index with types: position 0 is "想看", 1 is "已看" and 2 is "看单".
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the root's layout params apply.
        view = inflater.inflate(R.layout.fragment_sj_mymovies, container, false);
        mUnbinder = ButterKnife.bind(this,view);
        fm = getChildFragmentManager();

        TypeBean wantType = new TypeBean();
        wantType.setId("1");
        wantType.setName("想看");

        TypeBean seenType = new TypeBean();
        seenType.setId("2");
        seenType.setName("已看");

        TypeBean kanDanType = new TypeBean();
        // This type has no id; pages and handlers recognise it only by its name.
        kanDanType.setName("看单");

        // A view created again starts from empty lists, so there are still three tabs.
        types.clear();
        types.add(wantType);
        types.add(seenType);
        types.add(kanDanType);
        // The pager opens on position 0, so the first tab's type is set here to match.
        currentType = wantType;
        initMagicIndicator4();
        return view;
    }

    private void initMagicIndicator4() {
        // Cleared so that building the pages again does not append a second set after the first.
        fragments.clear();
        for (int i = 0; i<types.size();i++){
            // The page class is chosen by name. A tab named "看单" gets the other fragment; every
            // other tab gets a status list whose status is the tab's id.
            if (types.get(i).getName().equals("看单")){
                SJMyKanDanFragment f = new SJMyKanDanFragment();
                fragments.add(f);
            }else {
                SJMyMovieFragment f = new SJMyMovieFragment(types.get(i).getId());
                fragments.add(f);
            }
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
                Fragment f = (Fragment) super.instantiateItem(container, position);
                // super may return the page the manager kept or restored rather than getItem's;
                // fragments then holds that one, the page the tabs and style toggle act on.
                fragments.set(position, (BaseFragment) f);
                // Every page that comes into range is made visible again, because destroyItem only
                // hid it.
                fm.beginTransaction().show(f).commitAllowingStateLoss();
                return f;
            }
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // super is not called, so a page that leaves range is hidden rather than detached;
                // it stays in the manager with its view and loaded data.
                Fragment f = fragments.get(position);
                fm.beginTransaction().hide(f).commitAllowingStateLoss();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tab name decides what the icon does on this page.
                currentType = types.get(position);
                if (currentType.getName().equals("想看")){
                    imgstyle.setVisibility(View.VISIBLE);
                    // The cast holds because positions 0 and 1 always hold SJMyMovieFragment. The
                    // icon shows the mode a click would switch to, so a page in TYPE_DANLIE shows
                    // the shuanglie icon.
                    SJMyMovieFragment fragment = (SJMyMovieFragment) fragments.get(position);
                    if (fragment.adapter.getCURENT_TYPE() == fragment.adapter.TYPE_DANLIE){
                        imgstyle.setImageResource(R.mipmap.icon_sj_shuanglie);

                    }else {
                        imgstyle.setImageResource(R.mipmap.icon_sj_danlie);

                    }
                }else if (currentType.getName().equals("已看")){
                    imgstyle.setVisibility(View.VISIBLE);
                    SJMyMovieFragment fragment = (SJMyMovieFragment) fragments.get(position);
                    if (fragment.adapter.getCURENT_TYPE() == fragment.adapter.TYPE_DANLIE){
                        imgstyle.setImageResource(R.mipmap.icon_sj_shuanglie);

                    }else {
                        imgstyle.setImageResource(R.mipmap.icon_sj_danlie);

                    }
                }else {
                    // The icon is hidden on "看单", so clicks reach the handler only on the two
                    // status tabs.
                    imgstyle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mgicindicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // In adjust mode the titles share the strip's width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(1f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(types.get(index).getName());
                ((ScaleTransitionPagerTitleView) simplePagerTitleView).setMinScale(0.9f);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#00b07c"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title moves the pager; ViewPagerHelper.bind below carries
                        // swipes back to the strip.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                indicator.setYOffset(UIUtil.dip2px(context, 2));
                indicator.setXOffset(UIUtil.dip2px(context, 40));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#00b07c"));
                return indicator;
            }
        });
        mgicindicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the line and the
        // title scale follow the page.
        ViewPagerHelper.bind(mgicindicator, viewpager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
    @OnClick(R.id.imgstyle)
    public void onImgstyleClicked() {
        // Indices 0 and 1 are fixed by the order of types. The icon is set to the opposite of the
        // new mode, matching what onPageSelected shows.
        if (currentType.getName().equals("想看")){
            SJMyMovieFragment fragment = (SJMyMovieFragment) fragments.get(0);
            if (fragment.adapter.getCURENT_TYPE() == fragment.adapter.TYPE_DANLIE){
                // The change reaches the adapter only if TYPE_SHUANGLIE and TYPE_DANLIE are 1 or
                // 2, the only values switchAdapterStyle passes on.
                fragment.switchAdapterStyle(fragment.adapter.TYPE_SHUANGLIE);
                imgstyle.setImageResource(R.mipmap.icon_sj_danlie);
            }else {
                fragment.switchAdapterStyle(fragment.adapter.TYPE_DANLIE);
                imgstyle.setImageResource(R.mipmap.icon_sj_shuanglie);
            }
        }else if (currentType.getName().equals("已看")){
            SJMyMovieFragment fragment = (SJMyMovieFragment) fragments.get(1);
            if (fragment.adapter.getCURENT_TYPE() == fragment.adapter.TYPE_DANLIE){
                fragment.switchAdapterStyle(fragment.adapter.TYPE_SHUANGLIE);
                imgstyle.setImageResource(R.mipmap.icon_sj_danlie);
            }else {
                fragment.switchAdapterStyle(fragment.adapter.TYPE_DANLIE);
                imgstyle.setImageResource(R.mipmap.icon_sj_shuanglie);
            }
        }

    }
}
