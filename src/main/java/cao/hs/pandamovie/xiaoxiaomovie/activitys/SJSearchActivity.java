/*
 * Searches movies by keyword and lists the results with paging. The search button stores the
 * keyword in one shared request object and loads page 1. Load-more stays off until a full page
 * arrives, then asks for the following pages with the same keyword. Pull-to-refresh stays disabled
 * the whole time, so the button is the only way to start a new search.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.SJSearchReq;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJMyMovieAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 影评搜索：按关键字搜电影，点击进入电影详情
 */
public class SJSearchActivity extends BaseActivity implements View.OnClickListener {

    EditText etsearch;
    SmartRefreshLayout refreshLayout;
    SJMyMovieAdapter adapter;
    /**
     * Holds both the keyword and the page number between searches.
     */
    SJSearchReq req = new SJSearchReq();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_search);
        etsearch = findViewById(R.id.etsearch);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyler = findViewById(R.id.recyler);
        adapter = new SJMyMovieAdapter(context, new ArrayList<SJMovieBean>());
        recyler.setLayoutManager(new LinearLayoutManager(context));
        recyler.setAdapter(adapter);
        findViewById(R.id.imgclose).setOnClickListener(this);
        findViewById(R.id.tvsearch).setOnClickListener(this);
        // No refresh gesture here; a new search starts only from the button.
        refreshLayout.setEnableRefresh(false);
        // Load-more starts off so scrolling before the first search asks for nothing; the result
        // handler turns it on when a page comes back full.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                search(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgclose:
                finish();
                break;
            case R.id.tvsearch:
                String key = etsearch.getText().toString().trim();
                if (key.equals("")) {
                    MyUtil.showToastCenter(context, "请输入关键字");
                    return;
                }
                MyUtil.hideKeyboard(etsearch);
                // Stored on the request, so later load-more pages keep using this keyword even if
                // the field is edited afterwards.
                req.setKey_words(key);
                search(false);
                break;
        }
    }

    public void search(final boolean isLoadMore) {
        // A new search restarts at page 1, and load-more adds one to the last page asked for.
        req.setPage(isLoadMore ? req.getPage() + 1 : 1);
        RetrofitManager.getInstance().searchMovie(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<SJMovieBean>>() {
                    @Override
                    protected void onNextN(List<SJMovieBean> data) {
                        if (isLoadMore) {
                            adapter.addList(data);
                        } else {
                            adapter.setList(data);
                            // The no-results notice is shown only for a fresh search, not when an
                            // extra page comes back empty.
                            if (data.size() == 0) {
                                MyUtil.showToastCenter(context, "没有找到相关电影");
                            }
                        }
                        // With a page size of 20, receiving 20 results keeps load-more on, while
                        // receiving 5 switches it off.
                        refreshLayout.setEnableLoadMore(data.size() >= req.getPagesize());
                        // Only load-more needs finishing, because refresh is never enabled on this
                        // screen.
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onErrorN(String msg) {
                        // The message from the failed call is shown to the user as it comes.
                        MyUtil.showToastCenter(context, msg);
                        refreshLayout.finishLoadMore();
                        // A failed page is rolled back so the next load-more asks for it again.
                        if (isLoadMore) {
                            req.setPage(req.getPage() - 1);
                        }
                    }
                });
    }
}
