/*
 * Hosts the main tabbed screen. Three tabs switch between fragments kept in one container by
 * hiding and showing them, while the third tab opens MainActivity instead. On each create it also
 * asks the server for the current version. When that number is higher than the installed version
 * code, it hands the APK address to DownloadManager along with an update configuration. The
 * fragment fields are filled in onCreate, either from new instances or from the ones the manager
 * restored, and onViewClicked relies on all three being set.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.MainActivity;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.xiaoxiaomovie.fragments.SJMineFragment;
import cao.hs.pandamovie.xiaoxiaomovie.fragments.SJMyMoviesFragment;
import cao.hs.pandamovie.xiaoxiaomovie.fragments.SJHomeFragment;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.resp.site.VersionBean;
import cao.hs.pandamovie.utils.MyUtil;

import cao.hs.pandamovie.update.config.UpdateConfiguration;
import cao.hs.pandamovie.update.manager.DownloadManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Main2Activity extends BaseActivity {

    @BindView(R.id.tab01)
    RadioButton tab01;
    @BindView(R.id.tab02)
    RadioButton tab02;
    @BindView(R.id.tab03)
    RadioButton tab03;
    @BindView(R.id.tab04)
    RadioButton tab04;
    /**
     * Kept from onCreate so the click handler can start its own transactions.
     */
    private FragmentManager fm;
    /**
     * Each fragment is tracked by its tag: "fragment1", "fragment2" or "fragment4". The add calls
     * and the restore lookups must use the same strings. There is no "fragment3" because tab03
     * opens an activity.
     */
    SJMyMoviesFragment myMoviesFragment;
    SJHomeFragment homeFragment;
    SJMineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);

        fm = getSupportFragmentManager();

        // All three fragments are added once, in separate commits. Only homeFragment starts visible,
        // which is why tab01 pairs with it below. A recreated activity takes back the fragments
        // the manager restored, shown or hidden as they were.
        if (savedInstanceState != null) {
            myMoviesFragment = (SJMyMoviesFragment) fm.findFragmentByTag("fragment1");
            homeFragment = (SJHomeFragment) fm.findFragmentByTag("fragment2");
            mineFragment = (SJMineFragment) fm.findFragmentByTag("fragment4");
        } else {
            myMoviesFragment = new SJMyMoviesFragment();
            fm.beginTransaction().add(R.id.fragment_container, myMoviesFragment, "fragment1").hide(myMoviesFragment).commit();
            homeFragment = new SJHomeFragment();
            fm.beginTransaction().add(R.id.fragment_container, homeFragment, "fragment2").show(homeFragment).commit();

            mineFragment = new SJMineFragment();
            fm.beginTransaction().add(R.id.fragment_container, mineFragment, "fragment4").hide(mineFragment).commit();
        }


        //检查版本更新
        RetrofitManager.getInstance().getVersionConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<VersionBean>() {
                    @Override
                    protected void onNextN(VersionBean bean) {

                        if (bean != null) {//有版本号  是否要升级
                            // Only a strictly higher server number triggers an update: server 12
                            // against installed 11 updates, and 11 against 11 does nothing. A null
                            // bean is skipped.
                            if (bean.getVersion() > MyUtil.getVersionCode()) {//要升级
                                UpdateConfiguration configuration = new UpdateConfiguration()
                                        .setJumpInstallPage(true)
                                        .setDialogButtonTextColor(Color.WHITE)
                                        .setShowNotification(true)
                                        .setShowBgdToast(false)
                                        .setForcedUpgrade(!"2".equals(bean.getIs_force()));//"2" 可选，其余强制

                                // The file name is the app_name string plus ".apk", and the
                                // description passed on is the server's content text.
                                DownloadManager.getInstance(context)
                                        .setApkName(context.getString(R.string.app_name) + ".apk")
                                        .setApkUrl(bean.getUrl())
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setConfiguration(configuration)
                                        .setApkVersionCode(Integer.MAX_VALUE)
                                        .setApkVersionName(bean.getVersion_name())
                                        .setAuthorities(context.getPackageName() + ".fileprovider")
                                        .setApkDescription(bean.getContent())
                                        .download();

                            }
                        }
                    }

                    @Override
                    protected void onErrorN(String str) {

                    }
                });

    }

    @OnClick({R.id.tab01, R.id.tab02, R.id.tab03, R.id.tab04})
    public void onViewClicked(View view) {
        // Each fragment case hides the other two and then shows its own, so only one fragment is
        // ever visible. tab01 shows homeFragment and tab02 shows myMoviesFragment.
        switch (view.getId()) {
            case R.id.tab01:
                fm.beginTransaction().hide(myMoviesFragment).commit();
                fm.beginTransaction().hide(mineFragment).commit();
                fm.beginTransaction().show(homeFragment).commit();
                break;
            case R.id.tab02:
                fm.beginTransaction().hide(homeFragment).commit();
                fm.beginTransaction().hide(mineFragment).commit();
                fm.beginTransaction().show(myMoviesFragment).commit();
                break;
            case R.id.tab03:
                // No transaction runs here, so the fragment that was showing stays visible when
                // the user comes back.
                startActivity(new Intent(context, MainActivity.class));
                break;
            case R.id.tab04:
                fm.beginTransaction().hide(homeFragment).commit();
                fm.beginTransaction().hide(myMoviesFragment).commit();
                fm.beginTransaction().show(mineFragment).commit();
                break;
        }
    }
}
