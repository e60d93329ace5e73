/*
 * Builds the movie-category tab screen: a ViewPager with one PianKuChildFragment per category and
 * a MagicIndicator title strip bound to it. Category data comes from a cached init response, or
 * from a network init call whose result is then cached as JSON. In both cases the first type is
 * dropped and the first remaining one becomes currentType before initMagicIndicator4 builds pages
 * and tabs from types. Page selection keeps currentType in step with the tab on screen, and the
 * filter row opens FilterActivity for that type.
 */
package cao.hs.pandamovie.fragments;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.FilterActivity;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.http.resp.site.TypeBean;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.widget.ScaleTransitionPagerTitleView;

import com.google.gson.Gson;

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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PianKuFragment extends BaseFragment{
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.mgic_indicator)
    MagicIndicator mgic_Indicator;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    private Unbinder mUnbinder;
    private List<BaseFragment> fragments=new ArrayList<>();
    InitResp initResp;
    /**
     * Starts empty and is replaced by the init response's list, which is then shortened by one.
     */
    List<TypeBean> types=new ArrayList<>();
    FragmentManager fm;
    /**
     * Null until the types load, so the filter row does nothing before then.
     */
    private TypeBean currentType;
    private Subscription initSubscription;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_pianku,container,false);
        mUnbinder = ButterKnife.bind(this, view);
        // Child pages go through the child manager, so they belong to this fragment rather than to
        // the activity.
        fm=getChildFragmentManager();
        // A cached response skips the network call and builds the tabs synchronously inside
        // onCreateView.
        initResp= MyUtil.getCachePutInitData();
        if(initResp==null) {
            // The subscription is kept so onDestroyView can drop it.
            initSubscription = RetrofitManager.getInstance().getInit().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<InitResp>() {
                @Override
                protected void onNextN(InitResp resp) {
                    initResp = resp;
                    // Serialized before types is trimmed, so the stored copy still holds the first
                    // type; the cached path below trims it again.
                    String cache = new Gson().toJson(resp);
                    MyUtil.setCachePutInitData(cache);

                    types = initResp.getTypes();
                    // After removal, index 0 holds what was the response's second type, and every
                    // page, tab and type index is counted from there.
                    types.remove(0);
                    currentType = types.get(0);
                    initMagicIndicator4();


                }

                // On error nothing is built and currentType stays null.
                @Override
                protected void onErrorN(String msg) {

                }
            })
            ;

        }
        else{
            // The same trimming as the network path, applied to the cached response.
            types = initResp.getTypes();
            types.remove(0);
            currentType = types.get(0);
            initMagicIndicator4();

        }
        return view;

    }



    private void initMagicIndicator4() {

        // Fragments are kept in the same order as types, so a page index, a tab index and a type
        // index all mean the same thing. The list outlives the view, so a recreated view starts it
        // again.
        fragments.clear();
        for (int i = 0; i < types.size(); i++) {
            PianKuChildFragment  fragment=new PianKuChildFragment(types.get(i).getId());
            fragments.add(fragment);
        }
        // FragmentPagerAdapter calls getItem only when the child manager holds no fragment for a
        // position yet; later visits reuse that fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return  fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }


            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // super returns the existing or newly added fragment; showing it reverses the hide
                // done in destroyItem.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fm.beginTransaction().show(fragment).commitAllowingStateLoss();
                return fragment;

            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Hiding instead of the default detach keeps the child's view and loaded list
                // alive while the page is out of the pager's range.
                Fragment fragment = fragments.get(position);
                fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the filter target equal to the page on screen, whether it was reached by a
                // swipe or a tab tap.
                currentType=types.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mgic_Indicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles scale with selection and switch between the normal and selected colors
                // set below.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(types.get(index).getName());
                simplePagerTitleView.setTextSize(24);
                simplePagerTitleView.setNormalColor(Color.parseColor("#758ea3"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and onPageSelected then updates
                        // currentType.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(0.0f));
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                // With zero height the line indicator draws nothing visible, so selection shows
                // only through the titles.
                indicator.setLineHeight(UIUtil.dip2px(context, 0));
                indicator.setColors(Color.parseColor("#f57c00"));
                return indicator;
            }


        });
        mgic_Indicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the indicator so the tabs follow swipes.
        ViewPagerHelper.bind(mgic_Indicator, viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An init request still under way is dropped with the views it would fill; the next view
        // asks again.
        if (initSubscription != null)
            initSubscription.unsubscribe();
        mUnbinder.unbind();
    }

    @OnClick(R.id.ll_filter)
    public void onLlFilterClicked() {
        if(currentType!=null) {
            // putExtra accepts a TypeBean only if it is Serializable or Parcelable, so the type
            // travels as an extra under the key currentType.
            Intent it=new Intent(context, FilterActivity.class);
            it.putExtra("currentType",currentType);
            startActivity(it);
        }
    }
}
