/*
 * Shows a full-screen splash layout and then always opens MainActivity through jumpHandler. If no
 * open id is saved, the jump waits 3000 ms. If an open id is saved, a worker thread posts it to
 * Constant.getUserByOpenId. A success code stores the returned user in MyApplication.user and
 * jumps after 1 ms. Any other code, and any exception, falls back to the 3000 ms wait. Page-view
 * tracking is reported to MobclickAgent in onResume and onPause.
 */
package com.britetor.szzj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.britetor.szzj.MainActivity;
import com.britetor.szzj.R;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.entity.UserInfoEntity;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.britetor.szzj.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs on the UI
     * looper even when the worker thread sends the message. Any message starts MainActivity,
     * whatever its what value.
     */
    Handler jumpHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startActivity(new Intent(getBaseContext(), MainActivity.class));
            CommonUtil.inActivity(SplashActivity.this);
            finish();
        }

        ;
    };

    /**
     * 统计页面
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 统计页面
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setFullScreen(this);
        // The no-title feature only takes effect when it is requested before setContentView, which
        // is why it comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        // 用户登录成功获取对应的openid值
        final String openId = SPUtils.getValue(MyApplication.mContext, Constant.OPEN_ID, "");
        // A null value and an empty saved value are treated the same way: both mean no login to
        // restore.
        if (openId == null || "".equals(openId)) {
            jumpHandler.sendEmptyMessageDelayed(0, 3000);
        } else {
            // The blocking OkHttp execute call runs on its own thread, because Android does not
            // allow network access on the main thread.
            new Thread(){
                public void run() {
                    super.run();

                    try {
                        String data = OkHttpUtils.post().url(Constant.getUserByOpenId)
                                .addParams("openId", openId)
                                .build().execute().body().string();
                        final UserInfoEntity bean = JSON.parseObject(data, UserInfoEntity.class);

                        // Only the exact success code restores the session. If the response cannot
                        // be parsed, or the user data is missing, the exception lands in the catch
                        // block and follows the 3000 ms path.
                        if (Constant.SUCCESS == bean.code) {
                            SPUtils.saveString(MyApplication.mContext, Constant.OPEN_ID, openId);
                            MyApplication.user = bean;
                            MyApplication.user.data.phone = bean.data.phone;
                            // The 1 ms delay makes a restored user skip almost all of the splash
                            // wait.
                            jumpHandler.sendEmptyMessageDelayed(0, 1);
                        } else {
                            jumpHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i("获取用户信息出错了16842798");
                        jumpHandler.sendEmptyMessageDelayed(0, 3000);
                    }
                }
            }.start();

        }
    }

}
