/*
 * Runs the movie search screen: it restores cached search history into a wrapping list, fetches
 * hot-search categories to fill a tabbed pager, and sends keyword searches whose results either
 * fill a vertical list or reveal an empty view. History taps and the tv_search button both end in
 * getSearch, but only tv_search adds the cleaned keyword to historyBeans and writes the whole list
 * back to the cache as JSON. The hot-search callback must fill fragments before it sets the pager
 * adapter, and it must call initMagicIndicator4 afterwards, because the adapter and the tab strip
 * take their counts from fragments and hotSearchData. A banner ad is created during onCreate and
 * destroyed in onDestroy.
 */
package cao.hs.pandamovie.activitys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.ad.AdConstants;
import cao.hs.pandamovie.adapters.SearchHistoryAdapter;
import cao.hs.pandamovie.adapters.SearchMovieAdapter;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.fragments.HotSearchFragent;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.SearchMovieReq;
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.http.resp.search.HotSearchTypeResp;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.widget.ScaleTransitionPagerTitleView;

import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity {
    /**
     * Self-reference handed to each HotSearchFragent from inside the anonymous subscriber, where
     * this would mean the subscriber rather than the activity.
     */
    SearchActivity searchActivity;
    /**
     * fragment的管理類
     */
    FragmentManager fm;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.mgic_indicator)
    MagicIndicator mgicIndicator;
    @BindView(R.id.ll_clear_history)
    LinearLayout llClearHistory;
    @BindView(R.id.ll_group_history)
    LinearLayout llGroupHistory;
    @BindView(R.id.activity_recycler_view)
    CoordinatorLayout activityRecyclerView;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.history_title)
    LinearLayout historyTitle;
    /**
     * 搜索的輸入框
     */
    @BindView(R.id.et_serach)
    EditText etSerach;
    /**
     * 清除輸入框的按鈕圖標
     */
    @BindView(R.id.img_input_del)
    ImageView imgInputDel;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recyler_search_history)
    RecyclerView recylerSearchHistory;
    @BindView(R.id.recyler_search_result)
    RecyclerView recylerSearchResult;

    View emptyView;

    private ViewGroup bannerContainer;


    private LinearLayoutManager searchMovieManager;
    private SearchHistoryAdapter searchHistoryAdapter;
    private SearchMovieAdapter searchMovieAdapter;
    /**
     * One page per hot-search category, filled in the hot-search callback; the pager adapter reads
     * it by position, so its order matches hotSearchData and the tab titles.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    InitResp initResp = new InitResp();

    /** 搜索框的搜索记录 **/
    private List<String> historyBeans = new ArrayList<>();
    /**
     * Replaced by the server response; its size gives the tab count and its entries give the tab
     * titles.
     */
    private List<HotSearchTypeResp> hotSearchData = new ArrayList<>();

    /**
     * 电影的搜索结果
     */
    private List<MovieBean> resultBeans = new ArrayList<>();

    /**
     * 自动换行的留白 （像素值与dp值的转换）
     */
    private int mPaddingSize;

    /**
     * Used only to measure history strings at a 14dp text size, so each history item can be given
     * a span as wide as its text.
     */
    private Paint mSearchHistoryPaint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        emptyView = findViewById(R.id.view_empty);
        bannerContainer = findViewById(R.id.bannerContainer);
        searchActivity = this;


        // The cached history decides at start whether the history group is shown; an empty cache
        // hides it until a search adds the first entry.
        historyBeans = MyUtil.getCacheSearchHistory();
        if (historyBeans.size()>0) {
            llGroupHistory.setVisibility(View.VISIBLE);
        } else {
            llGroupHistory.setVisibility(View.GONE);
        }

        // Hot-search categories load on an io thread and are delivered on the main thread, since
        // the callback builds fragments and changes views.
        RetrofitManager.getInstance()
                .getHotSearchList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<HotSearchTypeResp>>() {
                    @Override
                    protected void onNextN(List<HotSearchTypeResp> hotSearchTypeResps) {
                        LogUtil.e("getHotSearchList",hotSearchTypeResps.toString());
                        hotSearchData = hotSearchTypeResps;

                        // One HotSearchFragent per category, each given its category's list plus
                        // the search box and this activity.
                        for (int i=0;i<hotSearchData.size();i++) {
                            HotSearchFragent fragent = new HotSearchFragent(hotSearchData.get(i).getList());
                            fragent.setEt_serach(etSerach,searchActivity);
                            fragments.add(fragent);
                        }

                        fm = getSupportFragmentManager();
                        // The adapter is set only after the fragments exist; an empty response
                        // leaves a pager with no pages.
                        viewPager.setAdapter(new FragmentPagerAdapter(fm) {
                            @Override
                            public Fragment getItem(int position) {
                                return fragments.get(position);
                            }

                            @Override
                            public int getCount() {
                                return fragments.size();
                            }

                            @Override
                            @NonNull
                            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                                // super.instantiateItem attaches or reuses the fragment; the
                                // explicit show undoes the hide from destroyItem when a page comes
                                // back into range.
                                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                                fm.beginTransaction().show(fragment).commitAllowingStateLoss();
                                return fragment;
                            }

                            @Override
                            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                                // super is not called, so a page that leaves the offscreen range
                                // stays attached and is only hidden, which keeps its state;
                                // commitAllowingStateLoss lets the transaction run even after
                                // state has been saved.
                                Fragment fragment = fragments.get(position);
                                fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
                            }
                        });


                        // Built last because the tab strip's count and titles come from the
                        // hotSearchData assigned above.
                        initMagicIndicator4();
                    }

                    @Override
                    protected void onErrorN(String errorMsg) {
                        // On failure only a log line is written; the pager gets no adapter and the
                        // tab strip is never built.
                        LogUtil.e("getHotSearchList",errorMsg);
                    }
                });


        recylerSearchHistory.setHasFixedSize(true);
        mSearchHistoryPaint = new Paint();
        mSearchHistoryPaint.setTextSize(MyUtil.dip2px(14));
        mPaddingSize = MyUtil.dip2px(36);
        final int width = getWindowManager().getDefaultDisplay().getWidth();

        // The span count equals the screen width in pixels, so one span is one pixel, and items
        // wrap to a new row once their pixel widths no longer fit.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, width);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span is the measured text width plus mPaddingSize, capped at the full width so
                // an overlong entry takes one whole row; e.g. on a 1080-pixel screen, 100 px of
                // text with 108 px of padding takes 208 spans, so five such items fit per row.
                // historyBeans is indexed by adapter position, so it must hold the same entries in
                // the same order as the adapter.
                int span = (int) mSearchHistoryPaint.measureText(historyBeans.get(position)) + mPaddingSize;
                return span > width ? width : span;
            }
        });
        recylerSearchHistory.setLayoutManager(gridLayoutManager);

        searchHistoryAdapter = new SearchHistoryAdapter(context, historyBeans);
        recylerSearchHistory.setAdapter(searchHistoryAdapter);

        searchHistoryAdapter.setOnclickItem(new SearchHistoryAdapter.OnclickItem() {
            @Override
            public void onClick(String s) {
                // The text is set first so the box shows the keyword being searched; a history tap
                // does not change the history list or the cache.
                etSerach.setText(s);
                getSearch(s);

            }
        });

        etSerach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // trim strips outer whitespace and replaceAll removes inner spaces, so "  " hides
                // the delete icon while " a b " shows it.
                String search = s.toString().trim();
                if (search.replaceAll(" ","").equals("")) {
                    imgInputDel.setVisibility(View.GONE);
                } else {
                    imgInputDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        initResp = MyUtil.getCachePutInitData();


        searchMovieManager = new LinearLayoutManager(context);
        recylerSearchResult.setLayoutManager(searchMovieManager);

        searchMovieAdapter = new SearchMovieAdapter(context,resultBeans);
        recylerSearchResult.setAdapter(searchMovieAdapter);

        // getBanner has already added the banner to bannerContainer before it is asked to load.
        getBanner().loadAD();
    }

    UnifiedBannerView bv;
    /**
     * Builds a banner into bv and adds it to bannerContainer before returning it; keeping it in bv
     * lets onDestroy release it. Every listener callback is empty, so a failed load or a click
     * leaves the screen unchanged.
     */
    private UnifiedBannerView getBanner() {
        bv = new UnifiedBannerView((Activity) context, AdConstants.APPID, "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {
                //点击了就会回调
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        bannerContainer.addView(bv);

        return bv;
    }
    /**
     * 绘制电影搜索结果recyclerview
     */


    public void getSearch(String keyword) {
        // Sends keyword as the request's key words; on the main thread a null or empty result
        // shows the empty view and hides the list, while a non-empty one is handed to
        // searchMovieAdapter and shown. Both history taps and the search button call this.
        SearchMovieReq req = new SearchMovieReq();
        req.setKey_words(keyword);
        RetrofitManager.getInstance()
                .getSearch_movie(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<MovieBean>>() {
                    @Override
                    protected void onNextN(List<MovieBean> movieBeans) {
                        if (movieBeans == null || movieBeans.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recylerSearchResult.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            recylerSearchResult.setVisibility(View.VISIBLE);
                            LogUtil.e("getSearch",movieBeans.toString());
                            searchMovieAdapter.setBeans(movieBeans);
                        }
                    }

                    @Override
                    protected void onErrorN(String errorMsg) {
                        // Errors are only logged, so whatever the result list or the empty view
                        // last showed stays on screen.
                        LogUtil.e("getSearch",errorMsg);
                    }
                });
    }
    /**
     * 标题栏
     */
    private void initMagicIndicator4() {
        // Builds the category tab strip: one title per hot-search category, grey when idle and red
        // when selected, and tapping a title moves the pager to that index.
        mgicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return hotSearchData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context,1.0f);
                simplePagerTitleView.setText(hotSearchData.get(index).getCategory_name());
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#969696"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFC23D52"));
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
                indicator.setEndInterpolator(new DecelerateInterpolator(0.0f));
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                // A line height of 0 dp draws no visible indicator line, so the selected tab
                // stands out only by its title color.
                indicator.setLineHeight(UIUtil.dip2px(context, 0));
                indicator.setColors(Color.parseColor("#f57c00"));
                return indicator;
            }
        });
        mgicIndicator.setNavigator(commonNavigator);
        // The binding forwards the pager's scrolling and selection to the strip, so swiping
        // between pages moves the highlighted title.
        ViewPagerHelper.bind(mgicIndicator, viewPager);
    }



    @OnClick({R.id.ll_clear_history, R.id.img_close, R.id.img_input_del, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clear_history: //清除搜索历史
                // The in-memory list and the adapter are both emptied and the group is hidden;
                // passing null to setCacheSearchHistory overwrites the stored history.
                historyBeans.clear();
                searchHistoryAdapter.setBeans(historyBeans);
                llGroupHistory.setVisibility(View.GONE);
                /** 清除数据本地缓存 **/
                historyBeans.clear();
                MyUtil.setCacheSearchHistory(null);
                break;
            case R.id.img_close: //关闭搜索界面
                // Each tap steps back one layer: a visible empty view is hidden first, then a
                // visible result list, and the screen closes only when neither is showing. E.g.
                // after a search that found results, the first tap hides the results and the
                // second tap finishes.
                if (emptyView.getVisibility()==View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                } else if (recylerSearchResult.getVisibility()==View.VISIBLE) {
                    recylerSearchResult.setVisibility(View.GONE);
                }else {
                    finish();
                }

                break;
            case R.id.img_input_del: //清除编辑框中的文字
                // Clearing the text also hides the empty view, and the text watcher then hides
                // this icon; a visible result list stays on screen.
                etSerach.setText("");
                emptyView.setVisibility(View.GONE);
                break;
            case R.id.tv_search: //执行搜索

                MyUtil.hideKeyboard(etSerach);
                // Every space is removed for the empty check, the duplicate check and the saved
                // entry; the raw text is what gets searched.
                String search = etSerach.getText().toString().trim().replaceAll(" ","");
                if (!search.equals("")) {
                    llGroupHistory.setVisibility(View.VISIBLE);
                    // An entry already in historyBeans is not added again, and the cache is
                    // rewritten, as JSON of the whole list, only when a new entry is added.
                    if (historyBeans.indexOf(search) == -1) {
                        searchHistoryAdapter.addBeans(search);
                        String cache = new Gson().toJson(historyBeans);
                        MyUtil.setCacheSearchHistory(cache);
                    }

                    getSearch(etSerach.getText().toString());

                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bv is set by getBanner during onCreate; the null check covers a teardown that happens
        // before that point.
        if (bv != null) {
            bv.destroy();
        }
    }
}
