/*
 * Receives the result of a WeChat payment. onCreate, or onNewIntent when the screen is reused,
 * hands the intent to the WeChat API, which calls onResp. onResp puts a result text on screen and
 * in a toast, calls the static listener if one is set, and closes the screen. The listener is
 * static, so the last one registered through setOnWXDismissListener is kept across instances until
 * it is replaced.
 */
package com.britetor.szzj.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.britetor.szzj.R;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.ui.BaseActivity;
import com.britetor.szzj.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's pay-result screen: shows whether the payment went through, tells the listener and
 * closes.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public interface WXDismissListener {
        void dismiss();
    }

    /**
     * Held in a static field, so it outlives the screen that set it and is not cleared after use.
     */
    private static WXDismissListener listener;

    public static void setOnWXDismissListener(WXDismissListener l) {
        listener = l;
    }

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 0 is WeChat's success code and -2 its user-cancel code; every other code, such as a
        // failure, shows the "not completed" text.
        String text = resp.errCode == 0 ? "支付成功" : resp.errCode == -2 ? "支付取消" : "支付未完成";
        ((TextView) findViewById(R.id.tv_result)).setText(text);
        LogUtils.toast(text);
        if (listener != null) {
            // The listener is called before finish, while this screen still exists.
            listener.dismiss();
        }
        finish();
    }
}
