/*
 * Shows HotSearchKey items in a RecyclerView on a search screen and, once the fragment is visible,
 * loads one native express ad into ys_ad_container. Tapping a key writes its movie_name into the
 * EditText and calls getSearch on the SearchActivity. Both are given through setEt_serach, which
 * must run before any tap. loadYuanShengMubanAd is tried from both onCreateView and
 * setUserVisibleHint. It goes ahead only after the first onCreateView has run and while the
 * fragment is visible, and at most once per fragment instance. getVideoPlayPolicy maps an
 * auto-play option to the SDK's play policy.
 */
package cao.hs.pandamovie.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.SearchActivity;
import cao.hs.pandamovie.ad.AdConstants;
import cao.hs.pandamovie.adapters.HotSearchAdapter;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.resp.search.HotSearchKey;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because of the constructor that takes a list.
 */
@SuppressLint("ValidFragment")
public class HotSearchFragent extends BaseFragment {
    @BindView(R.id.recyler)
    RecyclerView recyler;
    private LinearLayoutManager manager;
    /**
     * Null only before the first onCreateView, where it tells the first creation apart from later
     * ones.
     */
    View view;
    /**
     * Replaced by the constructor's list, which is kept as given, not copied, and passed to
     * HotSearchAdapter.
     */
    private List<HotSearchKey> list=new ArrayList<>();
    private Unbinder mUnbinder;
    /**
     * Both are set by setEt_serach; the item click handler uses them with no null check.
     */
    private EditText et_serach;
    private SearchActivity searchActivity;
    /**
     * The system makes the fragment again with this one when it restores the page.
     */
    public HotSearchFragent() {
    }
    @SuppressLint("ValidFragment")
    public HotSearchFragent(List<HotSearchKey> list) {
        this.list=list;
    }
    public void setEt_serach(EditText et_serach, SearchActivity searchActivity) {
        this.et_serach=et_serach;
        this.searchActivity=searchActivity;
    }

    /**
     * Updated on every setUserVisibleHint call.
     */
    public boolean isVisible=false;
    /**
     * Set to true on the first onCreateView only.
     */
    public boolean isInit=false;
    /**
     * Set to true when a load starts, whether or not it succeeds, so no second ad request is made.
     */
    public boolean isLoadOver=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // isInit is set before the call, so a fragment already marked visible loads its ad now;
        // otherwise a later setUserVisibleHint(true) does it.
        if(view==null){
            isInit=true;
            loadYuanShengMubanAd();
        }
        view=inflater.inflate(R.layout.fragment_hotsearch, null);
        mUnbinder = ButterKnife.bind(this, view);

        // The layout manager and adapter are rebuilt for each new view, over the same list.
        manager=new LinearLayoutManager(context);
        recyler.setLayoutManager(manager);
        searchAdapter = new HotSearchAdapter(context,list);
        recyler.setAdapter(searchAdapter);

        searchAdapter.setOnclickLister(new HotSearchAdapter.ItemOnclickLister() {
            @Override
            public void onClickItem(HotSearchKey key) {
                et_serach.setText(key.getMovie_name());
                searchActivity.getSearch(key.getMovie_name());
            }
        });


