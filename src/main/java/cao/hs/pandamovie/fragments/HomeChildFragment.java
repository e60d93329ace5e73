/*
 * Shows one category's recommendation feed, identified by typeId, as a list under a swipeable
 * banner header, with pull-to-refresh and load-more. The first load waits until the view exists
 * and the page is visible, and it runs once per instance. Each request goes out on an IO thread
 * and is handled on the main thread. Banners refill the header, and the recommend items pass
 * through loadYuanShengMubanAd. That method asks for native express ads, slots them into the item
 * list, then replaces or extends the adapter's data and closes the refresh indicators and the
 * loading dialog.
 */
package cao.hs.pandamovie.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.ad.AdConstants;
import cao.hs.pandamovie.adapters.HomeChildAdapter;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.RecommendReq;
import cao.hs.pandamovie.http.resp.recommend.BannerBean;
import cao.hs.pandamovie.http.resp.recommend.RecommendResp;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.dialog.LoadingDialog;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Needed because the fragment has a constructor that takes an argument; when the system recreates
 * the fragment it uses the no-arg constructor, and typeId is then null.
 */
@SuppressLint("ValidFragment")
public class HomeChildFragment extends BaseFragment {
    public int Tag = 0;
    private Unbinder mUnbinder;
    View view;
    View headerView;
    ConvenientBanner banner;
    private HomeChildAdapter childAdapter;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    /**
     * Set only by the one-argument constructor and sent as the type id of every request.
     */
    String typeId;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Starts empty and is replaced whole by each first-page response that carries banners; the
     * click handler and getCurrentBannerBean index into whichever list is current.
     */
    private List<BannerBean> banners = new ArrayList<>();
    /**
     * Page last requested; the first load and each refresh reset it to 1, and load-more raises it
     * by one.
     */
    int page = 1;
    LoadingDialog loadingDialog;

    private NativeExpressAD nativeExpressAD;

    /**
     * Replaced by each successful ad load, so it holds only the ads of the latest request.
     */
    List<NativeExpressADView> mAdViewList = new ArrayList<>();
    /**
     * Number of ads asked for per load; with FIRST_AD_POSITION and ITEMS_PER_AD it fixes the
     * insertion indexes 1, 4 and 7.
     */
    public static final int AD_COUNT = 3;
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 3;

    public HomeChildFragment() {

    }

    @SuppressLint("ValidFragment")
    public HomeChildFragment(String typeId) {
        this.typeId = typeId;
    }

