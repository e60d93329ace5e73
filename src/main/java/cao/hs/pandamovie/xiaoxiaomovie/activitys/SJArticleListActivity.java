/*
 * Shows a paged, pull-to-refresh list of articles for one category that the intent passes in.
 * onCreate binds the views, gives the shared beans list to the adapter and calls autoRefresh,
 * which fires the refresh listener and with it the first getHttpData(false). Every load reuses one
 * request object, and its page number is the list's paging state: refresh resets it to 1,
 * load-more advances it, and a failed load-more steps it back. Results reach the main thread,
 * where they replace or extend the adapter's list and decide whether load-more stays on.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.ArticleListReq;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJArticlesAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJArticleBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SortTwoBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SJArticleListActivity extends BaseActivity {
    @BindView(R.id.imgclose)
    ImageView imgclose;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Category read from the intent extra "bean"; its name titles the screen and its id filters
     * the request.
     */
    SortTwoBean bean;

    private LinearLayoutManager manager;
    private List<SJArticleBean> beans = new ArrayList<>();
    private SJArticlesAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_articles);
        ButterKnife.bind(this);
        // The starter must put a SortTwoBean under the "bean" key, or the getName call below
        // throws a NullPointerException.
        bean= (SortTwoBean) getIntent().getSerializableExtra("bean");
        title.setText(bean.getName());

        title.setText(bean.getName());

        manager=new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        adapter=new SJArticlesAdapter(context,beans);

        recyler.setLayoutManager(manager);
        recyler.setAdapter(adapter);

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

        // autoRefresh shows the spinner and calls the refresh listener, which does the first load.
        refreshLayout.autoRefresh();
    }

    /**
     * Shared by all loads, so its page value carries over from one call to the next.
     */
    ArticleListReq req=new ArticleListReq();
    public final String TAG="SJArticleListActivity";
    public void getHttpData(final boolean isLoadMore){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isLoadMore){
                    req.setPage(req.getPage()+1);
                }else {
                    req.setPage(1);
                }
                req.setCategory_id(bean.getId());
                // observeOn moves the callbacks to the main thread, where the adapter and
                // refreshLayout calls below must run.
                RetrofitManager.getInstance().getArticleList(req)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<SJArticleBean>>() {
                    @Override
                    protected void onNextN(List<SJArticleBean> articles) {
                        LogUtil.e(TAG+"onNextN",articles.toString());
                        // Load-more appends the page to what the adapter already shows; refresh
                        // replaces the whole list with page 1 and keeps beans pointing at it.
                        if (isLoadMore){
                            adapter.addList(articles);
                        }else {
                            beans=articles;
                            adapter.setList(beans);
                        }

                        // A short page marks the end: with a page size of 10, a page of 7 turns
                        // load-more off, while exactly 10 keeps it on for one more request.
                        if (articles.size()<req.getPagesize()){
                            refreshLayout.setEnableLoadMore(false);
                        }else {
                            refreshLayout.setEnableLoadMore(true);
                        }

                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onErrorN(String message) {
                        LogUtil.e(TAG+"onErrorN",message);
                        // Errors also end both indicators, otherwise the spinner would stay
                        // visible. A failed page is rolled back, so the next load-more asks for
                        // it again.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (isLoadMore){
                            req.setPage(req.getPage()-1);
                        }
                    }
                });

            }
        }).start();
    }


    @OnClick(R.id.imgclose)
    public void onImgcloseClicked() {
        finish();
    }
}
