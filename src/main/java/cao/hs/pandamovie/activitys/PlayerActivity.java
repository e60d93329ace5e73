/*
 * Shows a movie's details and plays it in an IjkPlayerView. It fetches the movie, picks a play
 * line and an episode, and resumes from the stored last-watched record when its indices still fit.
 * The stream goes through a local proxy URL unless a cached download URL exists. Around playback
 * it runs a start ad (while its container is visible, playback is held back), a pause ad, banner
 * ads and ads inside the recommendation list. Callbacks that fire in any order share the line and
 * episode indices, the prepared flag, the error count and the current url bean. onDestroy saves
 * the position for the next visit.
 */
package cao.hs.pandamovie.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.ad.AdConstants;
import cao.hs.pandamovie.adapters.PayUrlsAdapter;
import cao.hs.pandamovie.adapters.PlayerAdapter;
import cao.hs.pandamovie.adapters.PlayerLineAdapter;
import cao.hs.pandamovie.adapters.ThinkLikeAdapter;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.base.CheckPermissionsActivity;
import cao.hs.pandamovie.dlna.Config;
import cao.hs.pandamovie.dlna.ui.DLNAActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.FeedbackReq;
import cao.hs.pandamovie.http.req.MovieInfoReq;
import cao.hs.pandamovie.http.req.SendCommentReq;
import cao.hs.pandamovie.http.req.ThinkLikeReq;
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.http.resp.common.CommonBean;
import cao.hs.pandamovie.http.resp.lastLook.LastTime;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.http.resp.movie.MovieUrlBean;
import cao.hs.pandamovie.http.resp.movie.UrlBean;
import cao.hs.pandamovie.http.resp.share.ShareConfigResp;
import cao.hs.pandamovie.proxy.Constants;
import cao.hs.pandamovie.proxy.db.CacheFileInfoDao;
import cao.hs.pandamovie.proxy.utils.MediaPlayerProxy;
import cao.hs.pandamovie.proxy.utils.PreLoadRunner;
import cao.hs.pandamovie.proxy.utils.ProxyFileUtils;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyCountDownTimerUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.ariaDownload.TaskCacheUtils;
import cao.hs.pandamovie.utils.dialog.DownUrlsDialog;
import cao.hs.pandamovie.utils.dialog.FanKuiDialog;
import cao.hs.pandamovie.utils.dialog.ShareDialog;
import cao.hs.pandamovie.utils.share.WXFactory;
import cao.hs.pandamovie.widget.myview.KeyboardHeightProvider;
import cao.hs.pandamovie.widget.myview.QuoteTextView;

import com.dl7.player.media.IjkPlayerView;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Also acts as the keyboard height observer, so the comment input bar can be moved above the soft
 * keyboard. The observer is attached in onResume and detached in onPause.
 */
public class PlayerActivity extends CheckPermissionsActivity implements KeyboardHeightProvider.KeyboardHeightObserver {
    private static final String TAG = "PlayerMedeioAd";
    Context context;
    @BindView(R.id.recyler)
    RecyclerView recyler;//父布局列表
    @BindView(R.id.et_commend)
    EditText etCommend;//发表评论的输入框

