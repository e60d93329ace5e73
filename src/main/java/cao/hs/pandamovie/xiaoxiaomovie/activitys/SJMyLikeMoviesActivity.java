/*
 * Lists the logged-in user's collected movies page by page. Pull-to-refresh loads page 1 and
 * load-more loads the next page, both through getHttpData. That method keeps the page counter in
 * one shared request object and reads the user id again on every call. onCreate ends with an
 * automatic refresh, so the first page loads at once.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.MysListReq;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJMyMovieAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我喜欢的电影界面
 */
public class SJMyLikeMoviesActivity extends BaseActivity {

    /**
     * Prefix for the tag of the error log lines.
     */
    public final String TAG = "SJMyLikeMoviesActivity";
    SmartRefreshLayout refreshLayout;
    private SJMyMovieAdapter adapter;
    /**
     * Reused for every load, so its page field carries the last page asked for.
     */
    MysListReq req = new MysListReq();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_mylikemovies);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyler = findViewById(R.id.recyler);
        adapter = new SJMyMovieAdapter(context, new ArrayList<SJMovieBean>());
        recyler.setLayoutManager(new LinearLayoutManager(context));
        recyler.setAdapter(adapter);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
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
        // Fires the refresh listener, so the first page loads through getHttpData(false).
        refreshLayout.autoRefresh();
    }

    public void getHttpData(final boolean isLoadMore) {
        // Refresh resets to page 1, while load-more adds one to the stored page: after page 2, the
        // next load-more asks for page 3.
        req.setPage(isLoadMore ? req.getPage() + 1 : 1);
        // Type "3" 电影收藏（"1" 影单，"2" 卡片）
        req.setType("3");
        // A user must be stored before this runs; the id is read on each call rather than kept in
        // a field.
        req.setUser_id(MyUtil.getSJUser().getUser_id());
        RetrofitManager.getInstance().getMovieCollectList(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<SJMovieBean>>() {
                    @Override
                    protected void onNextN(List<SJMovieBean> data) {
                        if (isLoadMore) {
                            adapter.addList(data);
                        } else {
                            adapter.setList(data);
                        }
                        // A page shorter than the page size marks the end: with a size of 10,
                        // receiving 4 movies disables load-more and receiving 10 keeps it on.
                        refreshLayout.setEnableLoadMore(data.size() >= req.getPagesize());
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onErrorN(String message) {
                        // The failure is only logged; the user sees no message, just the loading
                        // indicators stopping.
                        LogUtil.e(TAG + "onErrorN", message);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // A failed page is rolled back so the next load-more asks for it again.
                        if (isLoadMore) {
                            // Without this step, the next load-more would skip the page that
                            // failed and ask for the one after it.
                            req.setPage(req.getPage() - 1);
                        }
                    }
                });
    }
}
