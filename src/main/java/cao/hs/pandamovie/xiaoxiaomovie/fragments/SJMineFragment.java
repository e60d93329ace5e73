/*
 * Shows the user's profile page: name and avatar at the top, the app version, and a list of
 * entries that open screens, dialogs or web pages. updateData reads the login state from MyUtil
 * when the view is created and again on every resume, so the header follows logins and logouts
 * done on other screens. onViewClicked handles every bound tap. The lists tied to the account
 * require login, the share entry fetches and caches the share config when none is cached, and the
 * version entry asks the server for the latest version and starts a download when that version is
 * newer. joinQQGroup passes a key to an external app through a URI intent and reports whether one
 * could be started.
 */
package cao.hs.pandamovie.xiaoxiaomovie.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import cao.hs.pandamovie.activitys.LookHistoryActivity;
import cao.hs.pandamovie.activitys.WebViewActivity;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.http.resp.movie.MovieUrlBean;
import cao.hs.pandamovie.http.resp.share.ShareConfigResp;
import cao.hs.pandamovie.http.resp.site.VersionBean;
import cao.hs.pandamovie.update.config.UpdateConfiguration;
import cao.hs.pandamovie.update.manager.DownloadManager;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.dialog.FanKuiDialog;
import cao.hs.pandamovie.utils.dialog.ShareDialog;
import cao.hs.pandamovie.widget.myview.CircleImageView;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.LoginActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMyLikeArticleListActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMyLikeMovieCardsActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMyLikeMoviesActivity;

