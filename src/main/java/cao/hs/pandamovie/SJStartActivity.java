package cao.hs.pandamovie;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cao.hs.pandamovie.activitys.MainActivity;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.UrlConfig;
import cao.hs.pandamovie.http.resp.DomainBean;
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.Main2Activity;

import com.google.gson.Gson;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Splash screen. It finds a reachable API domain, fetches the init data and caches it, then opens
 * Main2Activity or MainActivity according to the cached jump type.
 */
public class SJStartActivity extends BaseActivity {

    @BindView(R.id.tv_timer_btn)
    TextView tvTimerBtn;
    /**
     * Cleared in onPause and set at the end of onResume. next() navigates only while it is true;
     * otherwise next() just sets it.
     */
    public boolean canJump = false;

    @BindView(R.id.splash_container)
    ViewGroup splashContainer;

    private static final String SKIP_TEXT = "点击跳过 %d";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjstart);
        ButterKnife.bind(this);
        // Lifts every thread-policy check so work done on the main thread is not rejected by
        // StrictMode. The check is skipped on API 9 and below.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }

        //=======================获取域名=============================
        UrlConfig.baseUrl = UrlConfig.url;
        // The Retrofit instance is rebuilt after every baseUrl change, so the domain list request
        // goes to the fixed UrlConfig.url.
        RetrofitManager.setUrtInstance();
        // The domain list is handled on the io scheduler, so checkUrl blocks no main thread; the
        // init callbacks below run on the main thread.
        RetrofitManager.getInstance().getDomainList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<DomainBean>() {
                    @Override
                    protected void onNextN(DomainBean domainBean) {

                        // Domestic domains are tried in list order, and the first one checkUrl
                        // accepts becomes baseUrl. An empty list falls through to the foreign
                        // list; a null list throws here.
                        List<DomainBean.DomainUrl> inland = domainBean.getInland();//国内域名
                        for (int i = 0; i < inland.size(); i++) {
                            boolean reachable = MyUtil.checkUrl(inland.get(i).getDomain());
                            LogUtil.e("SJStartactivity", "checkUrl : " + reachable + "  " + inland.get(i).getDomain());
                            if (reachable) {
                                UrlConfig.baseUrl = inland.get(i).getDomain();//成功的域名赋值
                                // Without this rebuild, getInit would still go to the previous
                                // host.
                                RetrofitManager.setUrtInstance();
                                RetrofitManager.getInstance().getInit()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<InitResp>() {
                                            @Override
                                            protected void onNextN(InitResp initResp) {
                                                Log.e("Intatnces--", initResp.toString());
                                                // The fresh response is stored as JSON and read
                                                // back, so routing uses the same cached value that
                                                // onErrorN falls back to.
                                                MyUtil.setCachePutInitData(new Gson().toJson(initResp));
                                                InitResp bean = MyUtil.getCachePutInitData();
                                                if (bean != null) {
                                                    // Jump type 1 opens Main2Activity and any other
                                                    // value opens MainActivity. With no cached data,
                                                    // Main2Activity is the default. This activity is
                                                    // finished in every branch.
                                                    if (bean.getJump_type() == 1) {
                                                        Intent intent = new Intent(context, Main2Activity.class);
                                                        startActivity(intent);
                                                        finish();

                                                    } else {
                                                        Intent intent = new Intent(context, MainActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                } else {
                                                    Intent intent = new Intent(context, Main2Activity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            protected void onErrorN(String msg) {
                                                // If init fails, routing uses whatever an earlier
                                                // launch cached, or Main2Activity when nothing is
                                                // cached.
                                                InitResp bean = MyUtil.getCachePutInitData();
                                                if (bean != null) {
                                                    if (bean.getJump_type() == 1) {
                                                        Intent intent = new Intent(context, Main2Activity.class);
                                                        startActivity(intent);
                                                        finish();

                                                    } else {
                                                        Intent intent = new Intent(context, MainActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                } else {
                                                    Intent intent = new Intent(context, Main2Activity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        });
                                // Ends the search at the first accepted domain, so only one init
                                // request is made.
                                return;
                            }
                        }

                        //国内域名都进不去，去国外域名
                        List<DomainBean.DomainUrl> foreign = domainBean.getForeign();//国外域名

                        // Reached only when no domestic domain passed checkUrl. The foreign list
                        // follows the same first-match rule and routing as above.
                        for (int i = 0; i < foreign.size(); i++) {
                            boolean reachable = MyUtil.checkUrl(foreign.get(i).getDomain());
                            if (reachable) {

                                UrlConfig.baseUrl = foreign.get(i).getDomain();//成功的域名赋值
                                RetrofitManager.setUrtInstance();
                                RetrofitManager.getInstance().getInit()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<InitResp>() {
                                            @Override
                                            protected void onNextN(InitResp initResp) {

                                                MyUtil.setCachePutInitData(new Gson().toJson(initResp));
                                                InitResp bean = MyUtil.getCachePutInitData();
                                                if (bean != null) {
                                                    if (bean.getJump_type() == 1) {
                                                        Intent intent = new Intent(context, Main2Activity.class);
                                                        startActivity(intent);
                                                        finish();

                                                    } else {
                                                        Intent intent = new Intent(context, MainActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                } else {
                                                    Intent intent = new Intent(context, Main2Activity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }

                                            }

                                            @Override
                                            protected void onErrorN(String msg) {
                                                InitResp bean = MyUtil.getCachePutInitData();
                                                if (bean != null) {
                                                    if (bean.getJump_type() == 1) {
                                                        Intent intent = new Intent(context, Main2Activity.class);
                                                        startActivity(intent);
                                                        finish();

                                                    } else {
                                                        Intent intent = new Intent(context, MainActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                } else {
                                                    Intent intent = new Intent(context, Main2Activity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        });
                                // Stops after the first accepted foreign domain.
                                return;
                            }
                        }

                        // No domain reachable: refresh the cached init data, then route by it
                        RetrofitManager.getInstance().getInit()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<InitResp>() {
                                    // baseUrl was never changed on this path, so the request goes
                                    // to UrlConfig.url. Both callbacks route by the cached init data.
                                    @Override
                                    protected void onNextN(InitResp initResp) {
                                        MyUtil.setCachePutInitData(new Gson().toJson(initResp));
                                        next();
                                    }

                                    @Override
                                    protected void onErrorN(String msg) {
                                        next();
                                    }
                                });
                    }

                    @Override
                    protected void onErrorN(String msg) {
                        // A failed domain-list request routes by the cached init data, on the
                        // main thread.
                        Log.e("domainList--onErrorN--", msg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                next();
                            }
                        });
                    }
                });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The first call only sets canJump. A call made while it is already set routes using the
     * cached init data, with the same rules as the init callbacks, and finishes this activity.
     */
    private void next() {
        if (canJump) {
            InitResp bean = MyUtil.getCachePutInitData();
            if (bean != null) {
                if (bean.getJump_type() == 1) {
                    Intent intent = new Intent(context, Main2Activity.class);
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                Intent intent = new Intent(context, Main2Activity.class);
                startActivity(intent);
                finish();
            }
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here means the next onResume will not call next().
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // next() runs only if canJump was still true on resume. The flag is then set again for the
        // next call.
        if (canJump) {
            next();
        }
        canJump = true;
    }
}
