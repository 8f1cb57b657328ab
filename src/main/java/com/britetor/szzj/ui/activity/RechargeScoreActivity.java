/*
 * Lists score packages and pays for one through WeChat. onCreate asks for the list with
 * request(0), and the worker thread hands each reply to updateHan as a message with the same what.
 * For what 0 the handler swaps in the new list and refreshes the adapter. A tap goes through
 * recharge, which requires a logged-in user and calls request(1). The handler then passes a
 * successful payment reply to wxPay, which builds a PayReq and sends it to WeChat. list is shared
 * by the adapter and the handler and is replaced only on the main thread.
 */
package com.britetor.szzj.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.britetor.szzj.R;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.entity.AliPayRechargeEntity;
import com.britetor.szzj.entity.ScoreGoodsEntity;
import com.britetor.szzj.ui.BaseActivity;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Score packages; a tap creates a payment for it and hands that to WeChat pay.
 */
public class RechargeScoreActivity extends BaseActivity {

    /**
     * Replaced as a whole by the handler, never changed in place; the adapter reads this field on
     * every call, so it sees the new list.
     */
    List<ScoreGoodsEntity.Data.ScoreGoods> list = new ArrayList<ScoreGoodsEntity.Data.ScoreGoods>();
    MyAdapter adapter = new MyAdapter();
    /**
     * At most two decimals and no trailing zeros: a score of 100.0 shows as "100" and a price of
     * 9.90 as "9.9".
     */
    DecimalFormat format = new DecimalFormat("0.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_score);
        ListView lv = (ListView) findViewById(R.id.lv_main);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current list, and that package's id is the scoreGoodsId
                // sent.
                recharge(list.get(position).id);
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.outActivity(RechargeScoreActivity.this);
            }
        });
        // what 0 only loads the packages, so no package id is needed.
        request(0, null);
    }

    /**
     * Worker thread: what 0 loads the packages, what 1 creates a payment for the package id. The
     * answer goes to updateHan with the same what.
     */
    private void request(final int what, final String scoreGoodsId) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // what 0 is a plain GET. Any other what posts the user id and package id; that
                    // path is only reached through recharge, which has already checked that
                    // MyApplication.user is set.
                    String data = what == 0
                            ? OkHttpUtils.get().url(Constant.getScoreGoods).build().execute().body().string()
                            : OkHttpUtils.post().url(Constant.scoreRecharge)
                            .addParams("userId", MyApplication.user.data.id)
                            .addParams("scoreGoodsId", scoreGoodsId)
                            .build().execute().body().string();
                    LogUtils.i("获取到的数据是" + data);
                    // Each reply travels in its own message object, so a package list and a
                    // payment reply can't overwrite each other.
                    updateHan.obtainMessage(what, data).sendToTarget();
                } catch (Exception e) {
                    // A failed request only logs, so the list stays as it was or no payment is
                    // started.
                    LogUtils.i("请求异常" + e.getMessage());
                }
            }
        }.start();
    }

    private void recharge(String scoreGoodsId) {
        // With nobody logged in, a toast asks the user to log in and nothing is sent.
        if (MyApplication.user == null) {
            LogUtils.toast("请先登录!");
        } else {
            request(1, scoreGoodsId);
        }
    }

    Handler updateHan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            if (msg.what == 0) {
                ScoreGoodsEntity bean = JSON.parseObject(data, ScoreGoodsEntity.class);
                // On success with missing data or packages, the list already shown stays as it is.
                if (Constant.SUCCESS != bean.code) {
                    LogUtils.publicNotice(bean.msg);
                } else if (bean.data != null && bean.data.scoreGoods != null) {
                    list = bean.data.scoreGoods;
                    adapter.notifyDataSetChanged();
                }
            } else {
                AliPayRechargeEntity bean = JSON.parseObject(data, AliPayRechargeEntity.class);
                if (Constant.SUCCESS != bean.code) {
                    LogUtils.publicNotice(bean.msg);
                } else {
                    // Only a successful payment reply reaches WeChat; wxPay reads its payment and
                    // wxpay parts directly.
                    wxPay(bean);
                }
            }
        }
    };

    private void wxPay(AliPayRechargeEntity bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID);
        // The app id is registered before sendReq so that WeChat accepts the request.
        api.registerApp(Constant.WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = Constant.WX_APP_ID;
        // The request fields come straight from the server's reply: prepayId from payment.id,
        // nonceStr from payment.orderId and sign from wxpay.sign.
        req.prepayId = bean.data.payment.id;
        req.nonceStr = bean.data.payment.orderId;
        // The time is in whole seconds; 123456789 ms gives "123456".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = "Sign=WXPay";
        req.sign = bean.data.wxpay.sign;
        api.sendReq(req);
    }

    /**
     * Every method reads the activity's list field, so notifyDataSetChanged after a swap is enough
     * to show the new packages.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only a missing one is inflated; every field is set
            // again below, so no stale text is left.
            if (convertView == null) {
                convertView = View.inflate(RechargeScoreActivity.this, R.layout.item_scoregoods_lv, null);
            }
            ScoreGoodsEntity.Data.ScoreGoods goods = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_score)).setText(format.format(goods.score) + "积分");
            ((TextView) convertView.findViewById(R.id.tv_price)).setText(format.format(goods.price) + "元");
            return convertView;
        }
    }
}
