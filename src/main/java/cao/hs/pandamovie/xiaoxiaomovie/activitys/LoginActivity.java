/*
 * Signs a user in with a phone number and a password. On success the returned user is stored
 * through MyUtil and the screen closes. The register button opens RegisterActivity, and onResume
 * closes this screen whenever a user is already stored, even on its first resume.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.SJRegisterReq;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJUserBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录：手机号 + 密码，成功后保存用户并关闭
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText etphone;
    EditText etpwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_login);
        etphone = findViewById(R.id.etphone);
        etpwd = findViewById(R.id.etpwd);
        findViewById(R.id.imgclose).setOnClickListener(this);
        findViewById(R.id.tvcommit).setOnClickListener(this);
        findViewById(R.id.tvregister).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册成功后回到这里时已经登录
        if (MyUtil.checksjIsLogin()) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgclose:
                finish();
                break;
            case R.id.tvregister:
                startActivity(new Intent(context, RegisterActivity.class));
                break;
            case R.id.tvcommit:
                // Both fields are trimmed, so surrounding spaces never reach the server and input
                // made only of spaces counts as empty.
                String phone = etphone.getText().toString().trim();
                String pwd = etpwd.getText().toString().trim();
                if (phone.equals("") || pwd.equals("")) {
                    MyUtil.showToastCenter(context, "请输入手机号和密码");
                    return;
                }
                // Login reuses the registration request type and fills in only the phone and
                // password.
                SJRegisterReq req = new SJRegisterReq();
                req.setPhone(phone);
                req.setPassword(pwd);
                RetrofitManager.getInstance().sjlogin(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<SJUserBean>() {
                            @Override
                            protected void onNextN(SJUserBean user) {
                                // Stores the returned user in the same place the comment screens
                                // read for their login check and author id.
                                MyUtil.setSJUser(user);
                                finish();
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                // Shows the message from the failed call as it comes; both fields
                                // keep their text so the user can correct them and retry.
                                MyUtil.showToastCenter(context, msg);
                            }
                        });
                break;
        }
    }
}