        // Found directly, not bound, so unbind does not clear this field.
        ys_ad_container = (ViewGroup) view.findViewById(R.id.ys_ad_container);
        return  view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // Only the ad view is released. isLoadOver stays true, so a recreated view does not
        // request another ad.
        if(nativeExpressADView!=null){
            nativeExpressADView.destroy();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.e("onHiddenChanged--","onStart");
    }
    private NativeExpressAD nativeExpressAD;
    private ViewGroup ys_ad_container;
    private NativeExpressADView nativeExpressADView;



//获取原升模板广告
    private void loadYuanShengMubanAd() {
        // Three gates: a view has been created, no load has started, and the fragment is visible.
        // For example, setUserVisibleHint(true) before the first onCreateView returns here because
        // isInit is still false.
        if(!isInit||isLoadOver||!isVisible){
            return;
        }
        // Set before the request, so a later visibility change cannot start a second load.
        isLoadOver=true;
        try {
            // The ad is full width and sizes its own height. context is cast to Activity; if that
            // cast or the SDK setup throws, the catch below logs the message.
            nativeExpressAD = new NativeExpressAD((Activity) context, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), AdConstants.APPID,
                    "5080596591791118", new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {

                    Log.e("NativeExpressAD---", "onADLoaded"+adList.toString());

                    // An earlier ad view is destroyed before it is replaced.
                    if (nativeExpressADView != null) {
                        nativeExpressADView.destroy();
                    }
                    if (ys_ad_container.getVisibility() != View.VISIBLE) {
                        ys_ad_container.setVisibility(View.VISIBLE);
                    }
                    if (ys_ad_container.getChildCount() > 0) {
                        ys_ad_container.removeAllViews();
                    }

                    // Only the first ad is used; loadAD(1) asks for one.
                    nativeExpressADView = adList.get(0);
                    nativeExpressADView.getBoundData().getAdPatternType();
                    ys_ad_container.addView(nativeExpressADView);
                    // render runs after the view is in the container; onRenderSuccess or
                    // onRenderFail reports the result.
                    nativeExpressADView.render();

                }


                @Override
                public void onRenderFail(NativeExpressADView arg0) {
                    Log.e("NativeExpressAD---", "onRenderFail");
                }


                @Override
                public void onRenderSuccess(NativeExpressADView arg0) {
                    Log.e("NativeExpressAD---", "onRenderSuccess");
                }


                @Override
                public void onADClosed(NativeExpressADView arg0) {
                    // Closing the ad empties the container but keeps nativeExpressADView, which
                    // onDestroyView destroys.
                    if (ys_ad_container != null) {
                        if (ys_ad_container.getChildCount() > 0) {
                            ys_ad_container.removeAllViews(); }
                    }
                }


                @Override
                public void onNoAD(AdError error) {
                    Log.e("NativeExpressAD---", error.getErrorMsg());
                }


                @Override
                public void onADExposure(NativeExpressADView arg0) {

                }


                @Override
                public void onADClicked(NativeExpressADView arg0) {

                }


                @Override
                public void onADLeftApplication(NativeExpressADView arg0) {


                }


                @Override
                public void onADOpenOverlay(NativeExpressADView arg0) {
                }


                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            });
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)// 任何网络下都自动播放视频
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());



            // With ALWAYS, getVideoPlayPolicy returns AUTO without checking the network.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS, context)); //获取 GDT SDK 建议的视频播放策略
            nativeExpressAD.loadAD(1);//加载广告
        }catch (Exception e){

            Log.e("NativeExpressAD---", "Exception"+e.getMessage());
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the load attempt so the gate sees the new value; a false hint never loads.
        isVisible=isVisibleToUser;

        loadYuanShengMubanAd();
    }




    private HotSearchAdapter searchAdapter;




    //视频播放策略，index=0：仅在 wifi 下自动播放；index=1：手机在 wifi/移动网络都自动播放；index=2：从不自动播放
    public static int getVideoPlayPolicy(int index, Context context) {
        // Starts as UNKNOWN and stays so for any index not matched below.
        int videoPlayPolicy = VideoOption.VideoPlayPolicy.UNKNOWN;
        if (index == VideoOption.AutoPlayPolicy.ALWAYS) {
            videoPlayPolicy = VideoOption.VideoPlayPolicy.AUTO;
        } else if (index == VideoOption.AutoPlayPolicy.WIFI) {
            // For WIFI, a connected Wi-Fi network gives AUTO; no Wi-Fi info, or Wi-Fi not
            // connected, gives MANUAL.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                videoPlayPolicy = VideoOption.VideoPlayPolicy.AUTO;
            } else {
                videoPlayPolicy = VideoOption.VideoPlayPolicy.MANUAL;
            }
        } else if (index == VideoOption.AutoPlayPolicy.NEVER) {
                videoPlayPolicy = VideoOption.VideoPlayPolicy.MANUAL;
            }
            return videoPlayPolicy;
        }

}
