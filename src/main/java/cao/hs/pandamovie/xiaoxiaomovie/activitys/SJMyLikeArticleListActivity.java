/*
 * Shows the current user's liked articles in a vertical list with pull-to-refresh and load-more
 * paging. onCreate wires the adapter and both listeners, then autoRefresh triggers the first
 * getHttpData(false). Each later pull or scroll to the end calls getHttpData with a flag that
 * chooses between replacing the list and appending to it. The shared req object carries the page
 * number across calls, so its page field is the only record of how far paging has gone.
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
import cao.hs.pandamovie.http.req.MysListReq;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJMyLikeArticlesAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJArticleBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 我喜欢的文章页面
 */
public class SJMyLikeArticleListActivity extends BaseActivity {

  public final String TAG = "SJArticleListActivity";
  @BindView(R.id.imgclose)
  ImageView       imgclose;
  @BindView(R.id.title)
  TextView        title;
  @BindView(R.id.recyler)
  RecyclerView    recyler;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  /**
   * The list first given to the adapter. After a refresh, this field points to the returned list
   * instead.
   */
  private List<SJArticleBean>       beans = new ArrayList<>();
  private SJMyLikeArticlesAdapter adapter;
  private LinearLayoutManager       manager;
  /**
   * Reused across requests. The page is reset to 1 on refresh and raised by one on load-more,
   * while type "1" and the user id are set again on every call.
   */
  MysListReq req = new MysListReq();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sj_mylikearticles);
    ButterKnife.bind(this);
    manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    adapter = new SJMyLikeArticlesAdapter(context, beans);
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
    // Fires the refresh listener, so the first page loads without a user gesture.
    refreshLayout.autoRefresh();
  }

  public void getHttpData(boolean isLoadMore) {
    // The request is built on a new thread, but observeOn delivers onNextN and onErrorN on the
    // main thread, where they touch the adapter and the refresh layout.
    new Thread(new Runnable() {
      @Override
      public void run() {
        if (isLoadMore) {
          // For example, after page 1 has loaded, load-more asks for page 2. If that fails,
          // onErrorN sets it back to 1.
          req.setPage(req.getPage()+1);
        } else {
          req.setPage(1);
        }
        req.setType("1");
        req.setUser_id(MyUtil.getSJUser().getUser_id());
        RetrofitManager.getInstance().getArticleCollectList(req)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseSubscriber<List<SJArticleBean>>() {
            @Override
            protected void onNextN(List<SJArticleBean> data) {
              LogUtil.e(TAG + "onNextN", data.toString());
              if (isLoadMore) {
                adapter.addList(data);
              } else {
                beans = data;
                adapter.setList(data);
              }
              // A short page means there is no more data. If getPagesize() were 20 and 7 items
              // came back, load-more would be switched off until a later full page.
              if (data.size() < req.getPagesize()) {
                refreshLayout.setEnableLoadMore(false);
              } else {
                refreshLayout.setEnableLoadMore(true);
              }
              // Both finish calls run whichever action started the request, closing the spinner
              // that is active.
              refreshLayout.finishLoadMore();
              refreshLayout.finishRefresh();
            }

            @Override
            protected void onErrorN(String message) {
              // On error the list and the load-more setting are left as they were, and a failed
              // page is rolled back so the next load-more asks for it again.
              LogUtil.e(TAG + "onErrorN", message);
              refreshLayout.finishLoadMore();
              refreshLayout.finishRefresh();
              if (isLoadMore) {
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
