/*
 * Shows a list of categories fetched over the network, with a bar pinned above the list that shows
 * the name of the category at the first visible position. onCreate binds the views, then starts a
 * thread that subscribes to the category request. Results arrive on the main thread, where the
 * layout manager and adapter are built and the bar text is first filled. A scroll listener slides
 * the bar upward as the next item's top comes near it, and it swaps the bar text when the first
 * visible position changes. The close button finishes the screen, and the other button opens the
 * article list for an "all" category with id "0".
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJSortAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SortOneBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SortTwoBean;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SJSortActivity extends BaseActivity {


    @BindView(R.id.imgclose)
    ImageView imgclose;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.mSuspensionBar)
    LinearLayout mSuspensionBar;
    @BindView(R.id.btnallarticles)
    TextView btnallarticles;

    /**
     * List position whose name the bar currently shows; onScrolled compares it with the first
     * visible position to decide when to refresh the bar.
     */
    private int mCurrentPosition = 0;
    private LinearLayoutManager manager;
    private SJSortAdapter adapter;
    /**
     * Bar height in pixels, set only on scroll-state changes. Until the first state change it is
     * 0, so the bar only starts moving once the next item's top reaches zero or less.
     */
    private int mSuspensionHeight;
    /**
     * Replaced as a whole by the response list, not filled in place.
     */
    private List<SortOneBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_sorts);
        ButterKnife.bind(this);

        // The request is started from a worker thread, but observeOn delivers onNextN on the main
        // thread, where views may be touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RetrofitManager.getInstance().getArticleCategoryList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<SortOneBean>>() {
                            @Override
                            protected void onNextN(List<SortOneBean> sortOneBeans) {
                                beans = sortOneBeans;
                                // The layout manager and adapter are created only once the
                                // response arrives; the scroll listener reads positions from this
                                // same manager.
                                manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                adapter = new SJSortAdapter(context, beans);
                                recyler.setLayoutManager(manager);
                                recyler.setAdapter(adapter);

                                // mCurrentPosition is still 0 here, so the bar shows the first
                                // category's name.
                                updateSuspensionBar();
                            }

                            @Override
                            protected void onErrorN(String msg) {

                            }
                        });

            }
        }).start();
        recyler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 下一个item的视图
                View view = manager.findViewByPosition(mCurrentPosition + 1);
                if (view != null) {
                    // 我们需要先将悬挂栏向上偏移，以造成悬挂栏往上顶被顶出去的效果
                    // 当下一个item的头部到RecyclerView顶部的距离小于悬挂栏的高度时，开始执行向上偏移的效果
                    if (view.getTop() <= mSuspensionHeight) {
                        // Pushes the bar up by the overlap. For example, with a bar height of 60
                        // and the next item's top at 20, setY(-40) moves the bar's bottom edge to
                        // meet that item's top.
                        mSuspensionBar.setY(-(mSuspensionHeight - view.getTop()));
                    } else {
                        // The next item is farther away than the bar is tall, so the bar returns
                        // to its resting place.
                        mSuspensionBar.setY(0);
                    }
                }
                // Fires when scrolling moves the first visible item, for example from position 0
                // to 1, so the bar takes on the new item's name.
                if (mCurrentPosition != manager.findFirstVisibleItemPosition()) {
                    // 此时recyclerView的第一个可见悬挂栏应该是下一个type 所以需要更新悬挂栏
                    mCurrentPosition = manager.findFirstVisibleItemPosition();
                    updateSuspensionBar();
                    // 恢复位置，因为这时悬挂栏已经更新，所以要去掉偏移量
                    mSuspensionBar.setY(0);
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mSuspensionHeight = mSuspensionBar.getHeight();//不要在onCreate()中获取， 这时布局显示还未完全，获取到的高度为0
            }
        });
    }

    private void updateSuspensionBar() {
        // Skips positions outside the list. findFirstVisibleItemPosition returns
        // RecyclerView.NO_POSITION (-1) when nothing is laid out, and the list may also be shorter
        // than the position.
        if (beans == null || mCurrentPosition < 0 || mCurrentPosition >= beans.size()) {
            return;
        }
        subtitle.setText(beans.get(mCurrentPosition).getName());
    }

    @OnClick({R.id.btnallarticles, R.id.imgclose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgclose:
                this.finish();
                break;
            case R.id.btnallarticles:
                // Builds a category that only this screen creates, named "全部影单" with id "0", and
                // hands it to the article list under the extra key "bean".
                SortTwoBean sortTwoBean = new SortTwoBean();
                sortTwoBean.setName("全部影单");
                sortTwoBean.setId("0");
                Intent intent = new Intent(context, SJArticleListActivity.class);
                intent.putExtra("bean",sortTwoBean);
                startActivity(intent);
                break;
        }
    }

}
