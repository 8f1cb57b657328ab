/*
 * Lets the user pick one post of a QQ number and return it to the caller. onCreate reads the
 * number, starts a worker thread that fetches the posts and stores the raw reply in data, and then
 * signals updateHan. On the main thread the handler parses the reply and replaces list, and the
 * adapter draws each post's content and time. A tap puts the chosen entry in the result and closes
 * the screen. A failed fetch only logs, which leaves the list empty.
 */
package com.britetor.szzj.ui.activity;

import android.content.Intent;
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
import com.britetor.szzj.entity.ShuoShuoEntity;
import com.britetor.szzj.ui.BaseActivity;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the posts of the QQ number in bundle "bun" under "bean". A tap returns result code 2 with
 * the chosen ShuoShuoEntity.Data in bundle "bun" under "bean".
 */
public class SwitchShuoshuoActivity extends BaseActivity {

    /**
     * Replaced as a whole by the handler; the adapter reads this field, so the swap plus
     * notifyDataSetChanged shows the new posts.
     */
    List<ShuoShuoEntity.Data> list = new ArrayList<ShuoShuoEntity.Data>();
    MyAdapter adapter = new MyAdapter();
    /**
     * Written by the worker thread and read by updateHan once the empty message arrives.
     */
    String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_shuoshuo);
        // The caller must put bundle "bun" with the QQ number under "bean" in the intent; it is
        // read without a null check.
        final String qq = getIntent().getBundleExtra("bun").getString("bean");
        ListView lv = (ListView) findViewById(R.id.lv_main);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bun = new Bundle();
                // The entry must be Serializable to go into the bundle; the caller reads it back
                // from "bun" under "bean".
                bun.putSerializable("bean", list.get(position));
                // The result is set before finish, so the caller receives code 2 with this intent.
                setResult(2, new Intent().putExtra("bun", bun));
                finish();
                CommonUtil.outActivity(SwitchShuoshuoActivity.this);
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.outActivity(SwitchShuoshuoActivity.this);
            }
        });
        // The QQ number is final so the thread can use it as the "qq" query parameter.
        new Thread() {
            @Override
            public void run() {
                try {
                    data = OkHttpUtils.get().url(Constant.getShuoShuo).addParams("qq", qq)
                            .build().execute().body().string();
                    LogUtils.i("说说数据" + data);
                    // The message carries no payload; the reply reaches the handler through the
                    // data field.
                    updateHan.sendEmptyMessage(0);
                } catch (Exception e) {
                    LogUtils.i("载入说说异常" + e.getMessage());
                }
            }
        }.start();
    }

    Handler updateHan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShuoShuoEntity bean = JSON.parseObject(data, ShuoShuoEntity.class);
            if (Constant.SUCCESS != bean.code) {
                LogUtils.publicNotice(bean.msg);
            } else if (bean.data != null) {
                list = bean.data;
                adapter.notifyDataSetChanged();
            }
        }
    };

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
            // Only a missing row is inflated; a recycled one is reused, and both text views are
            // set again below.
            if (convertView == null) {
                convertView = View.inflate(SwitchShuoshuoActivity.this, R.layout.item_shuoshuo_lv, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(list.get(position).content);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(list.get(position).createTime);
            return convertView;
        }
    }
}