import com.bumptech.glide.Glide;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SJMineFragment extends BaseFragment {

    @BindView(R.id.img_userheader)
    CircleImageView img_userheader;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.ll_qq_qun)
    LinearLayout ll_qq_quan;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_aboutme)
    LinearLayout ll_aboutme;
    @BindView(R.id.ll_version_check)
    LinearLayout llVersionCheck;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.btnloginout)
    TextView btnloginout;


    @BindView(R.id.llfankui)
    LinearLayout llfankui;
    @BindView(R.id.llmymovies)
    LinearLayout llmymovies;
    @BindView(R.id.history_recyler)
    RecyclerView history_recyler;
    @BindView(R.id.llyinshi)
    LinearLayout llyinshi;
    @BindView(R.id.lluserxieyi)
    LinearLayout lluserxieyi;
    @BindView(R.id.llmymoviecards)
    LinearLayout llmymoviecards;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sjmine, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        updateData();

        // Appends the version name after a separator; a version name of 1.2 shows as "  -  V1.2".
        tvVersion.setText("  -  V" + MyUtil.getVersionName());

        return view;
    }

    /**
     * Fills the header from the logged-in user. When logged out, only the label changes and the
     * avatar keeps whatever it already shows.
     */
    public void updateData() {
            if (MyUtil.checksjIsLogin()) {
                tv_user_name.setText(MyUtil.getSJUser().getUsername());
                Glide.with(context).load(MyUtil.getSJUser().getHeading()).placeholder(R.mipmap.icon_user)
                        .error(R.mipmap.icon_user).crossFade(400)
                        .into(img_userheader);
            } else {
                tv_user_name.setText("登陆");
            }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * One handler for all bound entries. The entries for the user's own lists check login first
     * and send a logged-out user to LoginActivity instead.
     */
    @OnClick({R.id.ll_collect, R.id.ll_history, R.id.ll_qq_qun, R.id.ll_aboutme, R.id.llfankui
            , R.id.ll_share, R.id.llmymovies, R.id.ll_version_check, R.id.btnloginout, R.id.llmymoviecards
            , R.id.llyinshi, R.id.lluserxieyi, R.id.tv_user_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llmymoviecards://选择的美文卡片
                //判断登陆状态
                if (MyUtil.checksjIsLogin()) {
                    startActivity(new Intent(context, SJMyLikeMovieCardsActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.llmymovies://选择的电影
                //判断登陆状态
                if (MyUtil.checksjIsLogin()) {
                    startActivity(new Intent(context, SJMyLikeMoviesActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.ll_collect://收藏
                if (MyUtil.checksjIsLogin()) {
                    startActivity(new Intent(context, SJMyLikeArticleListActivity.class));//美文收藏
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.ll_history://历史浏览
                // History opens without a login check, unlike the collection entries.
                startActivity(new Intent(context, LookHistoryActivity.class));
                break;
            case R.id.ll_qq_qun://官方QQ群
                // The key comes from the cached init data when present; otherwise a fixed key is
                // used.
                InitResp initmapdata = MyUtil.getCachePutInitData();
                if (initmapdata != null)
                    joinQQGroup(initmapdata.getKey());
                else {//如果没有拿到数据则使用默认的分享群号
                    joinQQGroup("YOUR_QQ_GROUP_KEY");
                }
                break;
                //邀请分享
            case R.id.ll_share:
                //这里需要检测分享数据是否在 否则不予显示相关信息
                ShareConfigResp configResp = MyUtil.getShareConfigData();
                // With no cached share config, it is fetched on an io thread and stored before the
                // dialog opens, so ShareDialog is shown only after setShareConfigData. A null
                // reply or an error shows nothing.
                if (configResp == null) {
                    RetrofitManager.getInstance().getShareConfig("")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<ShareConfigResp>() {
                                @Override
                                protected void onNextN(ShareConfigResp resp) {
                                    if (resp != null) {
                                        MyUtil.setShareConfigData(resp);
                                        new ShareDialog(context).show();
                                    }
                                }

                                @Override
                                protected void onErrorN(String message) {

                                }
                            });
                } else {
                    // With a cached config, the dialog opens right away.
                    new ShareDialog(context).show();
                }
                break;
            case R.id.ll_aboutme://关于我们
                startActivity(new Intent(context, AboutMeActivity.class));
                break;
            case R.id.ll_version_check://版本检测
                // Asks the server on every tap; the result is not cached.
                RetrofitManager.getInstance().getVersionConfig()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<VersionBean>() {
                            @Override
                            protected void onNextN(VersionBean bean) {
                                // Updates only when the server version code is higher: installed
                                // 11 and server 12 starts the download, while server 11 or a null
                                // reply shows the up-to-date toast.
                                if (bean != null && bean.getVersion() > MyUtil.getVersionCode()) {
                                    UpdateConfiguration configuration = new UpdateConfiguration()
                                            .setEnableLog(false)
                                            .setJumpInstallPage(true)
                                            .setDialogButtonTextColor(Color.WHITE)
                                            .setShowNotification(true)
                                            .setShowBgdToast(false)
                                            .setForcedUpgrade(true);
                                    // The apk file name comes from the app_name string and the
                                    // authority from the package name, so both follow the build's
                                    // own values.
                                    DownloadManager manager = DownloadManager.getInstance(context);
                                    manager.setApkName(context.getString(R.string.app_name) + ".apk")
                                            .setApkUrl(bean.getUrl())
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            .setShowNewerToast(true)
                                            .setConfiguration(configuration)
                                            .setApkVersionCode(Integer.MAX_VALUE)
                                            .setApkVersionName(bean.getVersion_name())
                                            .setApkSize("12.5")
                                            .setAuthorities(context.getPackageName() + ".fileprovider")
                                            .setApkDescription(bean.getContent()).download();
                                } else {
                                    Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            protected void onErrorN(String message) {

                                // A failed check shows the message that BaseSubscriber passes in
                                // as a toast.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        });

                break;
            case R.id.llfankui:
                MovieUrlBean bean = new MovieUrlBean();
                bean.setMovie_id("0");
                bean.setId("0");
                new FanKuiDialog(context, bean).show();
                break;
            case R.id.lluserxieyi:
                // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                // set: a context that is not an Activity needs that flag to start an activity.
                Intent agreementIntent = new Intent(MyApp.context, WebViewActivity.class);
                agreementIntent.putExtra("url", "http://www.moviesite.example/useragentment_xy.html");
                agreementIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                MyApp.context.startActivity(agreementIntent);
                break;
            case R.id.llyinshi:
                Intent privacyIntent = new Intent(MyApp.context, WebViewActivity.class);
                privacyIntent.putExtra("url", "http://www.moviesite.example/privacy.html");
                privacyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                MyApp.context.startActivity(privacyIntent);
                break;
            case R.id.btnloginout://退出当前登陆
                // Logs out without refreshing the header here; updateData runs again at the next
                // onResume.
                MyUtil.loginOut();
                break;
            case R.id.tv_user_name://用户名点击 实现登陆
                // Tapping the name opens login only when logged out; when logged in the tap does
                // nothing.
                if (!MyUtil.checksjIsLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            default:

                break;
        }
    }

    /**
     * Re-reads the login state each time the fragment resumes, for example after LoginActivity
     * closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

    /****************
     *
     * 发起手Q客户端申请加群
     *
     * @param key 群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // Builds an intent that carries only a data URI with the key appended. startActivity
        // throws when no installed app handles that URI, and the catch turns that into a toast and
        // false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(context, "未检测到您安装QQ", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
