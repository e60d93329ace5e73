/*
 * Hosts the app's four main pages as fragments stacked in one container, and switches between them
 * by hiding three and showing one when a bottom tab is clicked. On creation it also fires three
 * independent requests, each run on the IO scheduler with results delivered on the main thread.
 * The first stores a share configuration through MyUtil, the second checks the version and may
 * start an APK download, and the third registers the user, after which an interstitial ad is
 * loaded. The ad object lives in iad and is shown through handler once it arrives, and the back
 * key opens an exit dialog.
 */
package cao.hs.pandamovie.activitys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.ad.AdConstants;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.fragments.HomeFragment;
import cao.hs.pandamovie.fragments.MineFragment;
import cao.hs.pandamovie.fragments.PianKuFragment;
import cao.hs.pandamovie.fragments.ZhuanTiFragment;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.RegisterReq;
import cao.hs.pandamovie.http.resp.share.ShareConfigResp;
import cao.hs.pandamovie.http.resp.site.VersionBean;
import cao.hs.pandamovie.http.resp.user.User;
import cao.hs.pandamovie.update.config.UpdateConfiguration;
import cao.hs.pandamovie.update.manager.DownloadManager;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.dialog.AppExitDialog;
import cao.hs.pandamovie.utils.dialog.LoadingDialog;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tab_01)
    RadioButton tab01;
    @BindView(R.id.tab_02)
    RadioButton tab02;
    @BindView(R.id.tab_03)
    RadioButton tab03;
    @BindView(R.id.tab_05)
    RadioButton tab05;
    /**
     * Support fragment manager; every page switch is a short run of transactions on it.
     */
    private FragmentManager fm;
    /**
     * The four pages are created once and kept for the activity's life; switching only toggles
     * visibility, so each page keeps its state between tabs.
     */
    private HomeFragment homeFragment;
    private ZhuanTiFragment zhuanTiFragment;
    private PianKuFragment pianKuFragment;
    private MineFragment mineFragment;
    /**
     * Handler made on the main thread in onCreate; message 1 shows the loaded interstitial.
     */
    public Handler handler;
    /**
     * Static, so one dialog is shared through the class; each new MainActivity replaces it with
     * one bound to itself.
     */
    public static LoadingDialog loadingDialog;
    /**
     * Set to this activity in onCreate; the ad callbacks cast it back to Activity for the
     * interstitial constructor.
     */
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = this;
        // Lets content lay out under the status bar with stable insets; onViewClicked sets these
        // flags again on every tab switch.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        loadingDialog = new LoadingDialog(MainActivity.this);
        fm = getSupportFragmentManager();
        // A restored screen already holds its four pages, shown or hidden as they were: they are
        // taken back by tag instead of adding new ones over them.
        if (savedInstanceState != null && fm.findFragmentByTag("home") != null) {
            homeFragment = (HomeFragment) fm.findFragmentByTag("home");
            zhuanTiFragment = (ZhuanTiFragment) fm.findFragmentByTag("zhuanti");
            pianKuFragment = (PianKuFragment) fm.findFragmentByTag("find");
            mineFragment = (MineFragment) fm.findFragmentByTag("mine");
        } else {
            homeFragment = new HomeFragment();
            zhuanTiFragment = new ZhuanTiFragment();
            pianKuFragment = new PianKuFragment();
            mineFragment = new MineFragment();
            // The tags given here ("home", "zhuanti", "find", "mine") are the ones the restore
            // branch above looks up, so they must stay in step.
            fm.beginTransaction().add(R.id.fragment_group, homeFragment, "home").show(homeFragment).commit();//这里是默认显示第一个
            fm.beginTransaction().add(R.id.fragment_group, zhuanTiFragment, "zhuanti").hide(zhuanTiFragment).commit();//这里是默认隐藏了第二个Fragment的. 上面show一个，然后把其它的都hiden，这样就可以实现切换了
            fm.beginTransaction().add(R.id.fragment_group, pianKuFragment, "find").hide(pianKuFragment).commit();
            fm.beginTransaction().add(R.id.fragment_group, mineFragment, "mine").hide(mineFragment).commit();
        }
        /**
         * 申请分享配置
         */
        RetrofitManager.getInstance()
                .getShareConfig("")
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
                .subscribe(new BaseSubscriber<ShareConfigResp>() {
                    @Override
                    protected void onNextN(ShareConfigResp shareConfigResp) {
                        // A null body leaves the stored share configuration untouched; onErrorN
                        // does nothing, so a failed request also leaves it as it was.
                        if (shareConfigResp != null) {
                            MyUtil.setShareConfigData(shareConfigResp);
                        }
                    }

                    @Override
                    protected void onErrorN(String message) {
                    }
                });
        /**
         * 检测版本更新
         */
        RetrofitManager.getInstance()
                .getVersionConfig()
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
                .subscribe(new BaseSubscriber<VersionBean>() {
                    @Override
                    protected void onNextN(VersionBean versionBean) {
                        LogUtil.e("getVersionConfig==", String.valueOf(versionBean));
                        // The update starts only when the server's version number is strictly
                        // greater than the installed version code: server 12 against installed 11
                        // starts it, while 11 against 11 does nothing.
                        if (versionBean != null && versionBean.getVersion() > MyUtil.getVersionCode()) {
                            UpdateConfiguration configuration = new UpdateConfiguration()
                                    .setEnableLog(true)
                                    .setJumpInstallPage(true)
                                    .setDialogButtonTextColor(Color.WHITE)
                                    .setShowNotification(true)
                                    .setShowBgdToast(false);
                            // is_force "1" forces the upgrade and "2" makes it optional; any other
                            // value also forces it, so "0" gives a forced upgrade.
                            if (versionBean.getIs_force().equals("1")) {  //强制更新
                                configuration.setForcedUpgrade(true);
                            } else if (versionBean.getIs_force().equals("2")) {
                                configuration.setForcedUpgrade(false);
                            } else {
                                configuration.setForcedUpgrade(true);
                            }
                            LogUtil.e("getVersionConfig==", getPackageName() + ".fileProvider");
                            // The manager is obtained through getInstance(context) and filled with
                            // an APK name built from app_name, the server's URL, version name and
                            // description, and a provider authority built from the package name;
                            // download() then starts it. The size text is fixed rather than read
                            // from versionBean.
                            DownloadManager manager = DownloadManager.getInstance(context);
                            manager.setApkName(context.getString(R.string.app_name) + ".apk")
                                    .setApkUrl(versionBean.getUrl())
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setShowNewerToast(true)
                                    .setConfiguration(configuration)
                                    .setApkVersionCode(Integer.MAX_VALUE)
                                    .setApkVersionName(versionBean.getVersion_name())
                                    .setApkSize("12.5")
                                    .setAuthorities(context.getPackageName() + ".fileprovider")
                                    .setApkDescription(versionBean.getContent())
                                    .download();
                        }
                    }

                    @Override
                    protected void onErrorN(String message) {
                    }
                });

        /**
         * 插屏广告加载完成后展示
         */
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 1 is handled. Either ad listener sends it from onADReceive, so
                // show() runs through this handler, which a no-argument Handler binds to the
                // looper of the thread that made it, here the main thread.
                if (msg.what == 1) {
                    iad.show();
                }
            }
        };
        /**
         * 请求用户
         */
        RegisterReq req = new RegisterReq();
        // The registration request carries the IMEI as udid, the channel name and code, the device
        // brand and model, and the version code as text plus the version name.
        req.setUdid(MyUtil.getImei());
        req.setChannel(MyUtil.getChanel());
        req.setChannel_code(MyUtil.getChannelCode());
        req.setDevice_brand(MyUtil.getDeviceBrand());
        req.setDevice_model(MyUtil.getDeviceModel());
        req.setVersion(MyUtil.getVersionCode()+"");
        req.setVersion_name(MyUtil.getVersionName());
        RetrofitManager.getInstance()
                .getUser(req)
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
                .subscribe(new BaseSubscriber<User>() {
                    @Override
                    protected void onNextN(User user) {
                        // A null user ends here with no ad loaded, unlike the error path below,
                        // which still loads one.
                        if (user == null) {
                            return;
                        }
                        MyUtil.setUser(user);
                        // Level 2 overwrites the static AdConstants.APPID before the ad is built,
                        // and the new value stays for every later read of that field.
                        if (user.getLevel() == 2) {
                            AdConstants.APPID = "";
                        }
                        // The interstitial is built from this activity, the app id and a position
                        // id. When an ad is received, its listener only posts message 1 and leaves
                        // the showing to handler; a no-ad error is only logged, and the other
                        // callbacks do nothing.
                        iad = new UnifiedInterstitialAD((Activity) MainActivity.this.context, AdConstants.APPID, "YOUR_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
                            @Override
                            public void onADReceive() {
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                LogUtil.e("Mainactivity-----", adError.getErrorCode() + "----" + adError.getErrorMsg());
                            }

                            @Override
                            public void onADExposure() {

                            }

                            @Override
                            public void onADClicked() {

                            }

                            @Override
                            public void onADClosed() {

                            }

                            @Override
                            public void onADLeftApplication() {

                            }

                            @Override
                            public void onADOpened() {

                            }
                        });
                        // Starts loading; the outcome comes back through the listener above.
                        iad.loadAD();
                    }

                    @Override
                    protected void onErrorN(String message) {
                        // A failed user request still builds and loads the same interstitial, with
                        // AdConstants.APPID unchanged because the level check never ran.
                        iad = new UnifiedInterstitialAD((Activity) MainActivity.this.context, AdConstants.APPID, "YOUR_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
                            @Override
                            public void onADReceive() {
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                LogUtil.e("Mainactivity-----", adError.getErrorCode() + "----" + adError.getErrorMsg());
                            }

                            @Override
                            public void onADExposure() {

                            }

                            @Override
                            public void onADClicked() {

                            }

                            @Override
                            public void onADClosed() {

                            }

                            @Override
                            public void onADLeftApplication() {

                            }

                            @Override
                            public void onADOpened() {

                            }
                        });
                        iad.loadAD();
                    }
                });
    }

    /**
     * Interstitial for this screen, assigned in either getUser callback and read by handler when
     * message 1 arrives; it is null until one of those callbacks runs.
     */
    UnifiedInterstitialAD iad;

    @OnClick({R.id.tab_01, R.id.tab_02, R.id.tab_03, R.id.tab_05})
    public void onViewClicked(View view) {
        // Each tab hides the other three pages and shows its own, one transaction per step, then
        // sets the window flags again; no fragment is ever removed.
        switch (view.getId()) {
            case R.id.tab_01:  //首页
                //开启一个Fragment事务
                fm.beginTransaction().hide(zhuanTiFragment).commit();
                fm.beginTransaction().hide(pianKuFragment).commit();
                fm.beginTransaction().hide(mineFragment).commit();
                fm.beginTransaction().show(homeFragment).commit();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
            case R.id.tab_02:  //专题
                //开启一个Fragment事务
                fm.beginTransaction().hide(homeFragment).commit();
                fm.beginTransaction().hide(pianKuFragment).commit();
                fm.beginTransaction().hide(mineFragment).commit();
                fm.beginTransaction().show(zhuanTiFragment).commit();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
            case R.id.tab_03:  //片库
                //开启一个Fragment事务
                fm.beginTransaction().hide(homeFragment).commit();
                fm.beginTransaction().hide(zhuanTiFragment).commit();
                fm.beginTransaction().hide(mineFragment).commit();
                fm.beginTransaction().show(pianKuFragment).commit();
                // The film library page swaps the layout-stable flag for the light-status-bar
                // flag, which asks for dark status bar icons; the other three tabs put back the
                // default pair.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
            case R.id.tab_05:  //我的
                //开启一个Fragment事务
                fm.beginTransaction().hide(homeFragment).commit();
                fm.beginTransaction().hide(zhuanTiFragment).commit();
                fm.beginTransaction().hide(pianKuFragment).commit();
                fm.beginTransaction().show(mineFragment).commit();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog; super.onKeyDown is not called, and false is returned for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppExitDialog dialog = new AppExitDialog(MainActivity.this.context);
            dialog.show();
        }
        return false;
    }
}
