/*
 * Builds the user profile screen. On view creation it binds views and requests the current user,
 * then shows that user's name and avatar. It also hides or shows the download, avatar, name and
 * share rows according to cached init data. Finally it rewrites the agreement links so they open
 * in the in-app WebViewActivity. Every row click arrives in onViewClicked, which opens another
 * screen, shows a share dialog (fetching share config first when none is cached), runs a version
 * check that can start an APK download, or passes a group key to joinQQGroup. Bound view fields
 * exist from onCreateView until onDestroyView unbinds them through mUnbinder.
 */
package cao.hs.pandamovie.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.AboutMeActivity;
import cao.hs.pandamovie.activitys.AllDownloadManagerActivity;
import cao.hs.pandamovie.activitys.LookHistoryActivity;
import cao.hs.pandamovie.activitys.MyCollectActivity;
import cao.hs.pandamovie.activitys.WebViewActivity;
import cao.hs.pandamovie.ad.AdConstants;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.RegisterReq;
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.http.resp.share.ShareConfigResp;
import cao.hs.pandamovie.http.resp.site.VersionBean;
import cao.hs.pandamovie.http.resp.user.User;
import cao.hs.pandamovie.update.config.UpdateConfiguration;
import cao.hs.pandamovie.update.manager.DownloadManager;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.dialog.ShareDialog;
import cao.hs.pandamovie.widget.myview.CircleImageView;

