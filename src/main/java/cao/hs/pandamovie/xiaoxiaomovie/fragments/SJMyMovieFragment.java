/*
 * Shows one paged, pull-to-refresh grid of movie items for the status type stored in the fragment
 * arguments. onCreateView binds the views and builds a three-column grid whose span sizes depend
 * on each item's view type. It wires refresh and load-more to getHttpData, then starts the first
 * load. getHttpData fills the shared request on a new thread and calls the list endpoint. It
 * handles the reply on the main thread: it replaces or appends items, ends the animations and
 * turns load-more off when a page comes back short. onDestroyView drops the pending reply before
 * the views are unbound.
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
 * The type travels in the arguments, which the system restores when it recreates the fragment
 * through the no-arg constructor.
 */
@SuppressLint("ValidFragment")
public class SJMyMovieFragment extends BaseFragment{
    public static String TAG = "SJMyMovieFragment";
    private Unbinder mUnbinder;
    // The reply to the request under way, kept before the request is made (inside subscribe), so
    // it is unsubscribed with the view whose unbound fields it would use.
    private BaseSubscriber<List<SJMovieBean>> subscriber;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    GridLayoutManager gridLayoutManager;
    SJMyMovieAdapter adapter;
    /**
     * Handed to the adapter when it is built; later replies go through adapter.setList or addList
     * rather than through this field.
     */
    List<SJMovieBean> list = new ArrayList<>();
    /**
     * One request object serves every call, so its page number is the paging cursor shared by
     * refresh and load more.
     */
    MysListReq req;
    String type;

    public SJMyMovieFragment(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }
    public SJMyMovieFragment() {

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent passed, the layout_* attributes on the layout's root are not applied.
        view = inflater.inflate(R.layout.fragment_sj_mymovie, null);
        mUnbinder = ButterKnife.bind(this,view);
        // Throws if the fragment was built without arguments, because getArguments() then returns
        // null.
        type = getArguments().getString("type");

        gridLayoutManager = new GridLayoutManager(context,3);
        // The lookup reads adapter, which is assigned further down; this works because the grid
        // asks for spans only after the adapter is set on the view.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 1 takes the whole row
                if (adapter.getItemViewType(position) == adapter.TYPE_DANLIE){
                    // Three spans fill the whole row of the three-column grid; every other item
                    // takes one span, so three of them share a row.
                    return 3;
                }else {
                    return 1;
                }
            }
        });
        adapter = new SJMyMovieAdapter(context,list);
        recyler.setLayoutManager(gridLayoutManager);
        recyler.setItemAnimator(new DefaultItemAnimator());
        recyler.setAdapter(adapter);

        req = new MysListReq();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // false resets the request to page 1 and replaces the adapter's items.
                getHttpData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // true advances the page and appends the reply to the items already shown.
                getHttpData(true);
            }
        });
        // Shows the refresh header and fires the refresh listener, so the first page loads when
        // the view opens.
        refreshLayout.autoRefresh();
        return view;
    }

    /**
     * The request is built off the main thread; only the reply callbacks run on the main thread,
     * because of observeOn.
     */
    public void getHttpData(final boolean isLoadMore){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The user id is read again on every call, so a change of user takes effect on the
                // next load.
                req.setUser_id(MyUtil.getSJUser().getUser_id());
                // Example: a refresh sets page 1, and two load-mores then ask for pages 2 and 3;
                // if page 3 fails, onErrorN sets the page back to 2.
                if (isLoadMore){
                    req.setPage(req.getPage()+1);
                }else {
                    req.setPage(1);
                }
                req.setStatus(type);
                // The subscriber is stored before subscribe runs, so onDestroyView can cancel it
                // even while the call is still pending.
                RetrofitManager.getInstance().getWatchIntentionList(req).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber = new BaseSubscriber<List<SJMovieBean>>() {
                    @Override
                    protected void onNextN(List<SJMovieBean> entity) {
                        LogUtil.e(TAG+"onNextN",entity.toString());
                        if (isLoadMore){
                            adapter.addList(entity);
                        }else {
                            adapter.setList(entity);
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A short page marks the end of the data. For example, with a page size of
                        // 20, a reply of 12 items turns load-more off, while a reply of 20 keeps
                        // it on.
                        if (entity.size()<req.getPagesize()){
                            refreshLayout.setEnableLoadMore(false);
                        }else {
                            refreshLayout.setEnableLoadMore(true);
                        }

                    }

                    @Override
                    protected void onErrorN(String msg) {
                        // On error the list keeps its current items, and a failed page is rolled
                        // back so the next load more asks for it again.
                        LogUtil.e(TAG+"onErrorN",msg);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (isLoadMore){
                            req.setPage(req.getPage()-1);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Only values 1 and 2 reach the adapter; any other value leaves its mode unchanged.
     */
    public void switchAdapterStyle(int type){
        switch (type){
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stays null until the request thread has subscribed at least once.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        // Unbinding clears the bound view fields, so it comes after the unsubscribe that keeps
        // callbacks from reaching them.
        mUnbinder.unbind();
    }
}
