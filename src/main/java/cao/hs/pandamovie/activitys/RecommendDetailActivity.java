/*
 * Shows a paged, three-column grid of movies for one Recommend passed in the intent under "bean",
 * with pull-to-refresh and load-more from SmartRefreshLayout. Each page is fetched through
 * RetrofitManager on an IO thread and delivered on the main thread, then handed to
 * loadYuanShengMubanAd. That method requests AD_COUNT native express ads and, in the ad callbacks,
 * splices ad views into the page at fixed positions. It then either replaces the adapter's data
 * (refresh) or appends to it (load more). The page counter is shared by both listeners, and the
 * refresh and load-more spinners are stopped from the request and ad callbacks.
 */
package cao.hs.pandamovie.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.ad.AdConstants;
import cao.hs.pandamovie.adapters.RecommendDetailMovieListAdapter;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.RecommendMovieListReq;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.http.resp.recommend.Recommend;
import cao.hs.pandamovie.utils.LogUtil;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 * 推荐详情页
 */
public class RecommendDetailActivity extends BaseActivity {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.recyler)
    RecyclerView recyler;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Assigned in onCreate after the span lookup that reads it is installed, but before the
     * manager is attached, so no layout pass can see it null.
     */
    RecommendDetailMovieListAdapter adapter;

    /**
     * The recommendation from the intent extra "bean"; its name is the title and its id goes with
     * every page request, so a missing extra fails at the title line.
     */
    Recommend bean;

    GridLayoutManager manager;

    private List<MovieBean> list = new ArrayList<>();

    /**
     * One-based page number shared by refresh (resets it to 1) and load-more (advances it, and
     * rolls it back on error).
     */
    int page = 1;

    /**
     * 每个 ITEMS_PER_AD ，添加一个广告。
     */
    public static int ITEMS_PER_AD =7;
    /**
     * 一次拉取 ad_count 条广告数据。
     */
    public static final int AD_COUNT = 3;

    /**
     * 一次拉取 ad_count 条广告数据，存放到此 mAdViewList 中。
     */
    List<NativeExpressADView> mAdViewList = new ArrayList<>();
    /**
     * 第一个广告的位置。
     */
    public static  int FIRST_AD_POSITION =3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_detail);
        ButterKnife.bind(this);
        // The extra must be a serialized Recommend, or the cast throws.
        bean= (Recommend) getIntent().getSerializableExtra("bean");
        tvTitile.setText(bean.getName());
         manager = new GridLayoutManager(context, 3);
        // Every position takes one of the three columns, so ad items and movie items occupy grid
        // cells alike.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                if(viewType == 2){
                    return 1;
                }else {
                    return 1;
                }
            }
        });
        manager.setInitialPrefetchItemCount(12);
        // Up to 200 off-screen item views are kept before recycling, so scrolling back does not
        // rebind them.
        recyler.setItemViewCacheSize(200);
        recyler.setHasFixedSize(true);
        recyler.setNestedScrollingEnabled(false);
        recyler.setLayoutManager(manager);
        adapter = new RecommendDetailMovieListAdapter(context,list);
        recyler.setAdapter(adapter);

        // Starts the first load; the request itself is made by the refresh listener registered
        // below.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                Log.e("fsdfdsfdsfdsf","onRefresh");
                // Re-enables load-more, which an empty load-more page turns off.
                refreshlayout.setEnableLoadMore(true);
                RecommendMovieListReq req = new RecommendMovieListReq();
                req.setRecommend_id(bean.getId());

                // A refresh always starts over at page 1.
                page=1;
                req.setPage(page);
                RetrofitManager.getInstance().getRecommendMovielist(req).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<MovieBean>>() {
                            @Override
                            protected void onNextN(List<MovieBean> list) {
                                Log.e("fsdfdsfdsfdsf","onRefresh"+list);
                                // On a null or empty first page, only the spinner stops. Whatever
                                // the adapter already shows is kept.
                                if(list==null||list.size()==0){
                                    refreshlayout.finishRefresh();
                                    return;
                                }
                                // true makes the merged page replace the adapter's current items.
                                loadYuanShengMubanAd(list,true);
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                // On failure only the spinner stops; the shown items and the page
                                // counter stay as they are.
                                refreshlayout.finishRefresh();
                            }
                        });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                Log.e("fsdfdsfdsfdsf","onLoadMore");
                RecommendMovieListReq req = new RecommendMovieListReq();
                // The page is advanced before the request and rolled back if the request fails.
                page++;
                req.setPage(page);
                req.setRecommend_id(bean.getId());
                RetrofitManager.getInstance().getRecommendMovielist(req).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<MovieBean>>() {
                            @Override
                            protected void onNextN(List<MovieBean> list) {
                                LogUtil.e("9999xxx","onError"+list);
                                // A non-empty page is appended; an empty one is taken as the end,
                                // and load-more stays off until the next refresh.
                                if(list!=null&&list.size()!=0){
                                    loadYuanShengMubanAd(list,false);
                                }else  {
                                    refreshlayout.finishLoadMore();
                                    refreshlayout.setEnableLoadMore(false);
                                }
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                // Rolls back the advance above so the next attempt asks for the
                                // same page again.
                                page--;
                                refreshlayout.finishLoadMore();
                            }
                        });

            }
        });

    }

    /**
     * The close button just finishes the activity.
     */
    @OnClick({R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
        }
    }


    /**
     * Replaced on every call of loadYuanShengMubanAd, so only the latest ad request is held here.
     */
    private NativeExpressAD nativeExpressAD;

    /**
     * Requests ads for one fetched page and defers all adapter updates to the ad listener;
     * isRefrush picks replace (true) or append (false). If building the request throws, the
     * exception is only logged.
     */
    private void loadYuanShengMubanAd(List list,boolean isRefrush  ) {
        // Both spinners are stopped because either caller may have started one.
        if(list==null||list.size()==0){
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        try {
            // Full-width, auto-height ads; the listener keeps the page list and the isRefrush flag
            // for its callbacks.
            nativeExpressAD = new NativeExpressAD((Activity) context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), AdConstants.APPID, "YOUR_NATIVE_EXPRESS_POS_ID", new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // With no ad, the page is shown as fetched, without ads.
                    if(isRefrush){
                        adapter.setBeans(list);
                        refreshLayout.finishRefresh();
                    }else {
                        adapter.addBeans(list);
                    }
                    refreshLayout.finishLoadMore();
                    Log.e("NativeExpressAD---", adError.getErrorMsg());

                }

                @Override
                public void onADLoaded(List<NativeExpressADView> loadedAdViews) {
                    // The field is overwritten by each loaded batch.
                    mAdViewList = loadedAdViews;
                    Log.e("NativeExpressAD---", "onADLoaded" + mAdViewList.toString());

                    // 将广告按固定间隔插入到数据列表中
                    int index = 0;
                    for (int i = 0; i < mAdViewList.size(); i++) {
                        // Ad i goes at 3 + 7i in the list as already grown by earlier inserts. For
                        // a 12-movie page, ad 0 goes to 3 (size 13), ad 1 to 10 (size 14), and ad
                        // 2's index 17 is not below 14, so it is dropped.
                        index =  FIRST_AD_POSITION + (ITEMS_PER_AD * i) ;
                        // An index at or past the end is skipped, so an ad is never placed after
                        // the page's last item.
                        if( index < list.size()) {
                            NativeExpressADView adView = mAdViewList.get(i);
                            adView.getBoundData().getAdPatternType();
                            // The list is raw, so ad views and MovieBean items share it and the
                            // adapter receives both.
                            list.add(index, adView);
                            Log.d("HomeChildFragment---", i
                                    + ": eCPM = " + adView.getBoundData().getECPM() + " , eCPMLevel = "
                                    + adView.getBoundData().getECPMLevel());
                        }
                    }
                    if(isRefrush){
                        adapter.setBeans(list);
                        refreshLayout.finishRefresh();
                    }else {
                        adapter.addBeans(list);
                    }
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    Log.e("NativeExpressAD---", "onRenderFail");
                    // A render failure only stops the spinners; the adapter is not updated here.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    Log.e("NativeExpressAD---", "onRenderSuccess");
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    Log.e("FilterActivity--ad", "曝光");
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView adView) {
                }
            });
            // Video ads start playing on their own, muted.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true)
                    .build());
            nativeExpressAD.setVideoPlayPolicy(MyApp.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS, context));
            // Asks for AD_COUNT ads; the results arrive later through the listener above.
            nativeExpressAD.loadAD(AD_COUNT);
        } catch (Exception e) {
            Log.e("NativeExpressAD---", "Exception" + e.getMessage());
        }

    }

}
