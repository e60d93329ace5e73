/*
 * Builds the home screen: a ViewPager holding one HomeChildFragment page per type in an InitResp,
 * a MagicIndicator tab strip above it, and top-bar buttons that open the search, filter and
 * history screens. onCreateView first reads an InitResp from MyUtil.getCachePutInitData. When that
 * returns null, it requests one through RetrofitManager and fills the pages when the result
 * arrives. The pager adapter, the tab adapter and the page listener all read the shared fragments
 * list or initResp, so the pages and initResp.getTypes() must keep the same length and order.
 * currentType follows the selected page and is passed to the filter screen.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.FilterActivity;
import cao.hs.pandamovie.activitys.LookHistoryActivity;
import cao.hs.pandamovie.activitys.SearchActivity;
import cao.hs.pandamovie.application.MyApp;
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

public class HomeFragment extends BaseFragment {

    View view;


    @BindView(R.id.mgic_indicator)
    MagicIndicator mgicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    /**
     * One page per type: index i holds the page built for getTypes().get(i). The pager adapter
     * hands out these same instances.
     */
    private List<BaseFragment> fragments=new ArrayList<>();


    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.home_main_topbg)
    RelativeLayout homeMainTopbg;
    @BindView(R.id.bg_top_img)
    ImageView bgTopImg;
    @BindView(R.id.ll_group_nav_left)//左侧nav
            LinearLayout ll_group_nav_left;
    @BindView(R.id.ll_group_nav_filter)//筛选nav
            LinearLayout ll_group_nav_filter;

    @BindView(R.id.img_lookhistory)
            ImageView img_lookhistory;

    /**
     * Set to the first type whenever pages are built, and moved by onPageSelected.
     */
    private TypeBean currentType;


    /**
     * Replaced at once in onCreateView by the value from MyUtil.getCachePutInitData, which may be
     * null; that null check decides whether a request is made.
     */
    InitResp initResp=new InitResp();
    private Unbinder mUnbinder;
    private Subscription initSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are not applied; the
        // fragment manager still attaches the returned view.
        view=inflater.inflate(R.layout.fragment_home_layout, null);
        mUnbinder = ButterKnife.bind(this, view);

        // Publishes the top background layout and image through static fields on MyApp; each new
        // view replaces the earlier ones.
        MyApp.homeMainTopbg=homeMainTopbg;
        MyApp.bgTopImg=bgTopImg;



        initResp= MyUtil.getCachePutInitData();
        if(initResp==null) {
            // subscribeOn(io) keeps the request off the main thread; observeOn(mainThread) is
            // needed because onNextN touches the pager and tab views.
            initSubscription = RetrofitManager.getInstance().getInit().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<InitResp>() {
                @Override
                protected void onNextN(InitResp initResp) {
                    Log.e("uoiasudosaodas", initResp.toString());
                    // Stored on the fragment because the adapters and the page listener read this
                    // field, not the callback argument.
                    HomeFragment.this.initResp = initResp;

                    if (HomeFragment.this.initResp != null) {
                        // The first type is chosen because the pager starts on page 0.
                        currentType = HomeFragment.this.initResp.getTypes().get(0);
                        for (int i = 0; i < HomeFragment.this.initResp.getTypes().size(); i++) {
                            HomeChildFragment fragment = new HomeChildFragment(HomeFragment.this.initResp.getTypes().get(i).getId());
                            fragment.Tag = i;
                            fragments.add(fragment);
                        }
                        // The adapter was already set with the list as it stood when onCreateView
                        // returned, so it must be told the count changed; initMagicIndicator4 then
                        // rebuilds the tabs, whose count also reads initResp.
                        viewPager.getAdapter().notifyDataSetChanged();
                        initMagicIndicator4();
                    }

                    // The response is handed to MyUtil.setCachePutInitData as a Gson JSON string.
                    MyUtil.setCachePutInitData(new Gson().toJson(initResp));

                }


                // Failures are dropped, with no change to the pages or tabs.
                @Override
                protected void onErrorN(String msg) {
                }
            });
        }


            // Cached path: pages are built synchronously, before the adapter is set below, so the
            // first layout already has every type.
            if(initResp!=null) {
            currentType=initResp.getTypes().get(0);
                // The list outlives the view, so a recreated view starts it again.
                fragments.clear();
                for (int i = 0; i < initResp.getTypes().size(); i++) {
                HomeChildFragment fragment = new HomeChildFragment(initResp.getTypes().get(i).getId());
                fragment.Tag = i;
                fragments.add(fragment);
            }
        }
         // Child fragment manager, because the pages live inside this fragment; instantiateItem
         // and destroyItem both use this same fm.
         FragmentManager fm=getChildFragmentManager();



        this.viewPager.setAdapter(new FragmentPagerAdapter(fm){

            @Override
            public Fragment getItem(int position) {
                // Returns the existing instance from the list instead of creating one, so each
                // HomeChildFragment object is reused.
                return fragments.get(position);
            }


            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // 拿到加载的每页fragment

                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Pairs with destroyItem: a page hidden when it scrolled away is shown again when
                // the pager asks for it. commitAllowingStateLoss lets this run even after state
                // has been saved.
                fm.beginTransaction().show(fragment).commitAllowingStateLoss();
                return fragment;
            }

            @Override
            //用hide方法来隐藏fragment，达到避免fragment被销毁的目的
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // super.destroyItem is never called, so the page is not detached from fm; the page
                // at this position in fragments is hidden instead.
                Fragment fragment = fragments.get(position);
                fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on initResp.getTypes() having the same order as fragments; position 2
                // selects the third type.
                currentType=initResp.getTypes().get(position);
                // Page 0 shows the left nav group and hides the filter button; any other page, for
                // example 3, shows the filter instead.
                if(position==0){
                    ll_group_nav_left.setVisibility(View.VISIBLE);
                    ll_group_nav_filter.setVisibility(View.GONE);
                }else{
                    ll_group_nav_left.setVisibility(View.GONE);
                    ll_group_nav_filter.setVisibility(View.VISIBLE);
                }

                // The selected index is published through a static field on MyApp.
                MyApp.currentFragmentIndex=position;


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With no data yet, the tab count is 0; the network path calls this again once pages
        // exist.
        initMagicIndicator4();




        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An init request still under way is dropped with the views it would fill; the next view
        // asks again.
        if (initSubscription != null)
            initSubscription.unsubscribe();
        // Clears the bound fields and click listeners set up in onCreateView.
        mUnbinder.unbind();
    }



    /**
     * Builds a CommonNavigator whose titles come from initResp.getTypes() and binds it to
     * viewPager, so swipes and tab clicks stay in step. Each call replaces the earlier navigator.
     */
    private void initMagicIndicator4() {
        mgicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null check, so a navigator built before any data arrives shows no tabs.
                return initResp==null?0:initResp.getTypes().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final  int index) {
                SimplePagerTitleView simplePagerTitleView  = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView .setText(initResp.getTypes().get(index).getName());
                simplePagerTitleView .setTextSize(24); // 设置正常状态文字大小


                // Unselected titles are white at alpha 0x88; the selected title is opaque white.
                simplePagerTitleView .setNormalColor(Color.parseColor("#88FFFFFF"));
                simplePagerTitleView .setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final so this handler can jump straight to the tab's own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView ;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(0.0f));

                // Both the y offset and the line height are 0 dp, so the line indicator is drawn
                // with no height.
                int yValue= UIUtil.dip2px(context, 0.0);
                indicator.setYOffset(yValue);

                //设置indicator的高度
                indicator.setLineHeight(UIUtil.dip2px(context, 0.0));
                indicator.setColors(Color.parseColor("#f57c00"));

                return indicator;
            }
        });
        mgicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mgicIndicator, viewPager);
    }





    /**
     * One handler for the four bound views, routed by view id; ll_group_nav_left has no action.
     */
    @OnClick({R.id.ll_search, R.id.ll_group_nav_left,R.id.ll_group_nav_filter,R.id.img_lookhistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(context,SearchActivity.class));
                break;
            case R.id.ll_group_nav_filter:
                Intent mintent=new Intent(context, FilterActivity.class);
                // Sent as the extra "currentType"; this compiles only because TypeBean is
                // Serializable or Parcelable.
                mintent.putExtra("currentType",currentType);
                startActivity(mintent);
                break;
            case R.id.ll_group_nav_left:

                break;
            case R.id.img_lookhistory:
                startActivity(new Intent(context, LookHistoryActivity.class));
                break;
        }
    }


}
