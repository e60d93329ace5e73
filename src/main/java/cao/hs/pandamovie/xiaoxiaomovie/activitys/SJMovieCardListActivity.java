/*
 * Lists movie cards page by page in a two-column staggered grid, with pull-to-refresh and
 * load-more. Both gestures call getHttpData, which sets the page on one shared request object,
 * fetches that page, and then replaces or extends the adapter's list on the main thread. Load-more
 * is turned off when a page returns fewer cards than the page size. The first load starts from
 * onCreate through an automatic refresh.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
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
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJMovieCardAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieCardBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SJMovieCardListActivity extends BaseActivity {

    public final String TAG="SJArticleListActivity";

    @BindView(R.id.imgclose)
    ImageView imgclose;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.imgstyle)
    ImageView imgstyle;

    private LinearLayoutManager linearManager;
    /**
     * A two-column vertical staggered grid, used by default; linearManager is a single-column
     * layout that the style button switches to.
     */
    private StaggeredGridLayoutManager manager;
    private SJMovieCardAdapter adapter;

    private int mCurrentPosition=0;

    private List<SJMovieCardBean> beans=new ArrayList<>();
    private int mSuspensionHeight;

    /**
     * Shared by every load; its page number is the paging cursor. A refresh resets it to 1, a
     * successful load-more keeps it increased, and a failed one moves it back.
     */
    ArticleListReq req=new ArticleListReq();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_moviecards);
        ButterKnife.bind(this);

        manager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        linearManager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        // The adapter is created with the beans list, and each response is passed to its setList
        // or addList.
        adapter=new SJMovieCardAdapter(context,beans);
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
        // Starts the first load by triggering the refresh listener, which calls getHttpData with
        // false.
        refreshLayout.autoRefresh();
    }

    /**
     * isLoadMore chooses between a fresh first page that replaces the list and the next page that
     * is appended to it. Each call also ends both the refresh and the load-more indicators,
     * whichever gesture started it.
     */
    public void getHttpData(final boolean isLoadMore){

        new Thread(new Runnable() {
            @Override
            public void run() {


                // The page is changed before the request and is rolled back on error, so a
                // failed load more is asked for again by the next one.
                if(isLoadMore){
                    req.setPage(req.getPage()+1);
                }else{
                    req.setPage(1);
                }
                // observeOn moves the callbacks to the main thread so they can update the adapter
                // and the refresh layout.
                RetrofitManager.getInstance().getCardList(req)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<SJMovieCardBean>>() {
                            @Override
                            protected void onNextN(List<SJMovieCardBean> cards) {
                                LogUtil.e(TAG+"onNextN",cards.toString());

                                if(isLoadMore){
                                    adapter.addList(cards);
                                }else {
                                    adapter.setList(cards);
                                }

                                // A short page is taken to mean there is nothing more to load.
                                // With a page size of 10, 7 cards turn load-more off and 10 cards
                                // turn it on, even if nothing follows. The next load then returns
                                // fewer cards and turns it off.
                                if(cards.size()<req.getPagesize()){
                                    refreshLayout.setEnableLoadMore(false);

                                }else{
                                    refreshLayout.setEnableLoadMore(true);
                                }
                                // Both finish calls are made every time, since the same callback
                                // serves refresh and load-more.
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishRefresh();
                            }

                            @Override
                            protected void onErrorN(String error) {
                                LogUtil.e(TAG+"onErrorN",error);
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishRefresh();
                                if(isLoadMore){
                                    // Undoes the increase made before the request, so the next
                                    // load-more asks for the same page again.
                                    req.setPage(req.getPage()-1);
                                }

                            }
                        });
            }
        }).start();

    }




    @OnClick({R.id.imgclose, R.id.imgstyle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgstyle:

                // Switches to one column. No code switches back, so further taps just set the same
                // manager again; notifyDataSetChanged then rebinds the shown items.
                recyler.setLayoutManager(linearManager);
                adapter.notifyDataSetChanged();
                break;

            case R.id.imgclose:
                finish();
                break;
        }
    }

}
