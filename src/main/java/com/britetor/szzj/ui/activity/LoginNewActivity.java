/*
 * Logs in with the typed name and password. login checks the fields, then starts a worker thread
 * that posts them to the login URL and stores the raw reply in data. It then signals updateHan,
 * which parses the reply on the main thread. The handler also reads the name and password fields,
 * so these and data form state shared between the thread and the handler. On success the user goes
 * into MyApplication.user and the screen closes; any other code shows the server's msg.
 */
package com.britetor.szzj.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.britetor.szzj.R;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.entity.UserInfoEntity;
import com.britetor.szzj.ui.BaseActivity;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.britetor.szzj.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Account and password login. On success the user is cached and the keys logout clears are saved.
 */
public class LoginNewActivity extends BaseActivity implements View.OnClickListener {

    EditText et_username;
    EditText et_password;
    String name;
    String password;
    /**
     * Written by the login thread and read by updateHan on the main thread.
     */
    String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                CommonUtil.outActivity(this);
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        // The name is trimmed but the password is not, so spaces around a password are sent as
        // typed.
        name = et_username.getText().toString().trim();
        password = et_password.getText().toString();
        // A name of only spaces trims to "" and is refused here with a toast; no request is sent.
        if (name.length() == 0 || password.length() == 0) {
            LogUtils.toast("请输入账号和密码");
            return;
        }
        // The request runs off the main thread because Android forbids network calls on the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    data = OkHttpUtils.post().url(Constant.USER_LOGIN)
                            .addParams("name", name)
                            .addParams("password", password)
                            .build().execute().body().string();
                    LogUtils.i("登录返回" + data);
                    // The message carries no payload; the handler reads the reply from the data
                    // field.
                    updateHan.sendEmptyMessage(0);
                } catch (Exception e) {
                    // On a network or read failure nothing is sent to the handler, so the screen
                    // stays open with no toast.
                    LogUtils.i("登录异常" + e.getMessage());
                }
            }
        }.start();
    }

    Handler updateHan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserInfoEntity bean = JSON.parseObject(data, UserInfoEntity.class);
            // Any code other than Constant.SUCCESS keeps the screen open and shows bean.msg, for
            // example a wrong-password notice.
            if (Constant.SUCCESS == bean.code) {
                MyApplication.user = bean;
                // These four "config" preference entries (openId, name, password and the login
                // flag) are the keys that logout clears.
                SPUtils.saveString(MyApplication.mContext, Constant.OPEN_ID, bean.data.openId);
                SPUtils.saveString(MyApplication.mContext, Constant.USER_NAME, name);
                SPUtils.saveString(MyApplication.mContext, Constant.PASS_WORD, password);
                SPUtils.saveBoolean(MyApplication.mContext, Constant.IS_LOGIN, true);
                // outActivity is called right after finish so that the fade transition applies to
                // this close.
                finish();
                CommonUtil.outActivity(LoginNewActivity.this);
            } else {
                LogUtils.publicNotice(bean.msg);
            }
        }
    };
}
