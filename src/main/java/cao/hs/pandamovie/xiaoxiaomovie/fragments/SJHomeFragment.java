/*
 * Shows the home screen: a header view holding a banner and three shortcut entries is passed to
 * SJHomeAdapter together with a paged article list, all inside a SmartRefreshLayout. onCreateView
 * wires the views and listeners and starts the first load. Pull-to-refresh and load-more both go
 * through getHttpData, which shares the page number in req with those listeners and either
 * replaces the list and banner or appends articles. The subscriber of the running request is kept
 * so onDestroyView can cancel it before ButterKnife clears the bound views. Banner autoplay
 * follows onStart and onStop.
 */
package cao.hs.pandamovie.xiaoxiaomovie.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.PageReq;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.widget.myview.BlurTransformation;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMovieCardListActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMoviesActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJSearchActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJSortActivity;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJHomeAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.banner.CustomViewHolder3;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJArticleBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJBannerBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJHomeBean;

import com.bumptech.glide.Glide;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.listener.OnBannerClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SJHomeFragment extends BaseFragment implements View.OnClickListener {
    public final String TAG = SJHomeFragment.class.getSimpleName();
    @BindView(R.id.recyler)
    RecyclerView recyler;
    public Banner banner;
    public View header;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.root_nodata)
    LinearLayout rootNodata;
    /**
     * Passed to SJHomeAdapter in onCreateView; after that, this class changes its contents only
     * through adapter.setList and adapter.addList.
     */
    private List<SJArticleBean> list = new ArrayList<>();
    private LinearLayoutManager manager;
    private SJHomeAdapter adapter;
    /**
     * Paging state shared by the refresh and load-more listeners and by getHttpData, which sends
     * it as it is; the listeners set the page before each call.
     */
    PageReq req = new PageReq();
    int preItem = 0;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LinearLayout llsort;//排行榜
    private LinearLayout llcard;
    private LinearLayout lldouban;//豆瓣

    private Unbinder mUnbinder;
    // The reply to the request under way, kept before the request is made (inside subscribe), so
    // it is unsubscribed with the view whose unbound fields it would use.
    private BaseSubscriber<SJHomeBean> subscriber;
    private BlurTransformation mBlurTransformation;
    ImageView bgiv1, bgiv2;
    /**
     * Banners from the last refresh reply; displayBgImage reads image addresses from it, and
     * load-more replies leave it unchanged.
     */
    List<SJBannerBean> banner_list = new ArrayList<>();
    private int mMaxIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sj_home, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mBlurTransformation = new BlurTransformation(context, 10);
        // Inflated without a parent and handed to the adapter, so its child views are found on
        // header with findViewById; ButterKnife.bind only covered the fragment's own view.
        header = inflater.inflate(R.layout.sj_find_header, null);
        banner = header.findViewById(R.id.banner);
        bgiv1 = header.findViewById(R.id.bgiv1);
        bgiv2 = header.findViewById(R.id.bgiv2);
        adapter = new SJHomeAdapter(context, header, list);
        manager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        recyler.setLayoutManager(manager);
        recyler.setAdapter(adapter);
        // Must run after header is inflated, since it reads header's child views.
        initview();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The list passed back is the one given to setPages in getHttpData, so each item is an
        // SJBannerBean and position indexes that list.
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(List banners, int position) {
                SJBannerBean bannerBean = (SJBannerBean) banners.get(position);
                MyUtil.goArticleActivity(bannerBean.getArticle_id());
            }
        });

        // Pull-to-refresh restarts at page 1 and replaces the content; load-more moves to the next
        // page first and appends.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                req.setPage(1);
                getHttpData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                req.setPage(req.getPage() + 1);
                getHttpData(false);
            }
        });
        // The first load runs as a refresh, so the banner and the article list are both filled
        // when the view is created.
        getHttpData(true);

        return view;
    }

    /**
     * Loads the blurred image of one banner into imageView, clamping the position: with 3 banners,
     * 5 becomes 2 and -1 becomes 0; an empty list loads nothing.
     */
    private void displayBgImage(int position, final ImageView imageView) {
        if (banner_list.size() == 0) {
            return;
        }
        if (position >= banner_list.size()) {
            position = banner_list.size() - 1;
        }
        if (banner_list.size() < 0) {
            position = banner_list.size() - 1;
        }

        if (position == -1) {
            position = 0;
        }
        Glide.with(context).load(banner_list.get(position).getImg())
                .transform(mBlurTransformation).into(imageView);
    }

    /**
     * Requests the page held in req, with the reply handled on the main thread; isrefrush chooses
     * between replacing the content (banner included) and appending articles.
     */
    public void getHttpData(final boolean isrefrush) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                RetrofitManager.getInstance().getHomeArticleList(req)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber = new BaseSubscriber<SJHomeBean>() {
                    @Override
                    protected void onNextN(SJHomeBean bean) {
                        LogUtil.e(TAG, bean.toString());
                        // Only a refresh stores a new banner list and restarts the banner; a later
                        // page just adds articles.
                        if (isrefrush) {
                            banner_list = bean.getBanner_list();
                            banner.setAutoPlay(true)
                                    .setBannerAnimation(Transformer.Scale)
                                    .setPages(bean.getBanner_list(), new CustomViewHolder3())
                                    .start();
                            adapter.setList(bean.getArticle_list());
                        } else {
                            adapter.addList(bean.getArticle_list());
                        }

                        rootNodata.setVisibility(View.GONE);
                        // Both indicators are finished because the same callback serves refresh
                        // and load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A short page turns paging off: with a page size of 10, a reply of 7
                        // articles disables load-more, while 10 keeps it on.
                        if (bean.getArticle_list().size() < req.getPagesize()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    protected void onErrorN(String message) {
                        // A failure also hides the no-data view and stops both indicators, leaving
                        // the list already shown in place.
                        rootNodata.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A failed load-more page is rolled back, so the next one asks for it again.
                        if (!isrefrush) {
                            req.setPage(req.getPage() - 1);
                        }
                    }
                });
            }
        }).start();


    }


    private void initview() {
        llsort = header.findViewById(R.id.llsort);
        llcard = header.findViewById(R.id.llcard);
        lldouban = header.findViewById(R.id.lldouban);

        llsort.setOnClickListener(this);
        llcard.setOnClickListener(this);
        lldouban.setOnClickListener(this);
    }


    /**
     * The subscriber is dropped before mUnbinder.unbind() sets the bound views to null, so a reply
     * arriving later finds no callback.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        mUnbinder.unbind();
    }

    /**
     * The search icon and the search bar both open SJSearchActivity.
     */
    @OnClick({R.id.img_search, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_search://搜索
            case R.id.ll_search://搜索
                startActivity(new Intent(context, SJSearchActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Banner autoplay runs only between onStart and onStop, so it pauses while the fragment is not
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Handles the three header entries registered in initview; each one opens its own activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llsort://排行榜
                startActivity(new Intent(context, SJSortActivity.class));
                break;
            case R.id.lldouban://电影
                startActivity(new Intent(context, SJMoviesActivity.class));

                break;
            case R.id.llcard://美文
                startActivity(new Intent(context, SJMovieCardListActivity.class));

                break;
            default:
                break;
        }
    }
}