    /**
     * The three flags gate initView: isInit means the view is inflated, isVisible holds the last
     * visibility hint, and isLoadOver blocks any second run.
     */
    public boolean isVisible = false;
    public boolean isInit = false;
    public boolean isLoadOver = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and reused, so inflating and adapter creation happen only
        // on the first call. onDestroyView unbinds the views, so a reused view is bound again.
        if (view == null) {
            // Set before initView runs below, so a page that was already made visible loads at
            // once; otherwise the later setUserVisibleHint call triggers the load.
            isInit = true;
            view = inflater.inflate(R.layout.fragment_home_child, null);
            mUnbinder = ButterKnife.bind(this, view);
            // The header holding the banner is handed to the adapter at creation, so it is in
            // place before any data arrives.
            headerView = inflater.inflate(R.layout.item_tj_header, null);
            banner = headerView.findViewById(R.id.banner);
            childAdapter = new HomeChildAdapter(context, inflater, headerView);
            initView();
        } else {
            mUnbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    /**
     * Returns unless the view is inflated, the page is visible and setup has not yet run, so the
     * wiring and first request happen at most once.
     */
    private void initView() {
        if (!isInit || isLoadOver || !isVisible)
            return;
        isLoadOver = true;
        linearLayoutManager = new LinearLayoutManager(context);
        recyler.setLayoutManager(linearLayoutManager);
        recyler.setAdapter(childAdapter);

        // The banner is built over the still-empty banners list; responses fill it later through
        // setDatas.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_img;
            }
        }, banners).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the current banners list, so it follows whatever list the last
                // response supplied.
                MyUtil.gotoPlayer2(banners.get(position).getMovie_id());
            }
        }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onPageSelected(int position) {


            }
        }).startTurning();

        //数据加载中
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(context);
        // The dialog is created once and reused; it is closed by loadYuanShengMubanAd or by the
        // error callback below.
        loadingDialog.show();

        RecommendReq req = new RecommendReq();
        req.setType_id(typeId);
        page = 1;
        req.setPage(page);

        // Work runs on the IO scheduler and results come back on the main thread, which the
        // callbacks need because they touch views and the adapter.
        RetrofitManager.getInstance().getRecommend(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<RecommendResp>() {

            @Override
            protected void onNextN(RecommendResp resp) {
                LogUtil.e("9999xxx", "onError" + resp.toString());
                // The banner is shown only for a non-empty list; null or empty hides it and leaves
                // the old data in the pager.
                if (resp.getBanners() != null && resp.getBanners().size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banners = resp.getBanners();
                    banner.getPageAdapter().setDatas(banners);
                } else {
                    banner.setVisibility(View.GONE);
                }
                // true makes the adapter replace its list rather than append, since this is page
                // 1.
                loadYuanShengMubanAd(resp.getRecommends(), true);
            }

            @Override
            protected void onErrorN(String message) {
                LogUtil.e("9999xxx", "onCompleted" + message);
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

        });

        // Refresh repeats the first-page request and handling; re-enabling load-more undoes the
        // disable set when an earlier page came back empty.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                Log.e("fsdfdsfdsfdsf", "onRefresh");
                refreshlayout.setEnableLoadMore(true);
                RecommendReq req = new RecommendReq();
                req.setType_id(typeId);
                page = 1;
                req.setPage(page);

                RetrofitManager.getInstance().getRecommend(req).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<RecommendResp>() {

                    @Override
                    protected void onNextN(RecommendResp resp) {
                        LogUtil.e("9999xxx", "onError" + resp.toString());
                        if (resp.getBanners() != null && resp.getBanners().size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                            banners = resp.getBanners();
                            banner.getPageAdapter().setDatas(banners);
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                        loadYuanShengMubanAd(resp.getRecommends(), true);
                    }

                    @Override
                    protected void onErrorN(String message) {
                        LogUtil.e("9999xxx", "onCompleted" + message);
                        // Only the refresh indicator is finished here; the loading dialog is not
                        // shown on this path.
                        refreshlayout.finishRefresh();
                    }

                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                RecommendReq req = new RecommendReq();
                // page is advanced before the request is sent, so the field holds the page just
                // requested; a failed request rolls it back.
                req.setPage(page = page + 1);
                req.setType_id(typeId);
                Log.e("onLoadMore", req.toString());
                RetrofitManager.getInstance().getRecommend(req).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<RecommendResp>() {

                    @Override
                    protected void onNextN(RecommendResp resp) {
                        // An empty page ends paging: load-more stays disabled until the next
                        // refresh turns it on again.
                        if (resp.getRecommends() == null || resp.getRecommends().size() == 0) {
                            refreshlayout.finishLoadMore();
                            refreshlayout.setEnableLoadMore(false);
                        } else {
                            loadYuanShengMubanAd(resp.getRecommends(), false);
                        }
                    }

                    @Override
                    protected void onErrorN(String message) {
                        LogUtil.e("9999xxx", "onCompleted" + message);
                        // The failed page is given back, so the next load-more asks for it again.
                        if (page > 1) {
                            page = page - 1;
                        }
                        refreshlayout.finishLoadMore();
                    }

                });

            }
        });
    }


    /**
     * Banner page holder; each page loads its BannerBean image through Glide, showing the default
     * image while loading and on error, with a 400 ms cross-fade.
     */
    class LocalImageHolderView extends Holder<BannerBean> {
        private ImageView imageView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }

        @Override
        protected void initView(View itemView) {
        }

        @Override
        public void updateUI(BannerBean data) {
            Glide.with(context).load(data.getImg())
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .crossFade(400)
                    .into(imageView);
        }

    }

    /**
     * Returns the banner under the pager's current page, or null when no banners have loaded.
     */
    public BannerBean getCurrentBannerBean() {
        if (banners.size() > 0)
            return banners.get(banner.getCurrentItem());
        else
            return null;
    }

    /**
     * Only the bindings are released; the cached view survives, and onCreateView binds it again
     * when it is reused.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }


    /**
     * Every visibility change goes through initView, but only the first call that also sees an
     * inflated view does any work.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        initView();
    }

    /**
     * A null or empty list only closes the indicators and the dialog, and the adapter is left
     * unchanged. Otherwise a new ad loader is built on each call and the adapter is updated from
     * its asynchronous callbacks. The raw List lets ad views sit among the recommend items, and
     * the list is changed in place. context must be an Activity for the cast; any exception thrown
     * while setting up the loader ends in the catch block.
     */
    private void loadYuanShengMubanAd(final List list, final boolean isRefrush) {
        if (list == null || list.size() == 0) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
            if (loadingDialog != null)
                loadingDialog.dismiss();
            return;
        }
        try {
            nativeExpressAD = new NativeExpressAD((Activity) context, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                    AdConstants.APPID, "YOUR_NATIVE_POS_ID", new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {
                    mAdViewList = adList;

                    Log.e("NativeExpressAD---", "onADLoaded" + mAdViewList.toString());

                    // Insert one ad after FIRST_AD_POSITION, then one every ITEMS_PER_AD items
                    for (int i = 0; i < mAdViewList.size(); i++) {
                        // pos is an index into the growing list. With 10 items the ads land at 1,
                        // 4 and 7, leaving two items between ads. With only 3 items the first ad
                        // goes in at 1 (size becomes 4), and pos 4 fails the check, so one ad is
                        // placed.
                        int pos = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (pos < list.size()) {

                            NativeExpressADView ad = mAdViewList.get(i);
                            ad.getBoundData().getAdPatternType();
                            list.add(pos, ad);


                            // 打印广点通流量分发ECPM信息
                            Log.d("HomeChildFragment---", i + ": eCPM = " + ad.getBoundData().getECPM()
                                    + " , eCPMLevel = " + ad.getBoundData().getECPMLevel());
                        }
                    }

                    // isRefrush picks between replacing the adapter data for page 1 and appending
                    // for later pages.
                    if (isRefrush)
                        childAdapter.setList(list);
                    else
                        childAdapter.addList(list);
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                }

                @Override
                public void onRenderFail(NativeExpressADView adView) {
                    Log.e("NativeExpressAD---", "onRenderFail");
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                    if (loadingDialog != null)
                        loadingDialog.dismiss();

                }

                @Override
                public void onRenderSuccess(NativeExpressADView adView) {
                    Log.e("NativeExpressAD---", "onRenderSuccess");
                }

                @Override
                public void onADExposure(NativeExpressADView adView) {
                    LogUtil.e("HomeChildFragment--ad", "曝光");
                }

                @Override
                public void onADClicked(NativeExpressADView adView) {
                    LogUtil.e("HomeChildFragment--ad", "onADClicked");
                }

                @Override
                public void onADClosed(NativeExpressADView adView) {
                    LogUtil.e("HomeChildFragment--ad", "onADClosed");
                }

                @Override
                public void onADLeftApplication(NativeExpressADView adView) {
                    LogUtil.e("HomeChildFragment--ad", "onADLeftApplication");
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView adView) {
                    LogUtil.e("HomeChildFragment--ad", "onADOpenOverlay");
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView adView) {
                    LogUtil.e("HomeChildFragment--ad", "onADCloseOverlay");
                }

                // With no ads available, the items are delivered unchanged through the same
                // replace-or-append choice, so content still appears.
                @Override
                public void onNoAD(AdError adError) {
                    if (isRefrush)
                        childAdapter.setList(list);
                    else
                        childAdapter.addList(list);
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    Log.e("NativeExpressAD---", adError.getErrorMsg());
                }
            });
            // Video ads autoplay muted, and only over Wi-Fi.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true)
                    .build());
            // MyApp.getVideoPlayPolicy works out the play policy from the Wi-Fi autoplay setting
            // and the context.
            nativeExpressAD.setVideoPlayPolicy(MyApp.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI, context));
            // Asks for AD_COUNT ads; the result reaches onADLoaded or onNoAD later, after this
            // method has returned.
            nativeExpressAD.loadAD(AD_COUNT);

        } catch (Exception e) {
            // Dismisses the dialog and logs the exception message.
            if (loadingDialog != null)
                loadingDialog.dismiss();
            Log.e("NativeExpressAD---", "Exception" + e.getMessage());
        }

    }
}
