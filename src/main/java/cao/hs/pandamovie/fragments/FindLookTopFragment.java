/*
 * Shows a ranked movie list under a row of category tabs. The categories come from an init
 * response: a copy cached through MyUtil is used if present; otherwise the response is fetched,
 * cached as JSON and then used. Either way the tab grid gets one column per category, tapping a
 * tab reloads the list for that category, and the first category is loaded at once. Each list
 * request shows the loading dialog and passes its results to the shared list adapter on the main
 * thread.
 */
package cao.hs.pandamovie.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.adapters.FindLookTopIndicatorAdapter;
import cao.hs.pandamovie.adapters.LookTopMovieAdapter;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.http.resp.site.WatchCategory;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.dialog.LoadingDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindLookTopFragment extends BaseFragment {

    View view;
    @BindView(R.id.indicator)
    RecyclerView indicator;
    GridLayoutManager indicatorLayoutManager;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    private LookTopMovieAdapter lookTopMovieAdapter;
    private LinearLayoutManager looktopLayoutManager;
    private Unbinder mUnbinder;
    /**
     * Given to the adapter only at creation; later results go through setBeans and do not change
     * this field.
     */
    private List<MovieBean> movieBeans = new ArrayList<>();
    private FindLookTopIndicatorAdapter indicatorAdapter;
    /**
     * This starting instance is replaced by the cache read in onCreateView before it is used.
     */
    InitResp initResp = new InitResp();
    public LoadingDialog loadingDialog;
    /**
     * Held so onDestroyView can cancel the init request; it stays null when the cache supplied the
     * data.
     */
    private Subscription initSubscription;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_looktop_layout, null);
        mUnbinder = ButterKnife.bind(this, view);
        // Created before any request, because getHttpData shows it straight away.
        loadingDialog=new LoadingDialog(context);
        looktopLayoutManager = new LinearLayoutManager(context);
        lookTopMovieAdapter = new LookTopMovieAdapter(context, movieBeans);
        recyler.setLayoutManager(looktopLayoutManager);
        recyler.setAdapter(lookTopMovieAdapter);

        initResp=MyUtil.getCachePutInitData();
        // Null means no init response was stored, so the categories must be fetched before the
        // tabs can be built.
        if(initResp==null){
            initSubscription = RetrofitManager.getInstance().getInit().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<InitResp>() {
                @Override
                protected void onNextN(InitResp resp) {
                    initResp=resp;
                    // Stored as JSON so the next view creation takes the cached branch without a
                    // request.
                    MyUtil.setCachePutInitData(new Gson().toJson(initResp));
                    // Requires at least one category: get(0) on an empty list throws, and
                    // GridLayoutManager rejects a span count of 0.
                    getHttpData(initResp.getWatch_categorys().get(0).getCategory_id());
                    // One column per category keeps all the tabs in a single row.
                    indicatorLayoutManager = new GridLayoutManager(context, initResp.getWatch_categorys().size());
                    indicator.setLayoutManager(indicatorLayoutManager);
                    indicatorAdapter = new FindLookTopIndicatorAdapter(context, initResp.getWatch_categorys());
                    indicator.setAdapter(indicatorAdapter);
                    indicatorAdapter.setOnclickItem(new FindLookTopIndicatorAdapter.OnclickItem() {
                        @Override
                        public void onClick(WatchCategory watchCategory) {
                            getHttpData(watchCategory.getCategory_id());
                        }
                    });

                }

                @Override
                protected void onErrorN(String msg) {

                }
            });
        }else{
            // Same setup as the fetched branch, built directly from the cached response.
            indicatorLayoutManager = new GridLayoutManager(context, initResp.getWatch_categorys().size());
            indicator.setLayoutManager(indicatorLayoutManager);
            indicatorAdapter = new FindLookTopIndicatorAdapter(context, initResp.getWatch_categorys());
            indicator.setAdapter(indicatorAdapter);
            indicatorAdapter.setOnclickItem(new FindLookTopIndicatorAdapter.OnclickItem() {
                @Override
                public void onClick(WatchCategory watchCategory) {
                    getHttpData(watchCategory.getCategory_id());
                }
            });
            getHttpData(initResp.getWatch_categorys().get(0).getCategory_id());
        }
        return view;
    }

    /**
     * Each call starts a new request without cancelling an earlier one. After quick tab taps,
     * whichever response arrives last fills the list.
     */
    public void getHttpData(String category_id) {
        // Shown before subscribing; both callbacks cancel it, so it closes on success and on
        // error.
        loadingDialog.show();
        RetrofitManager.getInstance().getWatch_list(category_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<MovieBean>>() {
                    @Override
                    protected void onNextN(List<MovieBean> movieBeans) {
                        loadingDialog.cancel();
                        // Replaces the adapter's data with this category's list.
                        lookTopMovieAdapter.setBeans(movieBeans);
                    }

                    @Override
                    protected void onErrorN(String msg) {
                        loadingDialog.cancel();
                        Log.e("getSearch", msg);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An init request still under way is dropped with the views it would fill; the next view
        // asks again.
        if (initSubscription != null)
            initSubscription.unsubscribe();
        mUnbinder.unbind();
    }
}
