/*
 * Lets the user browse movies of one type in a three-column grid, narrowing them with filter rows
 * shown in a list header. Loading the filter groups for the type sets default tip labels and
 * triggers the first page request. After that, each filter tap updates the shared MovieFilterReq
 * and reloads from page 1, while pull-up loads the next page. Each page of results goes through a
 * native express ad load that splices ad views into the list before it is set on or appended to
 * the adapter. A scroll listener shows a summary bar of the chosen filters once the header has
 * scrolled out of view.
 */
package cao.hs.pandamovie.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.ad.AdConstants;
import cao.hs.pandamovie.adapters.FilterAdapter;
import cao.hs.pandamovie.adapters.FilterSortIndicatorAdapter;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.MovieFilterReq;
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.http.resp.filter.FilterBean;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.http.resp.site.TypeBean;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Filter screen for one movie type; page and req are shared between first loads, filter changes
 * and load-more, so every request carries the latest filters.
 */
public class FilterActivity extends BaseActivity {
    @BindView(R.id.tv_titile)
    TextView tv_title;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.filter_tips)
    TextView filter_tips;
    private FilterSortIndicatorAdapter indicatorAdapter;
    private LinearLayoutManager filter_manager;

    private FilterAdapter filterAdapter;
    private InitResp initResp;
    private View headerView;
    private RecyclerView recyler_indicator;

    private TypeBean currentType;
    private List<MovieBean> movieBeans = new ArrayList<>();
    /**
     * Single request object that accumulates filter values across taps; only the field matching
     * the tapped filter type is overwritten.
     */
    MovieFilterReq req = new MovieFilterReq();

    private GridLayoutManager manager;
    private String[] filterTip;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Current page number. It is reset to 1 on every new filter choice and incremented on
     * load-more.
     */
    int page = 1;

    /**
     * Ad placement settings: up to four ads are requested per page, and they are placed from list
     * position 3 onward, seven positions apart.
     */
    public static final int AD_COUNT = 4;
    public static int ITEMS_PER_AD = 7;
    public static int FIRST_AD_POSITION = 3;
    private NativeExpressAD nativeExpressAD;
    List<NativeExpressADView> mAdViewList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        // Type passed in by the caller; its id scopes both the filter groups and the movie query.
        currentType = (TypeBean) getIntent().getSerializableExtra("currentType");
        if (currentType != null) {
            tv_title.setText(currentType.getName());
            req.setType_id(currentType.getId());
        }
        initResp = MyUtil.getCachePutInitData();
        // The header holding the filter rows is inflated separately and passed to FilterAdapter,
        // and its height is later compared against scroll distance.
        headerView = LayoutInflater.from(context).inflate(R.layout.item_filter_header, null);
        recyler_indicator = (RecyclerView) headerView.findViewById(R.id.recyler_indicator);
        filter_manager = new LinearLayoutManager(context);
        indicatorAdapter = new FilterSortIndicatorAdapter(context);
        recyler_indicator.setLayoutManager(filter_manager);
        recyler_indicator.setAdapter(indicatorAdapter);
        // Tapping the summary bar stops any ongoing scroll and jumps back to the top, where the
        // full filter header is visible.
        filter_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyler.stopNestedScroll();
                recyler.scrollToPosition(0);
            }
        });
        indicatorAdapter.setOnclickItem(new FilterSortIndicatorAdapter.OnclickItem() {
            @Override
            public void onClick(int position, FilterBean bean) {
                LogUtil.e("setOnclickItem--" + position, bean.toString());
                // Matching uses contains in this fixed order, so a filter type whose text holds
                // more than one key is treated as the first one checked, with "sort" winning over
                // the rest.
                if (bean.getFilter_type().contains("sort")) {
                    req.setSort_id(bean.getValue());
                } else if (bean.getFilter_type().contains("max")) {
                    req.setMax(bean.getValue());
                } else if (bean.getFilter_type().contains("year")) {
                    req.setYear(bean.getValue());
                } else if (bean.getFilter_type().contains("area")) {
                    req.setArea(bean.getValue());
                } else if (bean.getFilter_type().contains("complete")) {
                    req.setComplete(bean.getValue());
                } else if (bean.getFilter_type().contains("language")) {
                    req.setLanguage(bean.getValue());
                }
                // position is the filter group's row, so it indexes the tip array that was sized
                // to the number of groups when they loaded.
                filterTip[position] = bean.getName();
                setFilterTips();
                // A changed filter starts a fresh result set from page 1, which getFilterMovieData
                // replaces in the adapter rather than appending.
                page = 1;
                req.setPage(page);
                getFilterMovieData(req);
            }
        });
        manager = new GridLayoutManager(context, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {//类型0占三列，其余类型占一列
                int type = filterAdapter.getItemViewType(position);
                if (type == 0) {
                    return 3;
                }
                if (type == 2) {
                    return 1;
                }
                return 1;
            }
        });
        recyler.setLayoutManager(manager);
        filterAdapter = new FilterAdapter(context, headerView);
        recyler.setAdapter(filterAdapter);
        // Filter groups arrive as a list of lists, one inner list per row of options.
        RetrofitManager.getInstance().getFilterTypes(currentType.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<List<FilterBean>>>() {
                    @Override
                    protected void onNextN(List<List<FilterBean>> list) {
                        LogUtil.e("getFilterTypes-->", list.toString());
                        filterTip = new String[list.size()];
                        for (int i = 0; i < filterTip.length; i++) {
                            // Each group's first option is used as its initial tip label, so every
                            // group needs at least one option.
                            filterTip[i] = list.get(i).get(0).getName();
                        }
                        indicatorAdapter.setBeans(list);
                        page = 1;
                        req.setPage(page);
                        getFilterMovieData(req);
                    }

                    @Override
                    protected void onErrorN(String s) {
                        LogUtil.e("getFilterTypes", s);
                    }
                });

        // Pull-down refresh is disabled; the layout is used only for pull-up load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LogUtil.e("fsdfdsfdsfdsf", "onLoadMore");
                // The page is advanced before the request, and on error it is stepped back so the
                // next pull retries the same page.
                page++;
                req.setPage(page);
                RetrofitManager.getInstance().getMovieFilter(req).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<MovieBean>>() {
                    @Override
                    protected void onNextN(List<MovieBean> list) {
                        loadYuanShengMubanAd(list,false);
                    }

                    @Override
                    protected void onErrorN(String s) {
                        refreshLayout.finishLoadMore();
                        page--;
                    }
                });
            }
        });

        recyler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This cast holds because GridLayoutManager is a subclass of LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //第一个可见位置
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                //得到该View
                View firstVisiableChildView = layoutManager.findViewByPosition(firstItemPosition);
                if (firstVisiableChildView == null) {
                    return;
                }
                //估算已滚动的距离
                int height = firstVisiableChildView.getHeight() * firstItemPosition - firstVisiableChildView.getTop();
                if (height >= headerView.getHeight()) {
                    filter_tips.setVisibility(View.VISIBLE);
                } else {
                    filter_tips.setVisibility(View.GONE);
                }
            }
        });

        setFilterTips();
    }

    /**
     * Joins the chosen label of each group with " · ", for example ["Hot", "Comedy"] becomes "Hot
     * · Comedy". Before the groups load the array is null and a fixed label is shown instead.
     */
    public void setFilterTips() {
        String tips = "";
        if (filterTip != null) {
            for (int i = 0; i < filterTip.length; i++) {
                if (i == filterTip.length - 1) {
                    tips += filterTip[i];
                } else {
                    tips += filterTip[i] + " · ";
                }
            }
            filter_tips.setText(tips);
        } else {
            filter_tips.setText("全部播放");
        }
    }


    public void getFilterMovieData(MovieFilterReq req) {
        RetrofitManager.getInstance().getMovieFilter(req)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<MovieBean>>() {
                    @Override
                    protected void onNextN(List<MovieBean> list) {
                        // Movies are shown right away, and the same list is handed to the ad
                        // loader, which sets it again once ads have or have not been added.
                        filterAdapter.setList(list);
                        loadYuanShengMubanAd(list, true);

                    }

                    @Override
                    protected void onErrorN(String s) {

                    }
                });
    }

    @OnClick({R.id.img_close, R.id.img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.img_search:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The list is a raw List so that ad views can be inserted among movie entries. isRefrush
     * chooses between replacing the adapter's data (first page or filter change) and appending it
     * (load-more).
     */
    private void loadYuanShengMubanAd(List list, boolean isRefrush) {
        // An empty or missing page ends the load-more spinner without requesting ads.
        if (list == null || list.size() == 0) {
            refreshLayout.finishLoadMore();
            return;
        }
        try {
            nativeExpressAD = new NativeExpressAD((Activity) context,
                    new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), AdConstants.APPID,
                    "YOUR_NATIVE_EXPRESS_POS_ID", new NativeExpressAD.NativeExpressADListener() {

                @Override
                public void onNoAD(AdError adError) {
                    // With no ad available the page is still delivered to the adapter, unchanged.
                    if (isRefrush) {
                        filterAdapter.setList(list);
                    } else {
                        filterAdapter.addList(list);
                    }
                    refreshLayout.finishLoadMore();
                    LogUtil.e("NativeExpressAD---", adError.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> ads) {
                    mAdViewList = ads;
                    LogUtil.e("NativeExpressAD---", "onADLoaded" + mAdViewList.toString());
                    // 广告加载成功后通过FIRST_AD_POSITION，ITEMS_PER_AD确定广告条目在列表中展示的位置
                    for (int i = 0; i < mAdViewList.size(); i++) {
                        // Each ad's position is computed in the already-grown list. With 20 movies
                        // the ads go in at 3 (size 21), 10 (size 22) and 17 (size 23); the fourth
                        // ad at position 24 is skipped because 24 is not below 23.
                        int adPos = FIRST_AD_POSITION + (i * ITEMS_PER_AD);
                        if (adPos < list.size()) {
                            NativeExpressADView adView = mAdViewList.get(i);
                            adView.getBoundData().getAdPatternType();
                            list.add(adPos, adView);
                            LogUtil.e("HomeChildFragment---", i + ": eCPM = " + adView.getBoundData().getECPM() + " , eCPMLevel = "
                                    + adView.getBoundData().getECPMLevel());
                        }
                    }
                    if (isRefrush) {
                        filterAdapter.setList(list);
                    } else {
                        filterAdapter.addList(list);
                    }
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onRenderFail(NativeExpressADView adView) {
                    LogUtil.e("NativeExpressAD---", "onRenderFail");
                    // A render failure also ends the load-more state so the footer does not stay
                    // spinning.
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onRenderSuccess(NativeExpressADView adView) {
                    LogUtil.e("NativeExpressAD---", "onRenderSuccess");
                }

                @Override
                public void onADExposure(NativeExpressADView adView) {
                    LogUtil.e("FilterActivity--ad", "曝光");
                }

                @Override
                public void onADClicked(NativeExpressADView adView) {
                }

                @Override
                public void onADClosed(NativeExpressADView adView) {
                }

                @Override
                public void onADLeftApplication(NativeExpressADView adView) {
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            });
            // Video ads autoplay muted and only on Wi-Fi; the play policy comes from MyApp using
            // the same Wi-Fi setting and the context.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true)//setting auto play mute
                    .build());
            nativeExpressAD.setVideoPlayPolicy(MyApp.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI, context));
            // Requests AD_COUNT ads, and the loop above places only as many as fit by position.
            nativeExpressAD.loadAD(AD_COUNT);
        } catch (Exception e) {
            LogUtil.e("NativeExpressAD---", "Exception" + e.getMessage());
        }
    }
}
