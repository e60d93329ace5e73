/*
 * Shows a pull-to-refresh, load-more vertical list of topics fetched page by page, with native
 * express ads spliced between the items. Each refresh or load-more gesture requests one page from
 * topic_list on an IO thread and hands the result, on the main thread, to loadYuanShengMubanAd.
 * That method asks the ad SDK for up to three ads and inserts them into the page. It then either
 * replaces the adapter's contents (refresh) or appends to them (load more). The shared page
 * counter moves ahead before each load-more request and is rolled back when that request fails or
 * returns nothing. Whichever callback ends the chain stops the refresh layout's spinners.
 */
package cao.hs.pandamovie.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.SearchActivity;
import cao.hs.pandamovie.ad.AdConstants;
import cao.hs.pandamovie.adapters.ZhuanTiAdapter;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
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

/**
 * Views are bound in onCreateView and released in onDestroyView through mUnbinder.
 */
public class ZhuanTiFragment extends BaseFragment {

    private Unbinder mUnbinder;
    @BindView(R.id.tv_search_hide)
    TextView tv_search_hide;
    @BindView(R.id.ll_search)
    LinearLayout ll_sarch;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    View view;
    /**
     * One-based index of the last requested page: reset to 1 on refresh, raised before load-more,
     * and lowered again (never below 1) when that page fails or comes back empty.
     */
    int page = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ZhuanTiAdapter adapter;
    private LinearLayoutManager manager;
    private NativeExpressAD nativeExpressAD;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zhuanti, container, false);

        // Binding has to come first, since recyler and refreshLayout stay null until ButterKnife
        // fills them.
        mUnbinder = ButterKnife.bind(this, view);
        manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyler.setLayoutManager(manager);
        adapter = new ZhuanTiAdapter(context, inflater);
        recyler.setAdapter(adapter);

        // Starts the initial refresh gesture, which loads page 1 through the refresh listener.
        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and passes isRefrush true, so the adapter list is
                // replaced, not appended to.
                page = 1;
                RetrofitManager.getInstance().topic_list(page + "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<Recommend>>() {
                            @Override
                            protected void onNextN(List<Recommend> t) {
                                loadYuanShengMubanAd(t, true);
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                // On failure only the refresh spinner is stopped and the adapter
                                // keeps its current items.
                                refreshLayout.finishRefresh();
                            }
                        });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves ahead before the request so the next page is fetched; for
                // example, from page 2 this asks for "3".
                page += 1;
                RetrofitManager.getInstance().topic_list(page + "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<Recommend>>() {
                            @Override
                            protected void onNextN(List<Recommend> list) {
                                LogUtil.e("9999xxx", "onError" + list);
                                // A null or empty page means nothing more to show, so page is
                                // stepped back and the next load-more asks for the same page
                                // again; loadYuanShengMubanAd only stops the spinners for such a
                                // list.
                                if(list==null||list.size()==0){
                                    if (page > 1) {
                                        page = page - 1;
                                    }
                                    loadYuanShengMubanAd(list, false);

                                    return;
                                }
                                loadYuanShengMubanAd(list, false);
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                refreshLayout.finishLoadMore();
                                // A failed page is rolled back the same way; for example, page 3
                                // failing leaves page at 2, so the next attempt requests 3 again.
                                if (page > 1) {
                                    page = page - 1;
                                }
                            }
                        });
            }
        });
        return view;
    }


    /**
     * Number of ads requested per page load; with FIRST_AD_POSITION 1 and ITEMS_PER_AD 2, they are
     * aimed at indexes 1, 3 and 5.
     */
    public static final int AD_COUNT = 3;
