/*
 * Shows one recommended topic: its name, a blurred backdrop and a thumbnail from the Recommend
 * passed in the intent, above a three-column grid of its movies loaded page by page.
 * Pull-to-refresh requests page 1 and replaces the grid, while load-more advances the page and
 * appends. Each non-empty page goes through loadYuanShengMubanAd, which asks for native express
 * ads, splices any returned ad views into that page at fixed offsets, then hands the page to the
 * adapter and stops the indicators. The page counter and the load-more enable flag are the state
 * shared between the two listeners and the ad callbacks.
 */
package cao.hs.pandamovie.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.bumptech.glide.Glide;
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

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZhuanTiDetailActivity extends BaseActivity {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.img_thumb)
    ImageView img_thumb;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_date)
    TextView tv_date;
    /**
     * Topic read from the intent extra "bean" in onCreate; its id keys every movie request and its
     * name and image fill the header, so starting this activity without that extra fails in
     * onCreate.
     */
    Recommend bean;
    RecommendDetailMovieListAdapter adapter;
    GridLayoutManager manager;
    /**
     * Backing list handed to the adapter at construction; inside loadYuanShengMubanAd the
     * parameter also called list hides this field and refers to the page just received instead.
     */
    private List<MovieBean> list = new ArrayList<>();
    /**
     * One-based number of the last page requested; refresh resets it to 1, load-more increments it
     * before sending and decrements it on error.
     */
    int page = 1;

    private NativeExpressAD nativeExpressAD;
    /**
     * Replaced wholesale in each onADLoaded by the ad views just delivered.
     */
    List<NativeExpressADView> mAdViewList = new ArrayList<>();
    /**
     * Passed to loadAD as the number of ads to request for each page.
     */
    public static final int AD_COUNT = 2;
    /**
     * Gap between successive ad insert positions within one page: ad i goes at FIRST_AD_POSITION +
     * ITEMS_PER_AD * i, so indexes 6 and 13 for the first two ads.
     */
    public static int ITEMS_PER_AD = 7;
    //第一次开始AD的位置
    public static int FIRST_AD_POSITION = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti_detail);
        ButterKnife.bind(this);
        // Must come before the header setup below, which dereferences bean.
        bean = (Recommend) getIntent().getSerializableExtra("bean");

        manager = new GridLayoutManager(context, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter field, which is assigned a few lines below; the lookup is
                // consulted during layout, after setAdapter has run.
                int type = adapter.getItemViewType(position);
                // item type 2 takes the whole row
                if (type == 2) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        recyler.setLayoutManager(manager);
        adapter = new RecommendDetailMovieListAdapter(context, list);
        recyler.setAdapter(adapter);
        tv_name.setText(bean.getName());

        // Backdrop: the topic image blurred with radius 25 and sampling 1, showing img_default
        // while loading or on failure.
        Glide.with(context)
                .load(bean.getImg())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .crossFade(400)
                .centerCrop()
                .bitmapTransform(new BlurTransformation(context, 25, 1))
                .into(img_bg);

        // Same image without blur for the thumbnail.
        Glide.with(context)
                .load(bean.getImg())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .crossFade(400)
                .centerCrop()
                .into(img_thumb);
        refreshLayout.autoRefresh();
        // Load more starts disabled; the refresh below asks for page 1 and turns it back on.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                LogUtil.e("fsdfdsfdsfdsf", "onRefresh");
                // Turns load-more back on, since an empty load-more page earlier may have switched
                // it off.
                refreshlayout.setEnableLoadMore(true);
                RecommendMovieListReq req = new RecommendMovieListReq();
                req.setRecommend_id(bean.getId());
                // Resets pagination so the next load-more asks for page 2.
                page = 1;
                req.setPage(page);
                // The request runs on the IO scheduler and results are delivered on the main
                // thread, where the views and adapter can be touched.
                RetrofitManager.getInstance().getRecommendMovielist(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<MovieBean>>() {
                            @Override
                            protected void onNextN(List<MovieBean> movieBeans) {
                                // A null or empty first page only stops the indicator; whatever
                                // the adapter already shows stays.
                                if (movieBeans == null || movieBeans.size() == 0) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    // true makes the ad step replace the adapter contents instead
                                    // of appending.
                                    loadYuanShengMubanAd(movieBeans, true);
                                }
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                // A failed refresh keeps page at 1 and leaves the current items in
                                // place.
                                refreshLayout.finishRefresh();
                            }
                        });
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                LogUtil.e("fsdfdsfdsfdsf", "onLoadMore");
                RecommendMovieListReq req = new RecommendMovieListReq();
                // The page is advanced before the request is sent and rolled back if it fails.
                page = page + 1;
                req.setPage(page);
                req.setRecommend_id(bean.getId());
                RetrofitManager.getInstance().getRecommendMovielist(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<MovieBean>>() {
                            @Override
                            protected void onNextN(List<MovieBean> movieBeans) {
                                LogUtil.e("9999xxx", "onError" + movieBeans);
                                // A null or empty page marks the end of the topic: load-more stays
                                // disabled until the next pull-to-refresh enables it again.
                                if (movieBeans == null || movieBeans.size() == 0) {
                                    refreshLayout.finishLoadMore();
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    loadYuanShengMubanAd(movieBeans, false);
                                }
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                // Undoes the increment so the next load-more retries the same page
                                // number.
                                page = page - 1;
                                refreshLayout.finishLoadMore();
                            }
                        });

            }
        });

    }

    @OnClick(R.id.img_close)
    public void onViewClicked(View view) {
        // Only the close button is routed here; it finishes the activity.
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
        }
    }


    /**
     * Takes a raw List because NativeExpressADView objects are inserted into the same list as the
     * MovieBean items; isRefrush picks setBeans (replace) over addBeans (append). The adapter is
     * updated only from the ad callbacks, so the page appears once ads load or the SDK reports
     * none.
     */
    private void loadYuanShengMubanAd(final List list, final boolean isRefrush) {
        // Both callers already filter empty pages, so this branch only stops the indicators.
        if (list == null || list.size() == 0) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        try {
            // A new ad loader is built for every page and stored in nativeExpressAD, replacing the
            // previous one; its listener captures this page's list and the isRefrush flag.
            nativeExpressAD = new NativeExpressAD((Activity) context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), AdConstants.APPID, "YOUR_AD_POS_ID",
                    new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onADLoaded(List<NativeExpressADView> ads) {
                            mAdViewList = ads;
                            LogUtil.e("NativeExpressAD---", "onADLoaded" + mAdViewList.toString());
                            for (int i = 0; i < mAdViewList.size(); i++) {
                                // Example: a 20-movie page with two ads gets the first at index 6
                                // (size 21) and the second at 13 (size 22); a 5-movie page gets
                                // none, because 6 is not below 5.
                                int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                                // The size check sees the list after earlier insertions, so each
                                // insert can bring a later position into range.
                                if (position < list.size()) {
                                    NativeExpressADView adView = mAdViewList.get(i);
                                    adView.getBoundData().getAdPatternType();
                                    list.add(position, adView);
                                    LogUtil.e("HomeChildFragment---", i + ": eCPM = " + adView.getBoundData().getECPM() + " , eCPMLevel = " + adView.getBoundData().getECPMLevel());
                                }
                            }
                            if (isRefrush) {
                                // On refresh the page with its ads replaces whatever the adapter
                                // showed.
                                adapter.setBeans(list);
                                refreshLayout.finishRefresh();
                            } else {
                                adapter.addBeans(list);
                            }
                            refreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView adView) {
                            LogUtil.e("NativeExpressAD---", "onRenderFail");
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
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
                        public void onADCloseOverlay(NativeExpressADView adView) {

                        }

                        @Override
                        public void onADClosed(NativeExpressADView adView) {

                        }

                        @Override
                        public void onADLeftApplication(NativeExpressADView adView) {

                        }

                        @Override
                        public void onADOpenOverlay(NativeExpressADView adView) {

                        }

                        @Override
                        public void onNoAD(AdError error) {
                            // No ads: the page is shown exactly as received, with nothing
                            // inserted.
                            if (isRefrush) {
                                adapter.setBeans(list);
                                refreshLayout.finishRefresh();
                            } else {
                                adapter.addBeans(list);
                            }
                            refreshLayout.finishLoadMore();
                            LogUtil.e("NativeExpressAD---", error.getErrorMsg());
                        }
                    });
            // Video ads autoplay under the ALWAYS policy and start muted.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true)
                    .build());
            nativeExpressAD.setVideoPlayPolicy(MyApp.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS, context));
            // Starts the asynchronous request; results arrive through the listener above.
            nativeExpressAD.loadAD(AD_COUNT);
        } catch (Exception e) {
            // An exception while building or starting the ad request is logged; nothing in this
            // path updates the adapter or the refresh layout.
            LogUtil.e("NativeExpressAD---", "Exception" + e.getMessage());
        }
    }
}
