/*
 * Shows a paged comment list for one object and posts new comments to it. onCreate first calls
 * initObject, which a subclass can override to change object_id and type. It then wires refresh to
 * reload page one and load-more to fetch the next page, and starts an automatic refresh.
 * getHttpData reuses one request object whose page number carries state between loads. A posted
 * comment clears the input and reloads the first page.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.content.Intent;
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
import cao.hs.pandamovie.http.req.AddCommentReq;
import cao.hs.pandamovie.http.req.SJCommentListReq;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJCommentAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJArticleBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJCommentBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJCommentsBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 影单评论：列表（type "1"）和发表评论；MovieCommentActivity 只换对象和 type
 */
public class ArticleCommentActivity extends BaseActivity implements View.OnClickListener {

    EditText etcomment;
    SmartRefreshLayout refreshLayout;
    SJCommentAdapter adapter;
    /**
     * Id of the commented object, set by initObject before any request is built.
     */
    String object_id;
    /**
     * Comment category sent with both the list and the post requests; initObject may replace it.
     */
    String type = "1";
    /**
     * Kept across calls so its page field remembers the last page that was asked for.
     */
    SJCommentListReq req = new SJCommentListReq();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_comments);
        // Must run before autoRefresh below, because the first load reads object_id and type.
        initObject();
        etcomment = findViewById(R.id.etcomment);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyler = findViewById(R.id.recyler);
        adapter = new SJCommentAdapter(new ArrayList<SJCommentBean>(), null, null);
        recyler.setLayoutManager(new LinearLayoutManager(context));
        recyler.setAdapter(adapter);
        findViewById(R.id.imgclose).setOnClickListener(this);
        findViewById(R.id.tvsend).setOnClickListener(this);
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

    protected void initObject() {
        // A serializable "bean" extra of the article type is required here, and the commented id
        // is taken from it.
        SJArticleBean bean = (SJArticleBean) getIntent().getSerializableExtra("bean");
        object_id = bean.getArticle_id();
    }

    public void getHttpData(final boolean isLoadMore) {
        req.setObject_id(object_id);
        req.setType(type);
        // Refresh resets to page 1, while load-more adds one to the stored page: after pages 1 and
        // 2 have loaded it asks for page 3.
        req.setPage(isLoadMore ? req.getPage() + 1 : 1);
        RetrofitManager.getInstance().getCommentList(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SJCommentsBean>() {
                    @Override
                    protected void onNextN(SJCommentsBean data) {
                        if (isLoadMore) {
                            adapter.addListBeans(data.getList());
                        } else {
                            adapter.setList(data.getList());
                        }
                        // A short page is taken as the end of the data. With a page size of 10,
                        // getting 7 rows turns load-more off and getting 10 keeps it on.
                        refreshLayout.setEnableLoadMore(data.getList().size() >= req.getPagesize());
                        // Both finish calls run whichever gesture started the load, so the
                        // indicator that is showing always stops.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onErrorN(String msg) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // A failed page is rolled back so the next load-more asks for it again.
                        if (isLoadMore) {
                            req.setPage(req.getPage() - 1);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgclose:
                finish();
                break;
            case R.id.tvsend:
                // Posting needs a logged-in user; otherwise the login screen opens and nothing is
                // sent.
                if (!MyUtil.checksjIsLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // Trimmed first, so text made only of spaces counts as empty and is rejected
                // before any request.
                String content = etcomment.getText().toString().trim();
                if (content.equals("")) {
                    MyUtil.showToastCenter(context, "请输入评论内容");
                    return;
                }
                MyUtil.hideKeyboard(etcomment);
                AddCommentReq addReq = new AddCommentReq();
                // The author id comes from the stored user, which the login check above requires.
                addReq.setUser_id(MyUtil.getSJUser().getUser_id());
                addReq.setObject_id(object_id);
                addReq.setType(type);
                addReq.setContent(content);
                RetrofitManager.getInstance().addComment(addReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            protected void onNextN(Boolean aBoolean) {
                                MyUtil.showToastCenter(context, "发表成功");
                                etcomment.setText("");
                                // Reloads from page 1, so the list is rebuilt from the server's
                                // current comments and load-more restarts from there.
                                getHttpData(false);
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                // The typed text is left in the field on failure, so the user can
                                // send it again.
                                MyUtil.showToastCenter(context, "发表失败");
                            }
                        });
                break;
        }
    }
}