// 列表中首个广告的位置
    public static int FIRST_AD_POSITION = 1;
    // 后续广告的间隔
    public static int ITEMS_PER_AD = 2;

    /**
     * Requests ads for one fetched page, inserts them into that same list and pushes the list to
     * the adapter, where isRefrush chooses setList (replace) or addList (append). The raw list
     * ends up holding both Recommend items and NativeExpressADView objects, so the adapter
     * receives a mixed list.
     */
    private void loadYuanShengMubanAd(List list, boolean isRefrush) {

        // With nothing to show, both spinners stop and no ads are requested; the null check covers
        // calls arriving after unbind has cleared refreshLayout.
        if (list == null || list.size() == 0) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
            return;
        }
        // 1.拉取广告
        // 广告的宽高，单位是 dp. 广告的高度暂时只支持写为 ViewGroup.LayoutParams.WRAP_CONTENT，广告高度会根据图片比例自动缩放。
        //由于目前不同模板生成的广告布局高度会不一样，所以建议尽量不要固定模板广告的高度
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // Any exception while building or configuring the ad loader, such as a context that is not
        // an Activity, is caught and logged.
        try {
            // 此处需传入 Activity
            nativeExpressAD = new NativeExpressAD((Activity) context, adSize, AdConstants.APPID, "YOUR_NATIVE_EXPRESS_POS_ID", new NativeExpressAD.NativeExpressADListener() {


                @Override
                public void onADLoaded(List<NativeExpressADView> adViewList) {
                    // Stored in a field, replacing the previous batch of ads.
                    mAdViewList = adViewList;
                    Log.e("NativeExpressAD---", "onADLoaded" + mAdViewList.toString());
                    // 3.展示广告
                    for (int i = 0; i < mAdViewList.size(); i++) {
                        // Each position is checked against the list as it grows, because every
                        // insert shifts later items. With 4 topics, ad 0 goes to index 1 (size 5),
                        // ad 1 to index 3 (size 6) and ad 2 to index 5 (size 7), giving topic, ad,
                        // topic, ad, topic, ad, topic. With 2 topics only ad 0 fits, and with 1
                        // topic none do.
                        int position = FIRST_AD_POSITION + i * ITEMS_PER_AD;
                        if (position < list.size()) {
                            NativeExpressADView nativeExpressADView = mAdViewList.get(i);
                            nativeExpressADView.getBoundData().getAdPatternType();
                            list.add(position, nativeExpressADView);
                            Log.d("HomeChildFragment---", i + ": eCPM = " + nativeExpressADView.getBoundData().getECPM()
                                    + " , eCPMLevel = " + nativeExpressADView.getBoundData().getECPMLevel());
                        }
                    }

                    // The adapter is updated only after the ad response, so a page's topics appear
                    // together with their ads.
                    if (isRefrush) {
                        adapter.setList(list);
                    } else {
                        adapter.addList(list);
                    }



                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    // A render failure only stops the spinners and does not touch the adapter.
                    Log.e("NativeExpressAD---", "onRenderFail");
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    Log.e("NativeExpressAD---", "onRenderSuccess");
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {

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
                public void onNoAD(AdError adError) {
                    // With no ads, the page is shown unchanged, replacing or appending as in
                    // onADLoaded.
                    if (isRefrush) {
                        adapter.setList(list);
                    } else {
                        adapter.addList(list);
                    }

                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                    Log.e("NativeExpressAD---", adError.getErrorMsg());
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            });
            // Video ads autoplay with the sound muted.
            nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());
            // The play policy comes from MyApp.getVideoPlayPolicy, given the ALWAYS autoplay
            // policy and the context.
            nativeExpressAD.setVideoPlayPolicy(MyApp.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS, context));
            // 在适当的时机拉取广告，建议一次拉取的广告总数小于或等于 3 。

            nativeExpressAD.loadAD(AD_COUNT);
        } catch (Exception e) {
            Log.e("NativeExpressAD---", "Exception"+e.getMessage());
        }


    }
    /**
     * Ads from the most recent load, filled in onADLoaded.
     */
    List<NativeExpressADView> mAdViewList = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so async callbacks that arrive later find refreshLayout
        // null, which the null checks above guard against.
        mUnbinder.unbind();
    }

    @OnClick(R.id.ll_search)
    public void onLl_sarchClicked() {
        // Opens search when the search bar is tapped; the binder installs this handler with click
        // debouncing.
        startActivity(new Intent(context, SearchActivity.class));
    }

}
