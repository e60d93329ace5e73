/*
 * Shows the user's collected movies in a vertical list that is loaded by pull-to-refresh. On
 * creation the list and adapter are attached, load-more is turned off and a refresh is started.
 * The refresh listener requests collect_list for the device IMEI and the stored user id on the IO
 * scheduler, then hands the result to the adapter on the main thread. The close button finishes
 * the activity.
 */
package cao.hs.pandamovie.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.adapters.MyCollectAdapter;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.resp.lastLook.LastTime;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    LinearLayoutManager manager;
    MyCollectAdapter adapter;
    private List<LastTime> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollect);
        ButterKnife.bind(this);
        list = MyUtil.getAllLastLookTime();
        manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyler.setLayoutManager(manager);
        adapter = new MyCollectAdapter(context, new View(context));
        recyler.setAdapter(adapter);
        // With load-more disabled, each refresh fetches and replaces the whole list in one
        // request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Needs MyUtil.getUser() to hold a user, as stored by MainActivity after its
                // registration request succeeds.
                RetrofitManager.getInstance()
                        .collect_list(MyUtil.getImei(), MyUtil.getUser().getId())
                        .subscribeOn(Schedulers.io())//IO线程加载数据
                        .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
                        .subscribe(new BaseSubscriber<List<MovieBean>>() {
                            @Override
                            protected void onNextN(List<MovieBean> movieBeans) {
                                // The adapter's list is replaced with the response. The refresh
                                // indicator is closed on both success and error, so it does not
                                // stay spinning after either outcome.
                                adapter.setList(movieBeans);
                                refreshLayout.finishRefresh();
                            }

                            @Override
                            protected void onErrorN(String message) {
                                LogUtil.e("getSearch", message);
                                refreshLayout.finishRefresh();
                            }
                        });
            }
        });
    }

    @OnClick(R.id.img_close)
    public void onViewClicked(View view) {
        // Only the close button is bound to this method, and it ends the screen.
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
        }
    }
}
