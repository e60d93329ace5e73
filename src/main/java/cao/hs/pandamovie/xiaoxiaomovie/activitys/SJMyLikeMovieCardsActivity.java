/*
 * Shows the current user's liked movie cards in a two-column staggered grid with pull-to-refresh
 * and load-more paging. onCreate wires the adapter and both listeners, then autoRefresh runs the
 * first getHttpData(false). Later pulls replace the cards and scrolls to the end append the next
 * page. One shared req object keeps the page number between calls and is the only paging state,
 * apart from the load-more flag on refreshLayout.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJMovieCardAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieCardBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 我喜欢的影片卡片界面
 */
public class SJMyLikeMovieCardsActivity extends BaseActivity {

  public final String TAG = "SJArticleListActivity";
  @BindView(R.id.imgclose)
  ImageView        imgclose;
  @BindView(R.id.title)
  TextView         title;
  @BindView(R.id.recyler)
  RecyclerView     recyler;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  /**
   * The initial list given to the adapter. A refresh points this field at the new data and hands
   * it to adapter.setList.
   */
  private List<SJMovieCardBean>    beans = new ArrayList<>();
  private SJMovieCardAdapter adapter;
  private StaggeredGridLayoutManager       manager;
  /**
   * Reused across requests. Type "2" and the user id are set on every call, while the page moves
   * as described in getHttpData.
   */
  MysListReq req = new MysListReq();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sj_mylikemoviecards);
    ButterKnife.bind(this);
    // Two vertical columns, and a staggered layout lets cards of different heights pack without
    // gaps.
    manager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
    adapter = new SJMovieCardAdapter(context, beans);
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
    // Triggers onRefresh, so the first page is fetched as soon as the screen opens.
    refreshLayout.autoRefresh();
  }

  public void getHttpData(boolean isLoadMore) {
    // The request is prepared on a new thread, but observeOn returns results to the main thread,
    // where the adapter and refreshLayout may be touched.
    new Thread(new Runnable() {
      @Override
      public void run() {
        if (isLoadMore) {
          // For example, after page 3 loads, the next load-more requests 4. A failure then
          // restores 3, so page 4 is asked for again next time.
          req.setPage(req.getPage()+1);
        } else {
          req.setPage(1);
        }
        req.setType("2");
        req.setUser_id(MyUtil.getSJUser().getUser_id());
        RetrofitManager.getInstance().getMovieCardCollectList(req)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseSubscriber<List<SJMovieCardBean>>() {
            @Override
            protected void onNextN(List<SJMovieCardBean> data) {

              LogUtil.e(TAG + "onNextN", data.toString());
              if (isLoadMore) {
                adapter.addList(data);
              } else {
                beans = data;
                adapter.setList(beans);
              }
              // A page shorter than getPagesize() ends paging. If the size were 20 and 12 cards
              // came back, load-more would be disabled until a refresh returns a full page.
              if (data.size() < req.getPagesize()) {
                refreshLayout.setEnableLoadMore(false);
              } else {
                refreshLayout.setEnableLoadMore(true);
              }
              // Closes whichever spinner started the call, since only one of refresh and load-more
              // is active.
              refreshLayout.finishLoadMore();
              refreshLayout.finishRefresh();
            }

            @Override
            protected void onErrorN(String message) {
              // On failure the shown cards and the load-more setting stay unchanged, and a failed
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