import com.bumptech.glide.Glide;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view and context fields used throughout are not declared here, so they come from
 * BaseFragment.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.img_userheader)
    CircleImageView img_userheader;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.history_recyler)
    RecyclerView history_recyler;
    @BindView(R.id.ll_aboutme)
    LinearLayout ll_aboutme;
    @BindView(R.id.ll_qq_qun)
    LinearLayout ll_qq_quan;
    @BindView(R.id.ll_version_check)
    LinearLayout llVersionCheck;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    /**
     * Holds the two agreement links, whose URL spans onCreateView replaces with MyURLSpan.
     */
    @BindView(R.id.tvxieyi)
    TextView tvxieyi;
    @BindView(R.id.lluserxieyi)
    LinearLayout lluserxieyi;
    @BindView(R.id.llyinshi)
    LinearLayout llyinshi;
    /**
     * Returned by ButterKnife.bind. Calling unbind on it nulls every bound field and detaches the
     * click listeners, and a second call throws.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must follow inflation and come before any use of the annotated fields below, or
        // they remain null.
        mUnbinder = ButterKnife.bind(this, view);
        // ys_container has no @BindView, so it is looked up by hand; loadYSad adds the ad view
        // into it.
        ys_container=view.findViewById(R.id.ys_container);
        // The request carries device and app identity (IMEI, channel, brand, model, version code
        // and name) and is sent to getUser to obtain the current User.
        RegisterReq req = new RegisterReq();
        req.setUdid(MyUtil.getImei());
        req.setChannel(MyUtil.getChanel());
        req.setChannel_code(MyUtil.getChannelCode());
        req.setDevice_brand(MyUtil.getDeviceBrand());
        req.setDevice_model(MyUtil.getDeviceModel());
        req.setVersion(MyUtil.getVersionCode() + "");
        req.setVersion_name(MyUtil.getVersionName());
        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // because onNextN writes to views.
        RetrofitManager.getInstance().getUser(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<User>() {
                    @Override
                    protected void onNextN(User bean) {
                        // A null user leaves the name and avatar at their layout defaults. A
                        // non-null one is stored via MyUtil.setUser before the views are filled.
                        if (bean != null) {
                            MyUtil.setUser(bean);
                            LogUtil.e("getUser--", bean.toString());
                            tv_user_name.setText(bean.getUsername());
                            // Glide shows icon_user while loading and when the load fails, then
                            // cross-fades the real image in over 400 ms.
                            Glide.with(context).load(bean.getHeading())
                                    .placeholder(R.mipmap.icon_user)
                                    .error(R.mipmap.icon_user)
                                    .crossFade(400)
                                    .into(img_userheader);
                            int leve = bean.getLevel();
                        }
                    }

                    @Override
                    protected void onErrorN(String errorMsg) {

                    }
                });
        // For a version name of 1.2.0 this shows "  -  V1.2.0".
        tvVersion.setText("  -  V" + MyUtil.getVersionName());

        // Rows are hidden only when init data is cached, jump_type is 1, and its channel list
        // contains this build's channel code. In that case the download row is removed, the avatar
        // and name are made invisible, and the share row is removed. Every other case, including
        // no cached data, shows the first three. Nothing here sets the share row back to visible.
        InitResp initData = MyUtil.getCachePutInitData();
        if (initData != null) {
            if (initData.getJump_type() == 1) {
                // Example: jump_type 1 with the current code in the list hides the rows. Jump_type
                // 1 without it, or any other jump_type, shows them.
                if (initData.getChannels().contains(MyUtil.getChannelCode())) {
                    llDownload.setVisibility(View.GONE);
                    img_userheader.setVisibility(View.INVISIBLE);
                    tv_user_name.setVisibility(View.INVISIBLE);
                    ll_share.setVisibility(View.GONE);
                } else {
                    llDownload.setVisibility(View.VISIBLE);
                    img_userheader.setVisibility(View.VISIBLE);
                    tv_user_name.setVisibility(View.VISIBLE);
                }
            } else {
                llDownload.setVisibility(View.VISIBLE);
                img_userheader.setVisibility(View.VISIBLE);
                tv_user_name.setVisibility(View.VISIBLE);
            }
        } else {
            llDownload.setVisibility(View.VISIBLE);
            img_userheader.setVisibility(View.VISIBLE);
            tv_user_name.setVisibility(View.VISIBLE);
        }

        // Html.fromHtml turns the two anchors into URLSpans. LinkMovementMethod is what lets spans
        // inside a TextView respond to taps.
        tvxieyi.setText(Html.fromHtml("<p> <a href='http://www.movie-site.example/privacy.html'>《隐私政策》</a> </p> <p> <a href='http://www.movie-site.example/useragentment_xy.html'>《用户协议》</a></p>"));
        tvxieyi.setMovementMethod(LinkMovementMethod.getInstance());
        //将超链接替换为 MyURLSpan，在应用内的 WebViewActivity 中打开
        CharSequence text = tvxieyi.getText();
        // Only Spannable text is rewritten. Otherwise the original URLSpans remain and handle taps
        // their default way.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tvxieyi.getText();
            // The spans and their offsets are read from sp, because style.clearSpans strips every
            // span from the copy before new ones are added.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                // Each MyURLSpan covers exactly the range of the URLSpan it replaces, so the same
                // text stays tappable. EXCLUSIVE_EXCLUSIVE stops the span from growing when text
                // is inserted at its edges.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // After this the TextView holds only MyURLSpan links, so taps reach MyURLSpan.onClick.
            tvxieyi.setText(style);
        }
        return view;
    }

    /**
     * Clickable span that opens its stored URL in WebViewActivity, passing it as the "url" extra.
     * It starts the activity from MyApp.context, not from the tapped view. Starting an activity
     * from a non-activity context requires FLAG_ACTIVITY_NEW_TASK. EXCLUDE_FROM_RECENTS keeps the
     * page out of the recents list.
     */
    public static class MyURLSpan extends ClickableSpan {
        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(MyApp.context, WebViewActivity.class);
            intent.putExtra("url", mUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            MyApp.context.startActivity(intent);
        }
    }

    /**
     * From here until the next onCreateView, the bound view fields are null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * A single handler serves all nine clickable rows and branches on the view id. Any other id
     * reaches default and does nothing.
     */
    @OnClick({R.id.ll_collect, R.id.ll_history, R.id.ll_aboutme, R.id.ll_share, R.id.ll_qq_qun, R.id.ll_version_check, R.id.ll_download, R.id.lluserxieyi, R.id.llyinshi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_collect:
                startActivity(new Intent(context, MyCollectActivity.class));
                break;
            case R.id.ll_download:
                startActivity(new Intent(context, AllDownloadManagerActivity.class));
                break;
            case R.id.ll_history:
                startActivity(new Intent(context, LookHistoryActivity.class));
                break;
            case R.id.ll_aboutme:
                startActivity(new Intent(context, AboutMeActivity.class));
                break;
            case R.id.ll_share:
                // The share config is fetched only when none is cached. It is stored with
                // setShareConfigData before the dialog is created, so later taps skip the request.
                // A null response or an error shows nothing.
                if (MyUtil.getShareConfigData() == null) {
                    RetrofitManager.getInstance().getShareConfig("")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<ShareConfigResp>() {
                                @Override
                                protected void onNextN(ShareConfigResp bean) {
                                    if (bean != null) {
                                        MyUtil.setShareConfigData(bean);
                                        ShareDialog shareDialog = new ShareDialog(context);
                                        shareDialog.show();
                                    }
                                }

                                @Override
                                protected void onErrorN(String errorMsg) {

                                }
                            });

                } else {
                    ShareDialog shareDialog = new ShareDialog(context);
                    shareDialog.show();
                }
                break;
            case R.id.ll_qq_qun:
                // The group key comes from cached init data when it is present, otherwise from a
                // fixed key.
                InitResp initData = MyUtil.getCachePutInitData();
                if (initData != null) {
                    joinQQGroup(initData.getKey());
                } else {
                    joinQQGroup("YOUR_QQ_GROUP_KEY");
                }
                break;
            case R.id.ll_version_check:
                //检查新版本
                RetrofitManager.getInstance().getVersionConfig()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<VersionBean>() {
                            @Override
                            protected void onNextN(VersionBean bean) {
                                if (bean != null && bean.getVersion() > MyUtil.getVersionCode()) {
                                    UpdateConfiguration configuration = new UpdateConfiguration()
                                            //输出错误日志
                                            .setEnableLog(false)
                                            //下载完成自动跳动安装页面
                                            .setJumpInstallPage(true)
                                            //设置按钮的文字颜色
                                            .setDialogButtonTextColor(Color.WHITE)
                                            //设置是否显示通知栏进度
                                            .setShowNotification(true)
                                            //设置是否提示后台下载toast
                                            .setShowBgdToast(false)
                                            //设置强制更新
                                            .setForcedUpgrade(true);
                                    // The APK is saved as the app name plus .apk. The authority is
                                    // the package name plus .fileprovider, which must match a
                                    // FileProvider declared for the app so the install page can
                                    // receive the file.
                                    DownloadManager
                                            .getInstance(context)
                                            .setApkName(context.getString(R.string.app_name) + ".apk")
                                            .setApkUrl(bean.getUrl())
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            .setShowNewerToast(true)
                                            .setConfiguration(configuration)
                                            .setApkVersionCode(Integer.MAX_VALUE)
                                            .setApkVersionName(bean.getVersion_name())
                                            .setApkSize("12.5")
                                            .setAuthorities(context.getPackageName()+".fileprovider")
                                            .setApkDescription(bean.getContent())
                                            .download();
                                } else {
                                    Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            protected void onErrorN(String errorMsg) {
                                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case R.id.lluserxieyi:
                // Uses the same launch pattern as MyURLSpan.onClick, applied to a fixed
                // user-agreement page.
                Intent intent = new Intent(MyApp.context, WebViewActivity.class);
                intent.putExtra("url", "http://other.info-site.example/useragentment_xy.html");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                MyApp.context.startActivity(intent);
                break;
            case R.id.llyinshi:
                // Opens the same privacy page that the first link in tvxieyi points to.
                Intent intentyinshi = new Intent(MyApp.context, WebViewActivity.class);
                intentyinshi.putExtra("url", "http://www.movie-site.example/privacy.html");
                intentyinshi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                MyApp.context.startActivity(intentyinshi);
                break;
            default:
                break;
        }
    }

    /****************
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The key is appended unescaped to the end of the fixed custom-scheme URI.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // Any exception, such as ActivityNotFoundException when no installed app handles the URI,
        // yields false and a toast. Both callers ignore the returned value.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(context, "未检测到您安装QQ", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Set in onCreateView; loadYSad adds the loaded ad view into it.
     */
    private ViewGroup ys_container;
    /**
     * Keeps the ad view that was added so that onDestroy can release it.
     */
    NativeExpressADView adView;
    private NativeExpressAD nativeExpressAD;

    /**
     * Requests one full-width, auto-height native ad with the app id from AdConstants. The cast
     * requires context to be an Activity. Exceptions thrown while creating or configuring the
     * loader are logged and swallowed, while those thrown later inside the listener callbacks are
     * not.
     */
    private void loadYSad(){
        try {
            nativeExpressAD = new NativeExpressAD((Activity) context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), AdConstants.APPID, "YOUR_NATIVE_AD_POS_ID", new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    LogUtil.e("NativeExpressAD---",adError.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // Only the first view is used, which matches the single ad requested by
                    // loadAD(1).
                    adView=list.get(0);
                    ys_container.addView(adView);
                    // render is called after the view is attached. The outcome arrives in
                    // onRenderSuccess or onRenderFail, and both only log.
                    adView.render();
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("NativeExpressAD---","onRenderFail");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("NativeExpressAD---","onRenderSuccess");
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                }
            });
            // Video ads autoplay muted. setVideoPlayPolicy receives whatever policy MyApp derives
            // from ALWAYS and the context.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());
            nativeExpressAD.setVideoPlayPolicy(MyApp.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS, context));
            nativeExpressAD.loadAD(1);
        }catch (Exception e){
            LogUtil.e("NativeExpressAD---","Exception"+e.getMessage());
        }
    }

    /**
     * The ad view is released when the fragment itself is destroyed, not when only its view is,
     * and only if an ad was loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView!=null){
            adView.destroy();
        }
    }
}
