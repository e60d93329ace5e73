/*
 * Shows one category's movies in a three-column grid with pull-to-refresh and load-more paging,
 * and mixes native express ads into each fetched page. Both refresh listeners fetch through the
 * shared MovieFilterReq, moving its page number, and pass the result to loadYuanShengMubanAd. The
 * adapter receives a page only from the ad callbacks, so a page appears after the ad request
 * answers. The isRefrush flag carried along decides whether that page replaces the list or is
 * appended. Loading starts from autoRefresh once the view is built.
 */
package cao.hs.pandamovie.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.ad.AdConstants;
import cao.hs.pandamovie.adapters.PianKuAdapter;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.MovieFilterReq;
import cao.hs.pandamovie.http.resp.movie.MovieBean;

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

//电影频道下面的子频道Fragment
@SuppressLint("ValidFragment")
public class PianKuChildFragment extends BaseFragment {

    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Unbinder unbinder;
    private PianKuAdapter adapter;
    /**
     * One request object serves every page of this fragment; its type id is set once when the view
     * is built, and afterwards only its page number changes.
     */
    MovieFilterReq req;
    /**
     * Category id handed in by the parent pager; it becomes the filter request's type id.
     */
    String typeId;
    //广告对象
    private NativeExpressAD nativeExpressAD;
    public static final int AD_COUNT = 3;//广告数量

    /**
     * Replaced, not filled, by each successful ad load, and the same ad views are also inserted
     * into the movie list itself.
     */
    List<NativeExpressADView> mAdViewList = new ArrayList<>();

    public static int FIRST_AD_POSITION = 6;//首个广告插入的位置

    public static int ITEMS_PER_AD = 7;//相邻广告之间的间隔

     GridLayoutManager manager;

    /**
     * Takes the category id directly rather than through arguments; it is only read when the view
     * is built.
     */
    @SuppressLint("ValidFragment")
    public PianKuChildFragment(String typeId) {
        this.typeId = typeId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_piankuchild, container, false);
        unbinder = ButterKnife.bind(this, view);
        manager = new GridLayoutManager(context, 3);
         manager = new GridLayoutManager(context, 3);
        // The lookup reads adapter only during layout, which happens after the adapter is created
        // and set below, so the later assignment is in time.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With three columns, a span of 3 makes header and ad rows fill the width, while
                // each movie takes one cell, three to a row.
                int  type = adapter.getItemViewType(position);
                //类型0和类型2占满一整行
                if (type == adapter.TYPE_HEADER) {
                    return 3;
                } else if (type == adapter.TYPE_AD) {
                    return 3;
                } else {
                    return 1;
                }

            }
        });
        recyler.setLayoutManager(manager);

