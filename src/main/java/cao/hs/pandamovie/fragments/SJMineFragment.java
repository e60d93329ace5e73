/*
 * Shows the "mine" page: the user's name and avatar, the app version, and entries for favourites,
 * history, about, sharing, the QQ group and an update check. onCreateView binds the views through
 * ButterKnife, then requests the user record from device details. The reply arrives on the main
 * thread and fills the header. onDestroyView cancels that request before unbinding, so a late
 * reply never touches cleared views. onViewClicked routes every entry tap by view id. Share and
 * update taps fetch their data on demand.
 */
package cao.hs.pandamovie.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import cao.hs.pandamovie.activitys.MyCollectActivity;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.RegisterReq;
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.http.resp.share.ShareConfigResp;
import cao.hs.pandamovie.http.resp.site.VersionBean;
import cao.hs.pandamovie.http.resp.user.User;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.dialog.ShareDialog;
import cao.hs.pandamovie.widget.myview.CircleImageView;

import com.bumptech.glide.Glide;

import model.UiConfig;
import model.UpdateConfig;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import update.UpdateAppUtils;

public class SJMineFragment extends BaseFragment {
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
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_qq_qun)
    LinearLayout ll_qq_quan;
    //检查更新
    @BindView(R.id.ll_version_check)
    LinearLayout llVersionCheck;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Returned by ButterKnife.bind; unbind nulls the bound view fields when the view is destroyed.
     */
    private Unbinder mUnbinder;
    /**
     * Kept so onDestroyView can cancel the user request.
     */
    private Subscription userSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sjmine,container,false);
        // Binding comes before the request below, whose callback writes to the bound views.
        mUnbinder = ButterKnife.bind(this, view);

        // The user is identified by the device: its id, sales channel, channel code, brand and
        // model.
        RegisterReq req = new RegisterReq();
        req.setUdid(MyUtil.getImei());
        req.setChannel(MyUtil.getChanel());
        req.setChannel_code(MyUtil.getChannelCode());
        req.setDevice_brand(MyUtil.getDeviceBrand());
        req.setDevice_model(MyUtil.getDeviceModel());
        // Network work runs on the io scheduler; the reply is observed on the main thread so it
        // can update views.
        userSubscription = RetrofitManager.getInstance().getUser(req)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<User>() {
                    @Override
                    protected void onNextN(User user) {
                        // A null user leaves the header as laid out; failures are ignored by the
                        // empty onErrorN.
                        if (user!=null) {
                            Log.e("getUser--",user.toString());
                            tv_user_name.setText(user.getUsername());
                            // The default user icon shows while the avatar loads and stays if
                            // loading fails; it then fades in over 400 ms.
                            Glide.with(context).load(user.getHeading())
                                    .placeholder(R.mipmap.icon_user)
                                    .error(R.mipmap.icon_user)
                                    .crossFade(400).into(img_userheader);
                        }
                    }
                    @Override
                    protected void onErrorN(String message) {

                    }
                });
        //设置版本号
        tvVersion.setText("  -  V" + MyUtil.getVersionName());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A user request still under way is dropped with the views it would fill; the next view
        // asks again.
        userSubscription.unsubscribe();
        // Unbinding nulls the view fields, so it has to follow the unsubscribe above.
        mUnbinder.unbind();
    }

    @OnClick({R.id.ll_collect, R.id.ll_history, R.id.ll_aboutme, R.id.ll_share, R.id.ll_qq_qun,R.id.ll_version_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_collect:
                startActivity(new Intent(context, MyCollectActivity.class));
                break;
            case R.id.ll_history:
                startActivity(new Intent(context, LookHistoryActivity.class));
                break;
            case R.id.ll_aboutme:
                startActivity(new Intent(context, AboutMeActivity.class));
                break;
            case R.id.ll_share:
                // The share config is cached in MyUtil. On the first tap it is fetched and stored
                // before the dialog opens, and later taps open it at once. A failed fetch shows
                // nothing.
                if (MyUtil.getShareConfigData()==null){
                    RetrofitManager.getInstance().getShareConfig("")
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ShareConfigResp>() {
                        @Override
                        protected void onNextN(ShareConfigResp resp) {
                            if (resp!=null){
                                MyUtil.setShareConfigData(resp);
                                new ShareDialog(context).show();
                            }
                        }

                        @Override
                        protected void onErrorN(String message) {

                        }
                    });
                }else {
                    new ShareDialog(context).show();
                }

                break;
            case R.id.ll_version_check://检查更新
                RetrofitManager.getInstance().getVersionConfig()
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<VersionBean>() {
                    @Override
                    protected void onNextN(VersionBean bean) {
                        // Updates only when the server's version code is higher: server 12 against
                        // installed 11 shows the update dialog, while 11 against 11, or a null
                        // reply, shows the up-to-date toast.
                        if (bean!=null&&bean.getVersion()>MyUtil.getVersionCode()){
                            UpdateConfig updateConfig = new UpdateConfig();
                            updateConfig.setCheckWifi(false);//不限于wifi连接下更新
                            updateConfig.setNeedCheckMd5(true);//校验apk签名md5
                            updateConfig.setNotifyImgRes(R.mipmap.ic_launcher);
                            UiConfig uiConfig = new UiConfig();
                            //用来配置Ui界面的东西
                            uiConfig.setUiType(String.valueOf("PLENTIFUL"));
                            //更新弹窗按钮文字显示
                            uiConfig.setUpdateBtnText("确定更新");
                            uiConfig.setCancelBtnText("取消");
                            // The download URL, title and notes all come from the server reply;
                            // the two config objects built above set network, checksum and dialog
                            // behaviour.
                            UpdateAppUtils
                                    .getInstance()
                                    .apkUrl(bean.getUrl())
                                    .updateTitle(bean.getTitle())
                                    .updateContent(bean.getContent())
                                    .updateConfig(updateConfig)
                                    .uiConfig(uiConfig)
                                    .update();
                        }else{
                            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onErrorN(String message) {
                        // A failed version request shows the error message text.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.ll_qq_qun:
                // Uses the group key from the cached init data when there is one, otherwise a
                // fixed key.
                InitResp initData = MyUtil.getCachePutInitData();
                if (initData!=null){
                    joinQQGroup(initData.getKey());
                }else{
                    joinQQGroup("YOUR_QQ_GROUP_KEY");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发起手Q客户端申请加群
     *
     * @param key 群key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as the last query value of the deep link without further encoding,
        // so it must already be URI-safe.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // With no app handling this scheme, startActivity throws; the catch turns that into a
            // toast and a false return.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(context, "未检测到您安装QQ", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
