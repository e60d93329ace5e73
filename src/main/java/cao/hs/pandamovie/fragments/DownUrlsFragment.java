/*
 * Shows the download links of one movie in a four-column grid. onCreateView binds the views,
 * builds an adapter with no data and then requests the link list for the movie id passed to the
 * constructor. The response is delivered on the main thread, stored in the list field and handed
 * to the adapter. The unbinder made in onCreateView is released in onDestroyView.
 */
package cao.hs.pandamovie.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.adapters.DownUrlsAdapter;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.resp.movie.MovieUrlBean;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

@SuppressLint("ValidFragment")
public class DownUrlsFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    private Unbinder mUnbinder;
    private GridLayoutManager manager;
    private DownUrlsAdapter adapter;
    String movie_id;
    private List<MovieUrlBean> list = new ArrayList<>();


    @SuppressLint("ValidFragment")
    public DownUrlsFragment(String movie_id) {
        this.movie_id = movie_id;

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_downurls, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        manager = new GridLayoutManager(context, 4);
        recyler.setLayoutManager(manager);
        // The adapter starts without data; content arrives later through setBeans in getHttpData.
        adapter = new DownUrlsAdapter(context, null, null, inflater);
        recyler.setAdapter(adapter);
        // The request is sent only after the adapter exists, because its callback writes into the
        // adapter.
        getHttpData();
        return view;
    }

    public void getHttpData() {
        // Only delivery is moved to the main thread, so the adapter is updated there. The thread
        // the request runs on is whatever getDownloadUrlList's observable uses.
        RetrofitManager.getInstance().getDownloadUrlList(movie_id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<MovieUrlBean>>() {
                    @Override
                    protected void onNextN(List<MovieUrlBean> movieUrlBeans) {
                        // The field is replaced rather than appended to, so each response sets the
                        // whole grid.
                        list = movieUrlBeans;
                        adapter.setBeans(list);
                    }

                    @Override
                    protected void onErrorN(String msg) {

                    }
                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the click listener after the superclass has handled the
        // view's teardown.
        mUnbinder.unbind();
    }

    @OnClick({R.id.tv_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all:

                break;
        }
    }
}