//以下为初始化recycleview及swipelayout
        adapter = new PianKuAdapter(context, new View(context));
        recyler.setAdapter(adapter);
        req = new MovieFilterReq();
        req.setType_id(typeId);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {

                //加载头部刷新
                req.setPage(1);
                // Page 1 is requested, and the result replaces the whole list (isRefrush true).
                RetrofitManager.getInstance().getMovieFilter(req).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<MovieBean>>() {
                            @Override
                            protected void onNextN(final List<MovieBean> list) {
                                loadYuanShengMubanAd(list, true);
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                // A failed refresh keeps the current list and page number; only
                                // the spinner stops.
                                refreshLayout.finishRefresh();
                            }
                        });

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                //加载尾部刷新
                req.setPage(req.getPage() + 1);
                // The page was advanced before this request so the server returns the next one,
                // and the result is appended (isRefrush false).
                RetrofitManager.getInstance().getMovieFilter(req).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<MovieBean>>() {
                            @Override
                            protected void onNextN(final List<MovieBean> list) {
                                loadYuanShengMubanAd(list, false);
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                // Undo the advance so a retry asks for the same page again; the
                                // guard keeps the page at 1 or above.
                                if (req.getPage() > 1) {
                                    req.setPage(req.getPage() - 1);
                                }
                                refreshLayout.finishLoadMore();
                            }
                        });
            }
        });
        // Triggers the refresh listener above, so page 1 loads as soon as the view exists.
        refreshLayout.autoRefresh();


        return view;
    }


    public void getFilterMovieData() {

    }


    /**
     * Requests up to AD_COUNT ads, and in their callbacks hands list to the adapter with ads
     * spliced in; list is a raw List because ad views are inserted among the MovieBean items.
     */
    private void loadYuanShengMubanAd(final List list, final boolean isRefrush) {

        // A null or empty page skips the ad request and the adapter; both spinners are closed
        // because the caller may be either a refresh or a load-more.
        if (list == null || list.size() == 0) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

        } else {
            try {
                // The cast requires context to be an Activity; a new ad object is built per page,
                // so its callbacks capture this page's list and flag.
                nativeExpressAD = new NativeExpressAD((Activity) context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), AdConstants.APPID,
                        "YOUR_NATIVE_EXPRESS_POS_ID", new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        // With no ad available, the page goes to the adapter unchanged.
                        if(isRefrush)
                        {
                            adapter.setList(list);
                        }
                        else {
                            adapter.addList(list);
                        }

                        if(refreshLayout!=null) {
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishRefresh();
                        }
                        Log.e("NativeExpressAD---", adError.getErrorMsg());
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> advList) {
                        mAdViewList = advList;
                        Log.e("NativeExpressAD---","onADLoaded"+mAdViewList.toString());
                        for (int i = 0; i < mAdViewList.size(); i++) {
                            // Example with a 15-item page: i=0 gives 6 (6<15, size becomes 16),
                            // i=1 gives 13 (13<16, size 17), i=2 gives 20 (20 is not below 17,
                            // skipped).
                            final int adPos = FIRST_AD_POSITION + i * ITEMS_PER_AD;
                            if (adPos < list.size()) {

                                NativeExpressADView ad = mAdViewList.get(i);
                                int adPatternType = ad.getBoundData().getAdPatternType();

                                // Inserting shifts later items, so each following position and the
                                // size check above are measured against the grown list.
                                list.add(adPos, ad);

                                Log.d("HomeChildFragment---", i + ": eCPM = " + ad.getBoundData().getECPM() + " , eCPMLevel = " + ad.getBoundData().getECPMLevel());

                            }

                        }

                        // Refresh replaces the adapter's list and load-more appends to it; in both
                        // cases the ads are already in place.
                        if (isRefrush) {
                            adapter.setList(list);
                        } else {
                            adapter.addList(list);
                        }
                        if(refreshLayout!=null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }

                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                        // A failed render only closes the spinners.
                        Log.e("NativeExpressAD---", "onRenderFail");
                        if(refreshLayout!=null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        Log.e("NativeExpressAD---", "onRenderSuccess");
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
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
                    public void onADOpenOverlay(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView adView) {
                    }
                });

                /**************************************视频的连播设置*****************************************/
                VideoOption videoOption = new VideoOption.Builder()
                        .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                        .setAutoPlayMuted(true).build();
                // Video ads autoplay only on Wi-Fi and start muted.
                nativeExpressAD.setVideoOption(videoOption);
                nativeExpressAD.setVideoPlayPolicy(MyApp.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI, context));
                // Asks for AD_COUNT ads; the answer comes through the listener above, which is
                // what finally fills the adapter.
                nativeExpressAD.loadAD(AD_COUNT);
            } catch (Exception e) {
                // Errors from building or loading the ad are only logged; on this path the page is
                // not passed to the adapter.
                Log.e("NativeExpressAD---", "Exception" + e.getMessage());
            }

        }

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view bindings; the ad callbacks check refreshLayout for null so that they can
        // still arrive after this point.
        unbinder.unbind();
    }


}
