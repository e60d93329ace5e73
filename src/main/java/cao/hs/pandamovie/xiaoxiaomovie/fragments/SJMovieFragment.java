/*
 * Shows a paged grid of movies with one status for the current user, fetched with
 * getMovieStatusList and refreshed or extended through the SmartRefreshLayout gestures.
 * onCreateView binds the views and reads the status from the arguments. It then builds a
 * three-span grid in which full-row items fill a whole row, creates the adapter and the request,
 * and starts autoRefresh, whose listener calls getHttpData(false). getHttpData moves the shared
 * request's page on a new thread and handles the reply on the main thread. A reply replaces the
 * adapter's rows or adds to them, and load-more stays enabled only after a full page.
 * onDestroyView unsubscribes from the last reply before unbinding the views.
 */
package cao.hs.pandamovie.xiaoxiaomovie.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.MysListReq;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJMyMovieAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieBean;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The lint check is suppressed for the status constructor. The status travels in the arguments,
 * which the system restores when it re-creates the fragment through the no-arg constructor.
 */
@SuppressLint("ValidFragment")
public class SJMovieFragment extends BaseFragment {
    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    MaterialHeader header;

    private Unbinder mUnbinder;
    // The reply to the request under way, kept before the request is made (inside subscribe), so
    // it is unsubscribed with the view whose unbound fields it would use.
    private BaseSubscriber<List<SJMovieBean>> subscriber;
    /**
     * Three spans per row; the lookup below decides how many each item takes.
     */
    GridLayoutManager gridLayoutManager;

    SJMyMovieAdapter adapter;

    /**
     * Handed to the adapter at creation; after that, rows are changed only through the adapter's
     * setList and addList.
     */
    List<SJMovieBean> list = new ArrayList<>();

    /**
     * One request object is reused for every call, and its page number is the paging cursor shared
     * by refresh and load-more.
     */
    MysListReq req;

    /**
     * Read from the arguments in onCreateView and sent with every request.
     */
    String status;

    public static String TAG = "SJMovieFragment";

    /**
     * The system uses this constructor when it re-creates the fragment; the status then comes back
     * from the saved arguments.
     */
    public SJMovieFragment() {
    }

    public SJMovieFragment(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sj_mymovie, null);
        mUnbinder = ButterKnife.bind(this, view);
        // getArguments() is null unless arguments were set, as the status constructor does, so the
        // fragment must be created that way or given a Bundle first.
        status = getArguments().getString("status");

        gridLayoutManager = new GridLayoutManager(context, 3);
        // The lookup reads adapter only at layout time, after the adapter is created below and
        // attached, so it is not null when called. Example: a full-row item takes 3 spans, and
        // other items take 1 each, so three fit in a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 1 takes the full row
                if (adapter.getItemViewType(position) == adapter.TYPE_DANLIE) {
                    return 3;
                }
                return 1;
            }
        });
        adapter = new SJMyMovieAdapter(context, list);
        recyler.setLayoutManager(gridLayoutManager);
        recyler.setItemAnimator(new DefaultItemAnimator());
        recyler.setAdapter(adapter);

        // Created before the listeners are set, since both of them go through getHttpData, which
        // uses req.
        req = new MysListReq();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHttpData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getHttpData(true);
            }
        });

        // Triggers the refresh listener, so the first load is getHttpData(false) with page 1.
        refreshLayout.autoRefresh();

        return view;
    }

    /**
     * Example: a refresh sets page 1, and each load-more adds one, so the second load-more asks
     * for page 3; a failed load-more puts the page back by one, so the same page is asked for
     * again.
     */
    public void getHttpData(final boolean isLoadMore) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The user id is read again on each call, so a change of user is picked up on the
                // next refresh.
                req.setUser_id(MyUtil.getSJUser().getUser_id());
                if (isLoadMore) {
                    req.setPage(req.getPage() + 1);
                } else {
                    req.setPage(1);
                }
                req.setStatus(status);
                // Only the reply is moved to the main thread, because its handlers touch the
                // adapter and the refresh layout.
                RetrofitManager.getInstance().getMovieStatusList(req)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber = new BaseSubscriber<List<SJMovieBean>>() {
                            @Override
                            protected void onNextN(List<SJMovieBean> movieBeans) {
                                LogUtil.e(TAG + "onNextN", movieBeans.toString());
                                if (isLoadMore) {
                                    adapter.addList(movieBeans);
                                } else {
                                    adapter.setList(movieBeans);
                                }
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // A short page means the end of the list. With a page size of 10,
                                // a reply of 7 items turns load-more off, while 10 items leave it
                                // on; a later refresh that returns a full page turns it on again.
                                if (movieBeans.size() < req.getPagesize()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }

                            @Override
                            protected void onErrorN(String message) {
                                LogUtil.e(TAG + "onErrorN", message);
                                // On failure the list is left as it was, and a page advance
                                // already made is rolled back so the next load-more asks again.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                if (isLoadMore) {
                                    req.setPage(req.getPage() - 1);
                                }
                            }
                        });
            }
        }).start();
    }

    /**
     * Only styles 1 and 2 reach the adapter; any other value leaves the current style unchanged.
     */
    public void switchAdapterStyle(int type) {
        switch (type) {
            case 1:
                adapter.setCURENT_TYPE(type);
                break;
            case 2:
                adapter.setCURENT_TYPE(type);
                break;
            default:
                break;
        }
    }

    /**
     * The unsubscribe comes before unbind so that a reply arriving later does not reach the
     * refresh layout after its field has been nulled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        mUnbinder.unbind();
    }
}
