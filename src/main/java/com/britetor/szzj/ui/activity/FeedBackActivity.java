/*
 * Feedback screen whose submit button posts the et_feed text with the user's id on a background
 * thread; the id is empty when nobody is logged in. The raw reply is stored in data. updateHan
 * then shows the reply's message on the main thread, and closes the screen only when the code is
 * SUCCESS.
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

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.et_feed)
    public EditText et_feed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback);
        // Must follow setContentView so the et_feed lookup finds the inflated view.
        ButterKnife.bind(this);

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.btn_sure_submit).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                CommonUtil.outActivity(this);
                break;
            case R.id.btn_sure_submit:
                feedBack();
                break;
        }
    }

    /**
     * Written by the worker thread in feedBack and read by updateHan once the message arrives; it
     * stays null until a reply is received.
     */
    String data;

    private void feedBack() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    data = OkHttpUtils.post().url(Constant.addFeedBack).
                            addParams("user_id", MyApplication.user == null ? "" : MyApplication.user.data.id).
                            addParams("feed", et_feed.getText().toString()).build().execute().body().string();
                    LogUtils.i("获取到的数据是" + data);
                    // Reached only after a reply body was read. If the request throws, the error
                    // is only logged and the screen stays as it is.
                    updateHan.sendEmptyMessage(0);
                } catch (Exception e) {
                    LogUtils.i("下单异常" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }.start();
    }

    Handler updateHan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply whose Constant.KEY_RESNAME code is not SUCCESS keeps the form open, so the
            // same text can be submitted again.
            if (data != null) {
                JSONObject jobj = JSON.parseObject(data);
                if (Constant.SUCCESS != jobj.getInteger(Constant.KEY_RESNAME)) {
                    LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
                } else {
                    if (Constant.SUCCESS == jobj.getInteger(Constant.KEY_RESNAME)) {
                        LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
                        finish();
                        CommonUtil.outActivity(FeedBackActivity.this);
                    }
                }
            }
        }
    };
}