    @BindView(R.id.img_close_moreurls)
    ImageView imgCloseMoreurls;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_sendcommend_group)
    LinearLayout ll_sendcommend_group; //发表评论布件布局
    @BindView(R.id.ll_sendcommend)
    LinearLayout llSendcommend; //发表评论确定按钮
    @BindView(R.id.ll_group_moreurls)
    LinearLayout llGroupMoreurls;//更多的播放url布局
    @BindView(R.id.recyler_moreurls)
    RecyclerView recylerMoreurls;//更多线路列表
    @BindView(R.id.playerView)
    RelativeLayout playerView;//播放器容器
    private final String LOG_TAG = PlayerActivity.class.getSimpleName();
    /**
     * Number of ads requested for the recommendation grid in loadLikeAd; each loaded ad is
     * inserted into the list only if its computed position still falls inside it.
     */
    public static final int AD_COUNT = 4;//广告数量
    View headerView;
    PlayerAdapter adapter;//评论列表adapter
    private LinearLayoutManager linearLayoutManager;//评论列表管理器
    private GridLayoutManager likeLayoutManager;//相似推荐列表管理器
    LinearLayoutManager linesManager;//播放线路列表管理器
    private ThinkLikeAdapter likeAdapter;//相似推荐列表adapter
    private RecyclerView recylerlines;//播放线路列表
    private LinearLayout lldesc;//简介布局
    private RecyclerView recyler_like;//相似推荐列表
    private LinearLayout ll_morelike;//跳转至相似推荐列表
    ImageView imgarrow;//简介展开折叠上下箭头
    private IjkPlayerView mPlayerView;
    /**
     * Set true by the prepared callback and reset to false at the start of every initPlayer call.
     * The start-ad timers and the skip button read it to decide whether the already prepared
     * stream must be restarted once the ad is gone.
     */
    private boolean isPlayerPrepared = false;
    /**
     * Last-watched record loaded in onCreate for this movie id; it supplies the line, the episode
     * index and the seek position, and may be null on a first visit.
     */
    private LastTime lastTime;
    private List<MovieBean> likeList = new ArrayList<>();//相似推荐列表
    private float lastPercent = 0;

    private int duation = 0;
    /**
     * Lets the seek to the stored position happen on the first prepared stream only; later
     * switches of episode or line start from the beginning.
     */
    private boolean isFirst = true;
    private PayUrlsAdapter payUrlsAdapter;
    /**
     * Index of the episode inside the current line's m3u8 list; combined with
     * currentPlayerLineIndex it addresses the url bean being played.
     */
    private int currentPlayerIndex = 0;//音源地址播放列表索引
    private RecyclerView recyler_urls;//多个播放地址列表
    private LinearLayout ll_more_urls;//跳转更多线路布局

    private GridLayoutManager moreUrlsLayoutManager; //更多线路布局管理器
    private LinearLayout ll_group_moreurls;//更多线路布局容器
    private RecyclerView recyler_moreurls;//更多线路列表
    private ImageView img_close,img_close_moreurls;//关闭按钮
    private QuoteTextView tv_actor;//演员 简介信息
    private int page = 1;
    MovieBean movie;
    LinearLayoutManager urlsLayoutManager;
    /**
     * Counts consecutive player errors for the current url. It is reset to 0 whenever the user or
     * auto-advance picks another episode or line, so each new source gets its own retries.
     */
    private int palayerErrorNum = 0;//播放器报错次数
    String movie_id = "0";
    DownUrlsDialog downUrlsDialog;
    private TextView tv_title, tv_score;
    private TextView tv_url_update;//播放更新提示
    private ImageView img_share;//分享按钮
    private ImageView img_download;//下载按钮
    private ImageView img_call_error;//错误反馈
    private ImageView img_commend;//跳转评论
    private ImageView img_collect;//收藏按钮
    private ImageView img_urls_more;//更多线路箭头

    private ViewGroup ys_container; //原生模板广告容器
    private ViewGroup bannerContainer; //广告容器
    public MediaPlayerProxy proxy;
    NativeExpressAD nativeExpressAD;
    NativeExpressAD playerNativeExpressAD;
    NativeExpressAD playerStartExpressAD;
    private NativeExpressAD likeNativeExpressAD;
    List<NativeExpressADView> mAdViewList = new ArrayList<>();

    /**
     * Address handed to the player: either a cached download URL from TaskCacheUtils or a local
     * proxy URL built from the play URL.
     */
    String proxyUrl;
    MyCountDownTimerUtil startPlayerTimer;// 视频片头广告倒计时器
    MyCountDownTimerUtil shareTimer;// 视频分享倒计时器
    /**
     * Index into movie.getMovie_urls(), i.e. which play line is selected; restored from lastTime
     * when the movie loads and changed by the line picker in initPop.
     */
    int currentPlayerLineIndex = 0;//当前音源列表索引

    public String title = "";
    public String type = "";

    //设置自定义广告和原生广告播放位置
    public static int ITEMS_PER_AD = 4;   //每隔4个位置插入一个广告
    /**
     * Never assigned in this class, so it keeps the int default 0 and the first recommendation ad
     * goes to the top of the list.
     */
    public static int FIRST_AD_POSITION;  //第一个广告出现的位置


    /**
     * Receives the two ads requested by loadYSad. The first one fills the template container in
     * the header, the second the banner container; when fewer come back, the slots without an ad
     * stay empty.
     */
    private NativeExpressAD.NativeExpressADListener bannerlistener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError error) {
            LogUtil.e("NativeExpressAD---", error.getErrorMsg());
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            // Each view is added to its container before render() is called, so the ad draws
            // inside the header layout.
            if (adList.size() > 0) {
                NativeExpressADView nativeExpressADView = adList.get(0);
                ys_container.addView(nativeExpressADView);
                nativeExpressADView.render();
            }
            if (adList.size() > 1) {
                NativeExpressADView nativeExpressADView = adList.get(1);
                bannerContainer.addView(nativeExpressADView);
                nativeExpressADView.render();
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            LogUtil.e("NativeExpressAD---", "onRenderFail");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            LogUtil.e("NativeExpressAD---", "onRenderSuccess");
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {
        }
    };

    /**
     * Caches the ad shown when playback is paused. A new load first destroys the previously held
     * view, then replaces the list, so at most the latest batch is kept alive.
     */
    private NativeExpressAD.NativeExpressADListener playerYSadExpressAD = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError error) {
            LogUtil.e("playerYSadExpressAD---", error.getErrorMsg());
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            // Only index 0 of the old batch is destroyed, and that is also the only index the
            // pause handler ever displays.
            if (adViewList.size()>0){
                adViewList.get(0).destroy();
            }
            adViewList = adList;
            LogUtil.e("playerYSadExpressAD---", "onADLoaded"+adViewList.toString());
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            LogUtil.e("playerYSadExpressAD---", "onRenderFail");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            LogUtil.e("playerYSadExpressAD---", "onRenderSuccess");
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            LogUtil.e("playerYSadExpressAD---", "onADExposure");
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {
        }
    };
    /**
     * Drives the start ad. Visibility of palyer_startadcontainer_group is the shared gate: while
     * it is VISIBLE the prepared callback stops playback, and when a countdown ends or skip is
     * tapped the group is hidden and a prepared stream is restarted.
     */
    private NativeExpressAD.NativeExpressADListener playerStartExpressAdListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError error) {
            LogUtil.e("playerYSadExpressAD---", error.getErrorMsg());
            // Even with no new ad, the previous start ad view is destroyed so it cannot show again
            // on the next episode.
            if (startAdViewList.size()>0){
                startAdViewList.get(0).destroy();
            }
            // GONE means the user already skipped, or another path hid the container, before this
            // response came back; starting a timer then would hide nothing and restart the player
            // needlessly.
            if (mPlayerView.palyer_startadcontainer_group.getVisibility()==View.GONE){
                return;
            }

            mPlayerView.palyer_startadcontainer_group.setVisibility(View.VISIBLE);
            if (startPlayerTimer != null) {
                startPlayerTimer.cancel();
            }

            // With no ad to show, a one-second countdown (1000 ms total, 1000 ms tick) hides the
            // container almost at once and restarts the prepared stream, so playback is not held
            // back by an empty slot.
            startPlayerTimer = new MyCountDownTimerUtil(1000, 1000, new MyCountDownTimerUtil.MyCountDownTimerLister() {
                @Override
                public void onTick(long millisUntilFinished) {
                    mPlayerView.tv_starttimer_btn.setText("跳过 | " + millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    mPlayerView.tv_starttimer_btn.setText("跳过");
                    mPlayerView.palyer_startadcontainer_group.setVisibility(View.GONE);
                    if (isPlayerPrepared) {
                        initPlayer(movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8().get(currentPlayerIndex), true, false);
                    }
                }
            });
            startPlayerTimer.start();
        }

        // On success the old start ad is destroyed and replaced, the first new view is placed in
        // the player's start container, and a 50-second skip countdown starts.
        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            // Same cleanup as onNoAD, so switching episodes repeatedly does not leave earlier ad
            // views alive.
            if (startAdViewList.size()>0){
                startAdViewList.get(0).destroy();
            }
            startAdViewList = adList;
            //当无广或广告加载返回后选集被切换时，不显示片头广告
            if (mPlayerView.palyer_startadcontainer_group.getVisibility()==View.GONE){
                return;
            }
            //播放片头广告
            if (startAdViewList.size() > 0) {
                // The group is set VISIBLE again, since the check above has just confirmed that it
                // has not been dismissed.
                mPlayerView.palyer_startadcontainer_group.setVisibility(View.VISIBLE);

                NativeExpressADView adView = startAdViewList.get(0);
                if (mPlayerView.palyer_startadcontainer.getChildCount() > 0) {
                    mPlayerView.palyer_startadcontainer.removeAllViews();
                }
                // 把广告View添加到容器
                mPlayerView.palyer_startadcontainer.addView(adView);
                // 渲染广告
                adView.render();
                //启动50s定时器
                if (startPlayerTimer != null) {
                    startPlayerTimer.cancel();
                }

                // 50000 ms total with 1000 ms ticks; the label counts down as whole seconds, e.g.
                // 37500 ms left shows 37 because of integer division. On finish it behaves exactly
                // like pressing skip.
                startPlayerTimer = new MyCountDownTimerUtil(50000, 1000, new MyCountDownTimerUtil.MyCountDownTimerLister() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mPlayerView.tv_starttimer_btn.setText("跳过 | " + millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        mPlayerView.tv_starttimer_btn.setText("跳过");
                        mPlayerView.palyer_startadcontainer_group.setVisibility(View.GONE);
                        if (isPlayerPrepared) {
                            initPlayer(movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8().get(currentPlayerIndex), true, false);
                        }
                    }
                });
                startPlayerTimer.start();
            }
            LogUtil.e("playerYSadExpressAD---", "onADLoaded"+adViewList.toString());
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            LogUtil.e("playerYSadExpressAD---", "onRenderFail");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            LogUtil.e("playerYSadExpressAD---", "onRenderSuccess");
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            LogUtil.e("playerYSadExpressAD---", "onADExposure");
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {
        }
    };
    /**
     * Pause-ad views from the most recent load; read by the pause handler and destroyed in
     * onDestroy.
     */
    List<NativeExpressADView> adViewList = new ArrayList<>();
    /**
     * Start-ad views from the most recent load; destroyed on every reload and in onDestroy.
     */
    List<NativeExpressADView> startAdViewList = new ArrayList<>();

    PlayerLineAdapter playerLineAdapter;

    /**
     * Sets up everything before any data arrives: it binds views, inflates the list header, wires
     * the listeners, starts the movie request and the three ad loads, and measures the input bar.
     * The start-ad container is made visible here, before getHttpData's response can call
     * initPlayer, so the first prepared stream is already gated by the ad.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        context = this;
        getWindow().setStatusBarColor(Color.BLACK);
        movie_id = getIntent().getStringExtra("movie_id");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        LogUtil.e("PlayerActivity---", movie_id + "");
        lastTime = MyUtil.getLastLookTime(movie_id);
        if (lastTime != null)
            LogUtil.e("onDestory---", lastTime.toString() + "");

        linearLayoutManager = new LinearLayoutManager(context);//评论列表管理器
        recyler.setLayoutManager(linearLayoutManager);
        // The header is inflated against the list, so it keeps its full width, and handed to
        // PlayerAdapter. All views inside it are found through headerView before the list is attached.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_player, recyler, false);
        tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        tv_score = (TextView) headerView.findViewById(R.id.tv_score);
        tv_actor = (QuoteTextView) headerView.findViewById(R.id.tv_actor);
        recyler_like = (RecyclerView) headerView.findViewById(R.id.recyler_like);
        ll_morelike = (LinearLayout) headerView.findViewById(R.id.ll_morelike);
        recyler_urls = (RecyclerView) headerView.findViewById(R.id.recyler_urls);
        ll_more_urls = (LinearLayout) headerView.findViewById(R.id.ll_more_urls);
        tv_url_update = (TextView) headerView.findViewById(R.id.tv_url_update);
        img_urls_more = (ImageView) headerView.findViewById(R.id.img_urls_more);
        bannerContainer = (ViewGroup) headerView.findViewById(R.id.bannerContainer);
        ys_container = (ViewGroup) headerView.findViewById(R.id.ys_container);
        recylerlines= (RecyclerView) headerView.findViewById(R.id.recylerlines);
        lldesc= (LinearLayout) headerView.findViewById(R.id.lldesc);
        imgarrow= (ImageView) headerView.findViewById(R.id.imgarrow);
        // The tag mirrors tv_actor's visibility as an Integer, so the click handler below can
        // toggle without reading the view state again; it starts from whatever the layout
        // declares.
        lldesc.setTag(tv_actor.getVisibility());
        // Folds or unfolds the description: after each toggle the tag is rewritten and the arrow
        // icon switches between down and up.
        lldesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int)v.getTag()==View.VISIBLE){
                    tv_actor.setVisibility(View.GONE);
                    lldesc.setTag(tv_actor.getVisibility());
                    imgarrow.setImageResource(R.mipmap.icon_xiabiao);
                }else{
                    tv_actor.setVisibility(View.VISIBLE);
                    lldesc.setTag(tv_actor.getVisibility());
                    imgarrow.setImageResource(R.mipmap.icon_xiabiao_up);
                }
            }
        });
        img_share = (ImageView) headerView.findViewById(R.id.img_share);
        img_download = (ImageView) headerView.findViewById(R.id.img_download);
        // The download dialog is created once, from the first loaded movie, and reused afterwards;
        // taps before the movie arrives are ignored.
        img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movie==null){
                    return;
                }
                if (downUrlsDialog == null) {
                    downUrlsDialog = new DownUrlsDialog(context, playerView, movie.getTitle(), movie.getImg(), movie.getId());
                }
                downUrlsDialog.show();
            }
        });
        img_call_error = (ImageView) headerView.findViewById(R.id.img_error_call);
        img_commend = (ImageView) headerView.findViewById(R.id.img_commend);
        img_collect = (ImageView) headerView.findViewById(R.id.img_collect);
        // Collection is toggled optimistically through the tag that iscollect fills in.
        img_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the current collected state as a Boolean, written by iscollect. A
                // click flips it and sends type 1 when becoming collected and type 2 when
                // removing. The icon changes before the request and is not reverted on error.
                // Until iscollect has written the state, the tag is null and a tap does nothing.
                if (v.getTag() == null) {
                    return;
                }
                boolean isCollect = (boolean) v.getTag();
                v.setTag(!isCollect);
                int type = 1;
                if (!isCollect) {
                    img_collect.setImageResource(R.mipmap.content_ic_collection_yes);
                } else {
                    img_collect.setImageResource(R.mipmap.content_ic_collection);
                    type = 2;
                }
                RetrofitManager.getInstance().add_collect(MyUtil.getImei(), MyUtil.getUser().getId(), movie_id, type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            protected void onNextN(Boolean o) {
                                LogUtil.e("add_collect--", o + "");
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                LogUtil.e("add_collect--", msg + "");
                            }
                        });
            }
        });
        // Jumps the list to adapter position 1; the header view given to PlayerAdapter sits before
        // the comments.
        img_commend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyler.scrollToPosition(1);
            }
        });
        // Opens feedback for urlBean, the url most recently passed to initPlayer; before any
        // playback that field is still null.
        img_call_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FanKuiDialog(context,urlBean).show();
            }
        });
        // Hides sharing when no cached init data exists, or when the jump type is 1 and the init
        // data's channel list contains this build's channel code; in every other case the button
        // stays visible.
        InitResp data = MyUtil.getCachePutInitData();
        if (data!=null){
            if (data.getJump_type()==1){
                if (data.getChannels().contains(MyUtil.getChannelCode())){
                    img_share.setVisibility(View.GONE);
                }
            }
        }else{
            img_share.setVisibility(View.GONE);
        }
        // Fresh share settings for this movie are fetched on every tap, stored through MyUtil, and
        // the dialog is opened only when a non-null response arrives; errors are ignored silently.
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtil.getShareConfigData();
                RetrofitManager.getInstance().getShareConfig(movie_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ShareConfigResp>() {
                            @Override
                            protected void onNextN(ShareConfigResp data) {
                                if (data != null) {
                                    MyUtil.setShareConfigData(data);
                                    new ShareDialog(context).show();
                                }
                            }

                            @Override
                            protected void onErrorN(String msg) {

                            }
                        });
            }
        });
        // Opens the full episode grid over the comment bar. Nothing happens for a missing movie, a
        // missing video type, or the type "电影", which has its more-arrow hidden in initViewData.
        ll_more_urls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movie==null){
                    return;
                }
                if (movie.getVideo_type()==null){
                    return;
                }
                //如果是电影不弹画面
                if (!movie.getVideo_type().equals("电影")){
                    ll_group_moreurls.setVisibility(View.VISIBLE);
                    ll_sendcommend_group.setVisibility(View.GONE);
                }
            }
        });
        img_close=(ImageView)findViewById(R.id.img_close);
        ll_group_moreurls=(LinearLayout)findViewById(R.id.ll_group_moreurls) ;
        img_close_moreurls=(ImageView)findViewById(R.id.img_close_moreurls) ;
        recyler_moreurls=(RecyclerView)findViewById(R.id.recyler_moreurls);
        // Closing the episode grid brings the comment input bar back, undoing what the more-urls
        // click hid.
        img_close_moreurls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_group_moreurls.setVisibility(View.GONE);
                ll_sendcommend_group.setVisibility(View.VISIBLE);
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        //相似推荐跳转
        ll_morelike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_sendcommend_group.setVisibility(View.GONE);
            }
        });

        // The header is passed to PlayerAdapter here; all header views were looked up earlier
        // through headerView, so they are usable before the adapter lays them out.
        adapter = new PlayerAdapter(context, headerView);
        recyler.setAdapter(adapter);
        mPlayerView = (IjkPlayerView) findViewById(R.id.player_view);
        // Casting needs a prepared stream. It copies the current play URL into the static
        // Config.TEST_URL, which DLNAActivity reads after it is started.
        mPlayerView.iv_dlna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlayerPrepared){
                    Config.TEST_URL = urlBean.getPlay_url();
                    Intent intent = new Intent(context, DLNAActivity.class);
                    startActivity(intent);
                }else{
                    MyUtil.showToastCenter(context,"请在视频播放后投屏");
                }
            }
        });

        // Shared static flag on MyApp; initPlayer sets it to false while it rebuilds the proxy and
        // back to true afterwards, and onDestroy clears it.
        MyApp.OnOffThread = true;
        likeLayoutManager = new GridLayoutManager(context, 3);//相似推荐布局管理器
        recyler_like.setLayoutManager(likeLayoutManager);
        likeAdapter = new ThinkLikeAdapter(context);
        recyler_like.setAdapter(likeAdapter);

        // The horizontal episode strip in the header and the four-column grid in the overlay both
        // use payUrlsAdapter, so they show the same episodes, the same selection and the same
        // click handler.
        urlsLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        payUrlsAdapter = new PayUrlsAdapter(context, LayoutInflater.from(context));
        recyler_urls.setLayoutManager(urlsLayoutManager);
        recyler_urls.setAdapter(payUrlsAdapter);
        // A picked episode resets the error count and the reload overlay, then plays with
        // switchVideoPath and requests a fresh start ad (isloadAd true).
        payUrlsAdapter.setOnclickItem(new PayUrlsAdapter.OnclickItem() {
            @Override
            public void onClick(MovieUrlBean movieUrlBean, int position) {
                palayerErrorNum = 0;
                mPlayerView.mFlReload.setVisibility(View.GONE);
                initPlayer(movieUrlBean, true, true);
                currentPlayerIndex = position;
            }
        });

        // Four columns for the full episode overlay, opened from ll_more_urls.
        moreUrlsLayoutManager = new GridLayoutManager(context, 4);//更多播放列表管理器
        recyler_moreurls.setLayoutManager(moreUrlsLayoutManager);
        recyler_moreurls.setAdapter(payUrlsAdapter);

        // Starts the movie request; playback, the line picker, the collect state and the first
        // comment page all follow from its callback.
        getHttpData();
        // Only load-more paging is used: each pull increments page before requesting, and
        // getCommonBeans rolls it back on failure.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page += 1;
                getCommonBeans(movie_id);
            }
        });

        //视频准备完成时回调
        mPlayerView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                LogUtil.e("PlayerActivity isPlaying ", mp.isPlaying());
                LogUtil.e("PlayerActivity getVisibility  ", mPlayerView.palyer_startadcontainer_group.getVisibility()==View.VISIBLE);
                // Marked prepared before the gate check, so a stream stopped behind the start ad
                // still counts as prepared, and the ad's finish or skip path restarts it.
                isPlayerPrepared = true;
                //视频加载完毕时是否广告还存在
                if (mPlayerView.palyer_startadcontainer_group.getVisibility()==View.VISIBLE){
                    // A visible start ad means the ad is still running; playback is stopped here
                    // and restarted later through initPlayer once the container is hidden.
                    mPlayerView.stop();
                    return;
                }
                //如果第一次播放并且有历史记录，匹配上次播放位置
                if (isFirst && lastTime != null) {
                    // Cleared before seeking, so the stored position is applied once even if the
                    // stream is prepared again later.
                    isFirst = false;
                    mPlayerView.seekTo(lastTime.getLookTime());
                }
                //恢复线程开关
                if (!MyApp.OnOffThread) {
                    // Re-enables the shared MyApp flag if something turned it off between
                    // initPlayer and preparation.
                    MyApp.OnOffThread = true;
                }
                LogUtil.e("PlayerActivity-----", "onPrepared"+(mPlayerView.palyer_startadcontainer_group.getVisibility()==View.VISIBLE));
            }
        });

        //设置视频播放完成监听器
        mPlayerView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                //联播，当前的集数没达到总集数就继续播放
                if (currentPlayerIndex < movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8().size() - 1) {
                    // Auto-advance: with 10 episodes, indices 0 to 8 move on to the next one; at
                    // index 9 the condition 9 < 9 fails and playback simply ends.
                    currentPlayerIndex += 1;
                    palayerErrorNum = 0;
                    mPlayerView.mFlReload.setVisibility(View.GONE);
                    initPlayer(movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8().get(currentPlayerIndex), true, true);
                    payUrlsAdapter.setSelectIndex(currentPlayerIndex);
                }

            }
        });

        // Retries the same url on each error until six retries have been made, then reports the
        // url and shows the player's error state.
        mPlayerView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // The count is checked before it is incremented, so errors number 0 to 5 retry
                // (six retries) and the seventh error reports and gives up.
                if (palayerErrorNum < 6) {
                    LogUtil.e("PlayerActivity----error", "播放器错误 palayerErrorNum  ： " + palayerErrorNum);
                    initPlayer(urlBean, true, false);
                } else {
                    autoUploadError(urlBean);
                    mPlayerView.playerError();
                }
                palayerErrorNum += 1;
                LogUtil.e("PlayerActivity----error", "播放器错误 信息  ： " + what);
                // Returning false leaves the error unconsumed, so the player's own error handling
                // still runs after this listener.
                return false;
            }
        });
        // Only pause does anything: it shows the first cached pause ad. Resuming is left to the
        // ad's close button.
        mPlayerView.setPauseLister(new IjkPlayerView.PauseLister() {
            @Override
            public void start() {
            }

            @Override
            public void pause() {
                //播放暂停时展示插屏广告
                if (adViewList.size() > 0) {
                    // The container is emptied before adding, because a view that already has a
                    // parent cannot be added to another container.
                    mPlayerView.palyer_adcontainer_group.setVisibility(View.VISIBLE);

                    NativeExpressADView adView = adViewList.get(0);
                    if (mPlayerView.palyer_adcontainer.getChildCount() > 0) {
                        mPlayerView.palyer_adcontainer.removeAllViews();
                    }
                    // 把广告View添加到容器
                    mPlayerView.palyer_adcontainer.addView(adView);
                    // 渲染广告
                    adView.render();
                }
            }
        });
        // Closing the pause ad hides it, requests a fresh pause ad for the next pause, and resumes
        // playback.
        mPlayerView.player_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPlayerView.palyer_adcontainer_group.setVisibility(View.GONE);
                playerYSad();
                mPlayerView.start();
            }
        });
        //视频片头广告跳过按钮
        mPlayerView.tv_starttimer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping cancels the countdown first, so its onFinish cannot restart the player
                // a second time.
                if (startPlayerTimer != null) {
                    startPlayerTimer.cancel();
                }
                mPlayerView.palyer_startadcontainer_group.setVisibility(View.GONE);
                // The bounds checks protect against a movie that has not loaded yet or a line
                // without episodes; if the stream is not prepared yet, hiding the container is
                // enough, because onPrepared will no longer stop it.
                if (movie != null && movie.getMovie_urls().size() > currentPlayerLineIndex && movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8().size() > 0 &&
                        isPlayerPrepared) {
                    initPlayer(movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8().get(currentPlayerIndex), true, false);
                }
            }
        });
        // Made visible before the start ad is requested, so the ad callbacks and the first
        // prepared event treat the ad as pending.
        mPlayerView.palyer_startadcontainer_group.setVisibility(View.VISIBLE);
        // Requests the start ad, the header/banner pair and the pause ad; each load reports
        // through its own listener field.
        playerYSad2();
        loadYSad();
        playerYSad();


        //分享按钮回获回调
        mPlayerView.setShareOnclickLister(new IjkPlayerView.ShareOnclickLister() {
            @Override
            public void shareClick(String platform) {
                // Each share platform key reported by the player is routed to the matching
                // WXFactory method; unknown keys fall through and do nothing.
                switch (platform) {
                    case "qq":
                        WXFactory.getInstance(context).qqShare();
                        break;
                    case "qzone":
                        WXFactory.getInstance(context).qZoneShare();
                        break;
                    case "wechat":
                        WXFactory.getInstance(context).shareWechat("1");
                        break;
                    case "wechat_quan":
                        WXFactory.getInstance(context).shareWechatQuan("1");
                        break;
                }
            }
        });

        // The provider is created here but reports only while an observer is attached in onResume.
        keyboardHeightProvider = new KeyboardHeightProvider((Activity) context);
        // post defers until after layout, when getY and getHeight hold real values; they become
        // the resting position that onKeyboardHeightChanged offsets from. The provider starts only
        // after that.
        ll_sendcommend_group.post(new Runnable() {
            @Override
            public void run() {
                initialY = ll_sendcommend_group.getY();
                initialheightOfEditText = etCommend.getHeight();
                keyboardHeightProvider.start();
            }
        });
    }

    /**
     * Asks the server whether this device and user have collected the movie and stores the answer
     * as a Boolean tag on img_collect; the collect button ignores taps until this tag exists.
     */
    public void iscollect() {
        //根据设备号、用户Id、电影Id查询是否已收藏；正确回参true   错误回参false；
        RetrofitManager.getInstance().is_collect(MyUtil.getImei(), MyUtil.getUser().getId(), movie_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    protected void onNextN(Boolean collected) {
                        LogUtil.e("is_collect--", collected + "");
                        // The tag and the icon are set together, so the next tap flips from the
                        // state the server reported.
                        if (collected) {
                            //已收藏
                            img_collect.setTag(true);
                            img_collect.setImageResource(R.mipmap.content_ic_collection_yes);
                        } else {
                            img_collect.setTag(false);
                            img_collect.setImageResource(R.mipmap.content_ic_collection);
                        }
                    }

                    @Override
                    protected void onErrorN(String msg) {
                        // On failure the button counts as not collected, so a tap tries to add,
                        // and the icon is left as it is.
                        img_collect.setTag(false);
                        LogUtil.e("is_collect--", msg + "");
                    }
                });
    }

    /**
     * The url bean most recently passed to initPlayer; the error retry, the feedback dialog and
     * casting all act on it.
     */
    MovieUrlBean urlBean;

    /**
     * Reports a url after the player has given up on it: the feedback request carries fixed text,
     * the device id, and the movie and url ids taken from the bean. The result is only logged.
     */
    public void autoUploadError(MovieUrlBean urlBean) {
        //自动上传失效
        FeedbackReq feedbackReq = new FeedbackReq();
        feedbackReq.setContent("接口是否已经失效");
        feedbackReq.setUdid(MyUtil.getImei());
        feedbackReq.setMovie_id(urlBean.getMovie_id());
        feedbackReq.setUrl_id(urlBean.getId());
        LogUtil.e("feedback-----", feedbackReq.toString());
        RetrofitManager.getInstance().feedback(feedbackReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    protected void onNextN(Boolean t) {
                        LogUtil.e("feedback-----", t);

                    }

                    @Override
                    protected void onErrorN(String msg) {
                        LogUtil.e("feedback-----", msg);
                    }
                });
    }

    /**
     * Fills the header title and the four-line info block (type and sort, director, cast,
     * description) from the loaded movie; the more-urls arrow is hidden for the type "电影".
     */
    public void initViewData() {
        tv_title.setText(movie.getTitle());
        tv_actor.setText("分类: " + movie.getVideo_type()+" \u30fb "+movie.getSort()
                + "\n导演: " + movie.getActor()
                + "\n演员: " + movie.getRoles()
                + "\n简介：" + movie.getDesc());
        if (movie.getVideo_type().equals("电影")){
            img_urls_more.setVisibility(View.GONE);
        }else{
            img_urls_more.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts playback of one url bean. isswitch chooses switchVideoPath over setVideoPath on an
     * existing stream, and isloadAd reopens the start-ad gate and requests a new start ad. Callers
     * must set movie first, because the cache lookup and the share check read it.
     */
    public void initPlayer(MovieUrlBean urlBean, boolean isswitch, boolean isloadAd) {
        // checkpermiss is inherited from CheckPermissionsActivity; the explicit checks below
        // decide whether to continue.
        checkpermiss();
        //进行权限判断
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_MULTICAST_STATE) == PackageManager.PERMISSION_GRANTED) {
        } else {
            // If any of the six permissions is missing, the call returns with nothing changed, not
            // even the prepared flag or urlBean.
            return;
        }
        LogUtil.e("PlayerActivity---", urlBean.toString() + " isswitch : " + isswitch + " isloadAd : " + isloadAd);
        // Cleared before the new stream loads, so the ad timers do not restart a stream that is
        // still being prepared.
        isPlayerPrepared = false;
        // Showing the container before the request means onPrepared holds the new episode until
        // the ad finishes, is skipped, or reports no ad.
        if (isloadAd) {
            mPlayerView.palyer_startadcontainer_group.setVisibility(View.VISIBLE);
            playerYSad2();
        }
        // Any preload running for the previous url is cancelled before the source changes.
        PreLoadRunner.cancelCall();
        // A non-null result is a cached URL and is played directly, skipping the proxy setup
        // below.
        proxyUrl = TaskCacheUtils.getCacheUrl(movie,urlBean);
        this.urlBean = urlBean;

        // The shared flag is off while the proxy singleton is rebuilt and is switched back on
        // before the player starts.
        MyApp.OnOffThread = false;
        // Without a cache, the proxy singleton's m3u8 and ts lists are emptied and it is
        // restarted, so segments from the previous url are not served for the new one.
        if (proxyUrl == null) {
            //重新播放关闭缓存线程
            proxy = MediaPlayerProxy.getInstance();
            proxy.m3u8Beans.clear();
            proxy.tsList.clear();
            proxy.init();
            proxy.start();
            startProxy();
            // Each play URL gets its own download directory named by the MD5 of the URL, so
            // different episodes do not share cached segments.
            Constants.DOWNLOAD_PATH = Constants.SD_PATH + ProxyFileUtils.stringToMD5(urlBean.getPlay_url()) + "/";
            // The player is given the proxy's local address for the play URL, not the remote URL
            // itself.
            proxyUrl = proxy.getProxyURL(urlBean.getPlay_url());
        }
        MyApp.OnOffThread = true;
        // setVideoPath is used for the first load from getHttpData; every later change of episode,
        // line or retry passes isswitch true and uses switchVideoPath.
        if (!isswitch) {
            mPlayerView
                    .init()
                    .setTitle(urlBean.getAlias())
                    .enableOrientation()
                    .setVideoPath(proxyUrl)
                    .start();
        } else {
            mPlayerView
                    .init()
                    .setTitle(urlBean.getAlias())
                    .enableOrientation()
                    .switchVideoPath(proxyUrl)
                    .start();
        }
        CacheFileInfoDao.getInstance();
        LogUtil.e("mysql----", CacheFileInfoDao.getCount() + "条");


        // For shareable movies a five-minute timer (300 * 1000 ms) is restarted on every
        // initPlayer call, so it measures time since the latest source change; when it fires, the
        // share overlay is shown and start() is called.
        if (movie.getIs_share() == 1) {
            if (shareTimer != null) {
                shareTimer.cancel();
            }
            shareTimer = new MyCountDownTimerUtil(300 * 1000, 1000, new MyCountDownTimerUtil.MyCountDownTimerLister() {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    mPlayerView.player_share_group.setVisibility(View.VISIBLE);
                    mPlayerView.start();
                }
            });
            shareTimer.start();
        }

    }

    /**
     * Loads the movie by id, title and type, then chooses what to play, fills the episode strip,
     * and starts the recommendation, line-picker, collect and comment requests. The collect state
     * and the first comment page are requested on error as well.
     */
    public void getHttpData() {
        //请求参数movie_id  正确回参：电影详情；
        MovieInfoReq req = new MovieInfoReq();
        req.setMovie_id(movie_id);
        req.setTitle(title);
        req.setVideo_type(type);
        RetrofitManager.getInstance().getMovieInfo(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MovieBean>() {
                    @Override
                    protected void onNextN(MovieBean movie) {
                        LogUtil.e("getUrlList", movie.toString() + "");
                        //获取最后观看到的url播放器索引
                        currentPlayerLineIndex = 0;
                        // currentPlayerLineIndex was reset to 0 above, so a missing or mismatched
                        // lastTime falls back to the first line.
                        if (movie != null) {
                            PlayerActivity.this.movie = movie;
                            initViewData();
                            // The stored line index is used even when the movie id check below
                            // fails; only the episode index depends on that check.
                            if (lastTime != null) {
                                currentPlayerLineIndex = lastTime.getPlayLine();
                            }
                            LogUtil.e("lastTime----0", currentPlayerLineIndex + "----");
                            //播放上次播放的地址
                            if (lastTime != null &&
                                    lastTime.getMovie_id().equals(PlayerActivity.this.movie.getId()) &&
                                    PlayerActivity.this.movie.getMovie_urls().size() > currentPlayerLineIndex &&
                                    PlayerActivity.this.movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8().size() > lastTime.getPlayUrlIndex()) {
                                // Resume case: the stored record belongs to this movie and both
                                // its line index and its episode index fit the fresh data, so that
                                // episode is played and the prepared callback will seek to the
                                // stored time.
                                LogUtil.e("lastTime----1", lastTime.toString() + "");
                                initPlayer(PlayerActivity.this.movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8().get(lastTime.getPlayUrlIndex()), false, false);
                                currentPlayerIndex = lastTime.getPlayUrlIndex();
                            } else {
                                // Otherwise the first episode of the chosen line is played; if the
                                // line index is out of range, nothing is played.
                                if (PlayerActivity.this.movie.getMovie_urls().size() > currentPlayerLineIndex) {
                                    initPlayer(PlayerActivity.this.movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8().get(0), false, false);
                                    currentPlayerIndex = 0;
                                }
                            }
                            LogUtil.e("xxxxxuuuiiiiiiii","6666666666");
                            // The update hint is shown only for series; for the type "电影" it is
                            // cleared.
                            if (!PlayerActivity.this.movie.getVideo_type().equals("电影")){
                                tv_url_update.setText(PlayerActivity.this.movie.getPlay_tips());
                            }else{
                                tv_url_update.setText("");
                            }
                            LogUtil.e("xxxxxuuuiiiiiiii","77777777");
                            // The selection is set before the beans, so the strip highlights the
                            // resumed episode as soon as it is filled.
                            payUrlsAdapter.setSelectIndex(currentPlayerIndex);
                            if (PlayerActivity.this.movie.getMovie_urls().size() > currentPlayerLineIndex) {
                                payUrlsAdapter.setBeans(PlayerActivity.this.movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8());
                            }
                            LogUtil.e("xxxxxuuuiiiiiiii","888888888");
                            getThinkLike(movie); //获取相似推荐
                        }
                        // The line picker is built with movie.getMovie_urls() after initViewData
                        // and the play choice, and with the line index already restored.
                        initPop();
                        iscollect();
                        // page 设置为 1 在获取评论列表
                        page = 1;
                        getCommonBeans(movie_id);
                    }

                    @Override
                    protected void onErrorN(String msg) {
                        LogUtil.e("getUrlList", msg);
                        iscollect();
                        page = 1;
                        getCommonBeans(movie_id);
                    }
                });
    }

    /**
     * Requests recommendations from the movie's actor, id, roles and sort. The list is shown at
     * once, and loadLikeAd later inserts ad views into the same list object and sets it again.
     */
    public void getThinkLike(MovieBean movie) {
        ThinkLikeReq req = new ThinkLikeReq();
        req.setActor(movie.getActor());
        req.setMovie_id(movie.getId());
        req.setRoles(movie.getRoles());
        req.setSort(movie.getSort());
        RetrofitManager.getInstance().getLikeList(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<MovieBean>>() {
                    @Override
                    protected void onNextN(List<MovieBean> list) {
                        // The same list object goes to loadLikeAd and to the adapter, so ads
                        // inserted later change the list the adapter already holds.
                        likeList = list;
                        LogUtil.e("getLikeList---", list.toString());
                        loadLikeAd(likeList);
                        likeAdapter.setList(likeList);
                    }

                    @Override
                    protected void onErrorN(String msg) {
                        LogUtil.e("getSearch", msg);
                    }
                });
    }

    /**
     * Fetches the comment page held in the field page. Page 1 replaces the adapter's list, higher
     * pages append, and a failed load rolls page back by one so the next pull asks for it again.
     */
    public void getCommonBeans(String movie_id) {
        RetrofitManager.getInstance().commentList(movie_id, MyUtil.getUser().getId(), page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<CommonBean>>() {
                    @Override
                    protected void onNextN(List<CommonBean> list) {
                        LogUtil.e("commentList---", list.toString());
                        if (list.size() >= 0) {
                            // page is reset to 1 by getHttpData and by a sent comment, so those
                            // reloads replace the list and do not append duplicates.
                            if (page == 1) {
                                adapter.setList(list);
                                adapter.getList().size();
                            } else {
                                adapter.addList(list);
                            }
                        } else {
                            if (page > 1) {
                                page -= 1;
                            }
                        }
                        // Ends the load-more animation whatever the list size, so the footer does
                        // not stay spinning.
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onErrorN(String msg) {
                        LogUtil.e("getSearch", msg);
                        refreshLayout.finishLoadMore();
                        // Example: the load-more handler raised page from 2 to 3 and the request
                        // failed, so page returns to 2 and the next pull asks for page 3 again.
                        if (page > 1) {
                            page -= 1;
                        }
                    }
                });
    }

    /**
     * Sets the shared flag and starts the proxy singleton; called from initPlayer after the proxy
     * lists have been cleared.
     */
    private void startProxy() {
        MyApp.OnOffThread = true;
        proxy = MediaPlayerProxy.getInstance();
        proxy.init();
        proxy.start();
    }

    /**
     * The keyboard observer is attached only while the screen is resumed, paired with detaching it
     * in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.setKeyboardHeightObserver(this);
        }
    }

    /**
     * Detaching the observer means keyboard changes while paused are not applied to the input bar.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.setKeyboardHeightObserver(null);
        }
    }

    /**
     * Volume keys go to the player first; other keys, or keys it does not handle, fall through to
     * the default.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The player may consume back itself; only if it does not does the activity finish.
     */
    @Override
    public void onBackPressed() {
        if (mPlayerView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Stops the countdowns, saves the last-watched record, and releases the player, the ad views
     * and the keyboard provider.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bv != null) {
            bv.destroy();
        }
        MyApp.OnOffThread = false;
        // The start-ad and share countdowns end with this screen, so they drive no player after it.
        if (startPlayerTimer != null) {
            startPlayerTimer.cancel();
        }
        if (shareTimer != null) {
            shareTimer.cancel();
        }
        // A record is written only if playback got past position 0, so merely opening the screen
        // does not overwrite an earlier record.
        if (mPlayerView.getCurPosition() > 0) {
            LastTime time = new LastTime();
            time.setLookTime(mPlayerView.getCurPosition());
            time.setMovie_id(movie.getId());
            time.setDuation(mPlayerView.mVideoView.getDuration());
            time.setPlayLine(currentPlayerLineIndex);
            time.setPlayUrlIndex(currentPlayerIndex);
            // The url list is set to null on the movie before it is saved, so the stored record
            // keeps the indices, the time and the movie without its play urls; the in-memory movie
            // is also changed by this.
            movie.setMovie_urls(null);
            time.setMovie(movie);
            MyUtil.setLastLookTime(time);
        }
        // The player is released after its position and duration have been read for the record
        // above.
        mPlayerView.onDestroy();
        // Every held start and pause ad view is destroyed, not just index 0, since the SDK views
        // outlive the activity unless they are released.
        if (startAdViewList != null && startAdViewList.size() > 0) {
            for (int i = 0; i < startAdViewList.size(); i++) {
                if (startAdViewList.get(i) != null) {
                    startAdViewList.get(i).destroy();
                }
            }
        }
        if (adViewList != null && adViewList.size() > 0) {
            for (int i = 0; i < adViewList.size(); i++) {
                if (adViewList.get(i) != null) {
                    adViewList.get(i).destroy();
                }
            }
        }
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
        }
    }

    /**
     * Sends the trimmed input as a comment for the loaded movie; nothing happens before the movie
     * arrives.
     */
    @OnClick({R.id.ll_sendcommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sendcommend:
                if (movie==null){
                    return;
                }
                // The request carries the content, the device id and the movie id; the user id is
                // not part of it.
                SendCommentReq req = new SendCommentReq();
                //请求参数udid  movie_id  content 正确回参：true；
                req.setContent(etCommend.getText().toString().trim());
                req.setUdid(MyUtil.getImei());
                req.setMovie_id(movie.getId());
                RetrofitManager.getInstance().sendComment(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            protected void onNextN(Boolean o) {
                                // After success the first page is reloaded, the input is cleared,
                                // the keyboard is hidden and the list scrolls to the comments; on
                                // failure the text stays for another try.
                                page = 1;
                                getCommonBeans(movie_id);
                                MyUtil.showToastCenter(context, "发表成功");
                                etCommend.setText("");
                                MyUtil.hideKeyboard(etCommend);
                                recyler.scrollToPosition(1);
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                MyUtil.showToastCenter(context, "发表失败");
                            }
                        });
                break;
        }

    }

    /**
     * Forwarded so the player can adjust its layout to the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerView.configurationChanged(newConfig);
    }

    //   ------------广告显示--------
    //           模块名称:  Banner广告
    UnifiedBannerView bv;
    /**
     * Created in onCreate, started once the input bar has been measured, and closed in onDestroy.
     */
    private KeyboardHeightProvider keyboardHeightProvider;

    //   ------------广告显示--------

    /**
     * 原生模板广告，渲染方式
     */
    private void loadYSad() {
        // Any exception during ad setup is logged and swallowed, so a failed ad load never stops
        // the screen from opening.
        try {

            // Full width with automatic height; the responses go to bannerlistener.
            nativeExpressAD = new NativeExpressAD(((Activity) context), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), AdConstants.APPID, "YOUR_NATIVE_POS_ID", bannerlistener);
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());

            nativeExpressAD.setVideoPlayPolicy(MyApp.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS, context));
            // Two ads are requested because bannerlistener fills two containers.
            nativeExpressAD.loadAD(2); //拉取广告，成功之后会回调onADLoaded
        } catch (Exception e) {
            LogUtil.e("NativeExpressAD---", "Exception" + e.getMessage());
        }
    }

    /**
     * 播放暂停原生广告
     */
    private void playerYSad() {
        // Called from onCreate and again each time the pause ad is closed, so a fresh pause ad is
        // ready for the next pause.
        try {
            // The responses go to playerYSadExpressAD, which keeps them until playback pauses.
            playerNativeExpressAD = new NativeExpressAD(((Activity) context), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), AdConstants.APPID, "YOUR_PLAYER_PAUSE_POS_ID", playerYSadExpressAD);
            playerNativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());

            playerNativeExpressAD.setVideoPlayPolicy(MyApp.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS, context));
            // One ad is requested, since pause shows only the first view.
            playerNativeExpressAD.loadAD(1); //拉取广告，成功之后会回调onADLoaded
        } catch (Exception e) {
            LogUtil.e("playerYSadExpressAD---", "Exception" + e.getMessage());
        }
    }

    /**
     * 播放片头原生广告
     * 这里进行捕捉异常，网络加载异常会产生空指针
     */
    private void playerYSad2() {
        // Called from onCreate and from initPlayer whenever isloadAd is true; the results go to
        // playerStartExpressAdListener.
        try {
            // Unlike the other slots, this start ad autoplays with sound.
            playerStartExpressAD = new NativeExpressAD(((Activity) context), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), AdConstants.APPID, "YOUR_PLAYER_START_POS_ID", playerStartExpressAdListener);

            playerStartExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(false) // 自动播放时不静音
                    .build());

            playerStartExpressAD.setVideoPlayPolicy(MyApp.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS, context));
            // Two are requested, but the listener shows only index 0 and keeps the whole batch for
            // destruction.
            playerStartExpressAD.loadAD(2); //拉取广告，成功之后会回调onADLoaded
        } catch (Exception e) {
            LogUtil.e("playerYSadExpressAD---", "Exception" + e.getMessage());
        }
    }


    /**
     * Builds the video option used by getVideoPlayPolicy: autoplay always, muted, with cover
     * image, progress bar and detail page, and the user control panel disabled.
     */
    @Nullable
    public static VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .setNeedCoverImage(true) // 需要显示封面图片
                .setNeedProgressBar(true) // 视频广告播放过程中显示自渲染进度条
                .setEnableDetailPage(true) // 是否支持视频广告的落地页
                .setEnableUserControl(false); // 是否启用原生视频广告的控制面板
        return builder.build();
    }

    /**
     * Maps the autoplay policy in getVideoOption to a play policy code, using either the network
     * state or the local hour.
     */
    public static int getVideoPlayPolicy(Context c) {
        VideoOption videoOption = getVideoOption();
        if (videoOption == null) {
            return 1;
        } else {
            int autoPlayPolicy = videoOption.getAutoPlayPolicy();
            // Autoplay policy 1 maps directly to code 1.
            if (autoPlayPolicy == 1) {
                return 1;
            } else if (autoPlayPolicy == 0) {
                // 仅在WIFI连接时自动播放
                ConnectivityManager manager = (ConnectivityManager) c
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Policy 0 depends on Wi-Fi: connected Wi-Fi gives 1, no Wi-Fi info or no
                // connection gives 2.
                return info != null && info.isConnected() ? 1 : 2;
            } else if (autoPlayPolicy == 2) {
                // 22点前手动播放，之后自动播放
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Policy 2 depends on the local hour: at 21:30 the hour is 21, so it returns 2;
                // from 22:00 to 23:59 it returns 1.
                return hour < 22 ? 2 : 1;
            } else {
                // Any other policy value maps to 0.
                return 0;
            }
        }
    }



    /**
     * Passes share results back to the share SDK when WXFactory has a client instance; a cancelled
     * share closes the share overlay and resumes playback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("PlayerActivity------", "onActivityResult" + requestCode + "resultCode " + resultCode + "data");
        if (WXFactory.getInstance(context).mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    LogUtil.e("PlayerActivity------", "onComplete");
                }

                @Override
                public void onError(UiError uiError) {
                    LogUtil.e("PlayerActivity------", "onError");
                }

                @Override
                public void onCancel() {
                    LogUtil.e("PlayerActivity------", "onCancel");
                    // Only an overlay that is showing is closed, so a cancel from another flow
                    // does not call start() needlessly.
                    if (mPlayerView.player_share_group.getVisibility() == View.VISIBLE) {
                        mPlayerView.player_share_group.setVisibility(View.GONE);
                        mPlayerView.start();
                    }
                }
            });
        }
    }

    /**
     * 初始化播放线路弹窗
     */
    public void initPop(){
        // Called from getHttpData's callback, so it needs the loaded movie; it builds a fresh
        // manager and adapter each time and marks the restored line.
        linesManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);//播放线路列表管理器
        recylerlines.setLayoutManager(linesManager);
        playerLineAdapter = new PlayerLineAdapter(context);
        recylerlines.setAdapter(playerLineAdapter);
        playerLineAdapter.setSelectIndex(currentPlayerLineIndex);
        playerLineAdapter.setBeans(movie.getMovie_urls());
        // Switching lines keeps the episode number when the new line has enough entries and
        // otherwise falls back to the first episode; both paths reset the error count and request
        // a start ad.
        playerLineAdapter.setOnclickItem(new PlayerLineAdapter.OnclickItem() {
            @Override
            public void onClick(UrlBean urlBean, int position) {
                palayerErrorNum = 0;
                mPlayerView.mFlReload.setVisibility(View.GONE);
                // The line index changes before the episode list is looked up, so all reads below
                // use the new line.
                currentPlayerLineIndex = position;
                payUrlsAdapter.setSelectIndex(currentPlayerIndex);
                payUrlsAdapter.setBeans(movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8());
                // Example: on index 6 (episode 7), a line with 5 entries fails 5 > 6, so the else
                // branch resets to index 0; a line with 10 entries keeps index 6.
                if (movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8().size()> currentPlayerIndex){
                    initPlayer(movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8().get(currentPlayerIndex), true, true);
                }else{
                //切换播放源 切换成默认值 0
                currentPlayerIndex=0;
                // The strip is filled again after the index reset, so its selection matches the
                // episode that is about to play.
                payUrlsAdapter.setSelectIndex(currentPlayerIndex);
                payUrlsAdapter.setBeans(movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8());
                initPlayer(movie.getMovie_urls().get(currentPlayerLineIndex).getM3u8().get(currentPlayerIndex), true, true);
                }

            }
        });
    }

    /**
     * Resting Y of the input bar and the input's height, measured once after the first layout in
     * onCreate; every keyboard update is applied relative to them.
     */
    private float initialY = 0;
    private int initialheightOfEditText = 0;
    /**
     * Remembers that the provider once reported a negative height, and its size, which changes how
     * later positive heights are offset.
     */
    private boolean wasNegative = false;
    private int negativePixelHeight = 0;

    /**
     * 监听键盘高度的变化监听器
     */

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight, int orientation) {
        // Starts from the resting Y each time, so the offsets below never add up across calls.
        float newY = initialY;
        // The sign is kept apart from the size: a negative report is stored as a magnitude in
        // negativePixelHeight.
        int height = Math.abs(keyboardHeight);
        // wasNegative is never cleared, so a single negative report changes how every later report
        // is handled.
        if (keyboardHeight < 0) { //keyboard height is negative
            wasNegative = true;
            negativePixelHeight = height;
        }
        // With the keyboard closed, only a change in the input's height moves the bar: an input
        // that grew from 100 to 150 px gives newY = initialY - 50, so the taller box stays on
        // screen.
        if (height == 0) { //if height == 0 => means the keyboard is closed
            //输入框高度变化时修正位置
            if (etCommend.getHeight() != initialheightOfEditText) {
                newY += initialheightOfEditText - etCommend.getHeight();
            }
        } else {
            // Example: a stored negative size of 120 and a new report of 800 give newY = initialY
            // - 920.
            if (wasNegative && height != negativePixelHeight) {
                newY = initialY - (height + negativePixelHeight);
            } else if (wasNegative) {
                // A report equal to the stored negative size leaves the bar at its resting Y.
                newY = initialY;
            } else {
                // Normal case: the bar is raised by the keyboard height, e.g. 800 px gives
                // initialY - 800.
                newY = initialY - height;
            }
            //输入框高度变化时修正位置
            if (etCommend.getHeight() != initialheightOfEditText) {
                newY -= etCommend.getHeight() - initialheightOfEditText;
            }
        }
        // setY moves the bar without changing its layout params; requestLayout then asks for a new
        // layout pass.
        ll_sendcommend_group.setY(newY);
        ll_sendcommend_group.requestLayout();
    }

    /**
     *   相似推荐广告
     */
    private void loadLikeAd(final List list) {
        // Nothing is requested for an empty or missing recommendation list.
        if (list==null || list.size()==0){
            return;
        }
        try{
            // The listener is anonymous, so the list captured here is the one that receives the
            // ads whenever they arrive.
            likeNativeExpressAD = new NativeExpressAD((Activity) context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                    AdConstants.APPID, "YOUR_LIKE_LIST_POS_ID",new NativeExpressAD.NativeExpressADListener(){
                @Override
                public void onNoAD(AdError error) {

                }

                @Override
                public void onADLoaded(List<NativeExpressADView> ads) {
                    // Keeps the loaded ad views in a field, replacing the list from any earlier
                    // load.
                    mAdViewList = ads;
                    // 广告在列表中每隔ITEMS_PER_AD个位置插入一个
                    for (int i=0;i<mAdViewList.size();i++){
                        // Positions 0, 4, 8, 12 for i = 0 to 3. Each insert shifts later items, so
                        // three recommendations end up between ads. With 9 items: inserts at 0
                        // (size 10), 4 (size 11) and 8 (size 12); position 12 is not below 12, so
                        // the fourth ad is dropped.
                        int position = (i * ITEMS_PER_AD) + FIRST_AD_POSITION;
                        // The check uses the current, already grown size, so earlier inserts make
                        // room for later ones.
                        if (position < list.size()){
                            NativeExpressADView ad = mAdViewList.get(i);
                            ad.getBoundData().getAdPatternType();
                            // The list is raw-typed, so after this insert it holds both MovieBean
                            // items and ad views.
                            list.add(position, ad);
                            LogUtil.e("likeNativeExpressAD---",i + ": eCPM = " + ad.getBoundData().getECPM() +
                                    " , eCPMLevel = " + ad.getBoundData().getECPMLevel());
                        }
                    }
                    // The adapter gets the same list again, now with the ads inserted, after being
                    // given the plain list in getThinkLike.
                    likeAdapter.setList(list);
                }

                @Override
                public void onRenderFail(NativeExpressADView adView) {
                    LogUtil.e("likeNativeExpressAD---", "onRenderFail");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView adView) {
                    LogUtil.e("likeNativeExpressAD---", "onRenderSuccess");
                }

                @Override
                public void onADExposure(NativeExpressADView adView) {
                    LogUtil.e("likeNativeExpressAD---", "onADExposure");
                }

                @Override
                public void onADClicked(NativeExpressADView adView) {
                    LogUtil.e("likeNativeExpressAD---", "onADClicked");
                }

                @Override
                public void onADClosed(NativeExpressADView adView) {
                    LogUtil.e("likeNativeExpressAD---", "onADClosed");
                }

                @Override
                public void onADLeftApplication(NativeExpressADView adView) {
                    LogUtil.e("likeNativeExpressAD---", "onADLeftApplication");
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView adView) {
                    LogUtil.e("likeNativeExpressAD---", "onADOpenOverlay");
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView adView) {
                    LogUtil.e("likeNativeExpressAD---", "onADCloseOverlay");
                }
            });

            likeNativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());

            likeNativeExpressAD.setVideoPlayPolicy(MyApp.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS, context));
            // Requests AD_COUNT (4) ads; how many get inserted depends on the list length, as in
            // the example above.
            likeNativeExpressAD.loadAD(AD_COUNT); //拉取广告，成功之后会回调onADLoaded
        }catch (Exception e){
            LogUtil.e("likeNativeExpressAD---", "Exception" + e.getMessage());
        }

    }

}
