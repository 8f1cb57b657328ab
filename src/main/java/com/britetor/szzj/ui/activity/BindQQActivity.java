/*
 * Screen for changing the logged-in user's QQ number. It is pre-filled from MyApplication.user.
 * Submit starts a worker thread that posts the user id and the typed text to
 * Constant.updateUserInfo. The raw response is stored in the data field, and then updateHan is
 * signalled. On the main thread, updateHan parses the response. On success it copies the text into
 * the cached user, shows a notice and closes the screen. Otherwise it shows the server's message
 * and keeps the screen open.
 */
package com.britetor.szzj.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britetor.szzj.R;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.ui.BaseActivity;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class BindQQActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_qq)
    public EditText et_qq;
    /**
     * The worker thread writes this field before it sends the message, and updateHan reads it
     * afterwards. It holds only the latest response.
     */
    String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bindqq);
        // Binding has to come after setContentView so the et_qq view exists. Every later use of
        // et_qq depends on this call.
        ButterKnife.bind(this);
        et_qq.setText(MyApplication.user == null ? "" : MyApplication.user.data.qq);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.btn_sure_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                CommonUtil.outActivity(this);
                break;
            case R.id.btn_sure_submit:
                bindQq();
                break;
        }
    }


    Handler updateHan = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If no response was stored, the message is ignored and nothing changes.
            if (data!=null) {
                JSONObject jobj = JSON.parseObject(data);
                if (Constant.SUCCESS != jobj.getInteger(Constant.KEY_RESNAME)) {
                    LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
                } else if (Constant.SUCCESS == jobj.getInteger(Constant.KEY_RESNAME)) {
                    // The cached user is updated only after the server reports success, so a
                    // failed request leaves the old QQ value in place.
                    MyApplication.user.data.qq = et_qq.getText().toString();
                    LogUtils.publicNotice("绑定成功!");
                    finish();
                    CommonUtil.outActivity(BindQQActivity.this);
                }
            }
        };
    };

    private void bindQq() {
        // Without a logged-in user, no request is sent and only a toast is shown.
        if (MyApplication.user == null) {
            LogUtils.toast("请先登录!");
        } else {
            new Thread() {
                public void run() {
                    super.run();
                    try {
                        data = OkHttpUtils.post()
                                .url(Constant.updateUserInfo)
                                .addParams("userId", MyApplication.user == null ? "" : MyApplication.user.data.id)
                                .addParams("qq", et_qq.getText().toString())
                                .build().execute().body().string();
                        LogUtils.i("获取到的数据是" + data);
                        // updateHan is signalled only when the request returns a body. After an
                        // exception the screen stays open and shows the failure messages instead.
                        updateHan.sendEmptyMessage(0);
                    } catch (Exception e) {
                        LogUtils.i("下单异常" + e.getMessage());
                        LogUtils.toast("绑定失败!");
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
}
