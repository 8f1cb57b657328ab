/*
 * Screen for ordering one goods entry passed in the launching intent. It shows the entry's title,
 * the user's score and the entry's comma-separated notices, loads the entry's sub-items into a
 * grid, and posts an order for the selected sub-item. Network calls run on plain threads and hand
 * results back to the main thread through three Handlers: refreshHan redraws the grid, exitHan
 * refreshes the score and updateHan reads the order reply. Which input rows appear, and which
 * checks creaeOrder applies, both depend on the same goodsCategoryType and helpUrl test. A post
 * chosen in SwitchShuoshuoActivity comes back through onActivityResult and is sent with the order.
 */
package com.britetor.szzj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britetor.szzj.R;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.entity.GoodsItemEntity;
import com.britetor.szzj.entity.HomeDataEntity;
import com.britetor.szzj.entity.ShuoShuoEntity;
import com.britetor.szzj.entity.UserInfoEntity;
import com.britetor.szzj.ui.BaseActivity;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.britetor.szzj.wxapi.WXPayEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

public class BuyGoodsActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.title)
    public TextView title;
    @Bind(R.id.tv_score)
    public TextView tv_score;  //积分
    @Bind(R.id.ll_notify)
    public LinearLayout ll_notify;  //下单须知总布局
    @Bind(R.id.ll_notify_content)
    public LinearLayout ll_notify_content;  //服务须知内容布局
    /**
     * Read from the "bun" bundle extra in onCreate; every other method assumes it is non-null.
     */
    HomeDataEntity.Data.Categories.Goods bean;//商品实体类
    /**
     * Set only in onActivityResult and null until a post is chosen, which creaeOrder checks.
     */
    ShuoShuoEntity.Data shuoshuoBean;//说说数据实体类
    @Bind(R.id.et_remark)
    public EditText et_remark;
    @Bind(R.id.et_qqnum)
    public EditText et_qqnum;
    @Bind(R.id.btn_chose_shuosuho)
    public Button btn_chose_shuosuho;//选择说说
    @Bind(R.id.gv_item)
    public GridView gv_item;
    /**
     * Starts as an empty list in onCreate so the adapter can report zero cells. initData replaces
     * it with the server's list, and currentIndex indexes into it.
     */
    ArrayList<GoodsItemEntity.Data.GoodsItems> goodsItems;
    MyAdapter adapter;
    /**
     * Created while the activity is constructed on the main thread, so the grid redraw requested
     * from initData's worker thread runs where views may be touched.
     */
    Handler refreshHan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * Sent by the background refresh in the dismiss listener once MyApplication.user has been
     * replaced, so the new score is shown on the main thread.
     */
    private Handler exitHan = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (MyApplication.user != null) {
                tv_score.setText(MyApplication.user.data.score);
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_buygoods);

        // The listener is held statically by WXPayEntryActivity and cleared in onDestroy. When it
        // fires, the user record is fetched again by openId so the shown score is re-read from the
        // server.
        WXPayEntryActivity.setOnWXDismissListener(new WXPayEntryActivity.WXDismissListener() {
            @Override
            public void dismiss() {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        String data_user = null;
                        try {
                            // This reads MyApplication.user.data.openId, so with no logged-in user
                            // the call throws and the catch below only logs it.
                            data_user = OkHttpUtils.post().url(Constant.getUserByOpenId).
                                    addParams("openId", MyApplication.user.data.openId).build().execute().body().string();
                            UserInfoEntity bean = JSON.parseObject(data_user, UserInfoEntity.class);
                            if (Constant.SUCCESS == bean.code) {
                                MyApplication.user = bean;
                                MyApplication.user.data.phone = bean.data.phone;
                                exitHan.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            LogUtils.i("出错了" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
        // Must follow setContentView, because the binder's lookups need the inflated layout, and
        // must precede every use of the bound fields below.
        ButterKnife.bind(this);
        // The caller must put the goods entry under key "bean" in a bundle extra named "bun". A
        // missing bundle or entry throws here or on the next use of bean.
        bean = (HomeDataEntity.Data.Categories.Goods) getIntent().getBundleExtra("bun").getSerializable("bean");
        goodsItems = new ArrayList<>();
        LogUtils.i(bean.goodsName);
        // Prefills et_qqnum from the logged-in user's qq, or leaves it empty when nobody is logged
        // in.
        et_qqnum.setText(MyApplication.user == null ? "" : MyApplication.user.data.qq);
        // initView runs before initData so that adapter exists by the time refreshHan calls
        // notifyDataSetChanged.
        initView();
        initData();

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.btn_help).setOnClickListener(this);
        findViewById(R.id.btn_createorder).setOnClickListener(this);
        findViewById(R.id.rl_recharge).setOnClickListener(this);
        findViewById(R.id.btn_chose_shuosuho).setOnClickListener(this);
    }

    /**
     * Fetches the sub-items with a GET that carries goodsId. It first checks the generic code
     * under Constant.KEY_RESNAME and shows KEY_MSG on failure. It then parses the full
     * GoodsItemEntity and takes its list only if that entity's own code is also SUCCESS.
     */
    private void initData() {
        //根据商品ID查询商品的子项
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String data = OkHttpUtils.get().url(Constant.getGoodsItemByGoodsId).addParams("goodsId", "" + bean.id).build().execute().body().string();
                    if (data != null) {
                        JSONObject jobj = JSON.parseObject(data);
                        if (Constant.SUCCESS != jobj.getInteger(Constant.KEY_RESNAME)) {
                            LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
                        } else {
                            GoodsItemEntity item = JSON.parseObject(data, GoodsItemEntity.class);
                            if (Constant.SUCCESS == item.code) {
                                // The list is swapped on the worker thread, and the redraw is
                                // handed to the main thread through refreshHan.
                                goodsItems = item.data.goodsItems;
                                refreshHan.sendEmptyMessage(0);
                            }
                            LogUtils.i("获取的数据信息 是 " + data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("获取商品项详情出错了 " + e.getMessage());
                }
            }
        }.start();
    }

    /**
     * Runs on each return to the screen, so the score is refreshed after, for example, coming back
     * from RechargeScoreActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (MyApplication.user != null) {
            tv_score.setText(MyApplication.user.data.score);
        }
        // ll_is_qq shows only when goodsCategoryType is "qzone", or is "zhenren" with a null
        // helpUrl; every other entry shows ll_no_qq instead. Example: a "zhenren" entry that has a
        // helpUrl shows ll_no_qq.
        if (!"qzone".equals(bean.goodsCategoryType) && !("zhenren".equals(bean.goodsCategoryType) && bean.helpUrl == null)) {
            findViewById(R.id.ll_is_qq).setVisibility(View.GONE);
            findViewById(R.id.ll_no_qq).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_is_qq).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_no_qq).setVisibility(View.GONE);
            // The post button appears only for entries whose goodsName contains 说说, which matches
            // the check in creaeOrder.
            if (bean.goodsName.contains("说说")) {
                btn_chose_shuosuho.setVisibility(View.VISIBLE);
            } else {
                btn_chose_shuosuho.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener so WXPayEntryActivity stops calling back into this screen
        // after it is destroyed.
        WXPayEntryActivity.setOnWXDismissListener(null);
    }

    private void initView() {
        title.setText(bean.goodsName);
        if (MyApplication.user != null) {
            tv_score.setText(MyApplication.user.data.score);
        }
        // Each comma-separated part of remark becomes one numbered row; a null or blank remark
        // adds no rows.
        if (bean.remark != null && !"".equals(bean.remark.trim())) {
            String[] notifys = bean.remark.split(",");
            for (int i = 0; i < notifys.length; i++) {
                View view = View.inflate(getBaseContext(), R.layout.view_notify, null);
                TextView tv_notify = (TextView) view.findViewById(R.id.tv_notify);
                // i + 1 is added as a number before the string is joined, so remark "a,b" gives
                // the rows "1:    a" and "2:    b".
                tv_notify.setText(i + 1 + ":    " + notifys[i]);
                ll_notify_content.addView(view);
            }
        }
        adapter = new MyAdapter();
        gv_item.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                CommonUtil.outActivity(this);
                break;

            case R.id.rl_recharge:  //获取积分
                startActivity(new Intent(getBaseContext(), RechargeScoreActivity.class));
                CommonUtil.inActivity(this);
                break;
            case R.id.btn_help://帮助
                startActivity(new Intent(getBaseContext(), PubLicWebViewActivity.class)
                        .putExtra("title", bean.goodsName).putExtra("url", CommonUtil.getFinalUrl(bean.helpUrl)));
                CommonUtil.inActivity(this);
                break;
            case R.id.btn_chose_shuosuho://选择说说
                // Passes the current et_qqnum text under "bean" in a "bun" bundle. Request code 1
                // is the one onActivityResult checks for.
                Bundle bun = new Bundle();
                bun.putSerializable("bean", et_qqnum.getText().toString());
                startActivityForResult(new Intent(this, SwitchShuoshuoActivity.class).putExtra("bun", bun), 1);
                CommonUtil.inActivity(this);
                break;
            case R.id.btn_createorder://创建订单
                creaeOrder();
                break;

        }
    }

    /**
     * Post id sent as the last part of the order remark; it stays empty until a post is chosen.
     */
    String tid = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(resultCode + "数据回传了" + requestCode);
        // Only request 1 with result code 2 carries a chosen post, and any other pair leaves
        // shuoshuoBean and tid unchanged. The button then shows the post content, which clears the
        // 选择说说 check in creaeOrder and is sent as the third part of the remark.
        if (requestCode == 1 && resultCode == 2) {
            shuoshuoBean = (ShuoShuoEntity.Data) data.getBundleExtra("bun").getSerializable("bean");
            tid = shuoshuoBean.tid;
            btn_chose_shuosuho.setText(shuoshuoBean.content);
            LogUtils.i("数据回传了相关信息" + shuoshuoBean.content);
        }
    }

    /**
     * Raw order reply. The worker thread in creaeOrder writes it, and updateHan reads it after the
     * message is sent.
     */
    String data;
    Handler updateHan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null reply does nothing. A non-SUCCESS code shows KEY_MSG and keeps the screen
            // open, while SUCCESS shows KEY_MSG and closes the screen.
            if (data != null) {
                JSONObject jobj = JSON.parseObject(data);
                if (Constant.SUCCESS != jobj.getInteger(Constant.KEY_RESNAME)) {
                    LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
                } else {
                    if (Constant.SUCCESS == jobj.getInteger(Constant.KEY_RESNAME)) {
                        LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
                        finish();
                        CommonUtil.outActivity(BuyGoodsActivity.this);
                    }
                }
            }
        }
    };

    /**
     * Checks run in order (logged in, then the category-specific field, then at least one
     * sub-item). The method returns after the first failing check with a toast, and only starts
     * the network thread when all of them pass.
     */
    private void creaeOrder() {
        //校验数据   1.用户登录   2.QQ类商品QQ号不为空、需要时已选择说说   3.其他商品链接不为空  4.商品子项存在
        if (MyApplication.user == null) {
            LogUtils.toast("请先登录!");
        } else {
            // Same test onStart uses to show ll_is_qq, so the field checked is the visible one:
            // et_qqnum for these entries, et_remark for all others.
            if ("qzone".equals(bean.goodsCategoryType) || ("zhenren".equals(bean.goodsCategoryType) && bean.helpUrl == null)) {  //qq类型相关
                if ("".equals(et_qqnum.getText().toString().trim())) {
                    LogUtils.toast("QQ不能为空!");
                    return;
                }
                if (bean.goodsName.contains("说说")) {
                    // A null shuoshuoBean and a button that still reads 选择说说 both count as no post
                    // chosen.
                    if (shuoshuoBean == null || "选择说说".equals(btn_chose_shuosuho.getText().toString().trim())) {
                        LogUtils.toast("请选择说说!");
                        return;
                    }
                }
            } else {
                if ("".equals(et_remark.getText().toString().trim())) {
                    LogUtils.toast("链接不能为空!");
                    return;
                }
            }
            // Guards goodsItems.get(currentIndex) below. While the list is empty, for example
            // before initData's reply arrives, no order is sent.
            if (goodsItems.size() <= 0) {
                LogUtils.toast("没有相关商品!");
                return;
            }
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // The remark joins et_remark, et_qqnum, the post button's text and tid
                        // with '#'. Example: empty remark, qq "123", post "hi" and tid "7" give
                        // "#123#hi#7".
                        data = OkHttpUtils.post().url(Constant.createOrder).
                                addParams("userId", "" + MyApplication.user.data.id).
                                addParams("goodsItemId", "" + goodsItems.get(currentIndex).id).
                                addParams("remark", et_remark.getText().toString() + "#" + et_qqnum.getText().toString() + "#" + btn_chose_shuosuho.getText().toString() + "#" + tid).build().execute().body().string();
                        LogUtils.i("获取到的数据是" + data);
                        // After the order, the user is fetched again by openId so
                        // MyApplication.user holds the server's current score before updateHan
                        // closes the screen.
                        String data_user = OkHttpUtils.post().url(Constant.getUserByOpenId).
                                addParams("openId", MyApplication.user.data.openId).build().execute().body().string();
                        UserInfoEntity bean = JSON.parseObject(data_user, UserInfoEntity.class);
                        if (Constant.SUCCESS == bean.code) {
                            MyApplication.user = bean;
                            MyApplication.user.data.phone = bean.data.phone;
                        }
                        // Sent whether or not the user refresh succeeded. If either request
                        // throws, nothing is sent and the screen stays open.
                        updateHan.sendEmptyMessage(0);
                    } catch (Exception e) {
                        LogUtils.i("下单异常" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    }

    /**
     * Selected grid position. It is 0 by default, so the first sub-item is selected without a tap,
     * and only the grid's click listener changes it.
     */
    private int currentIndex = 0;

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // A new cell is inflated only when no recycled view is offered. A recycled cell reuses
            // the ViewHolder stored as its tag.
            if (convertView == null) {
                view = View.inflate(getBaseContext(), R.layout.item_goods_item_gv, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tv_item_name.setText(goodsItems.get(position).itemName);
            holder.tv_need_score.setText(goodsItems.get(position).needScore + "积分");
            // Only the cell at currentIndex is marked selected, and every reused cell is reset, so
            // no old selection stays on screen.
            if (position == currentIndex) {
                holder.ll_main.setSelected(true);
            } else {
                holder.ll_main.setSelected(false);
            }
            // A tap shows ll_notify, moves currentIndex and redraws every cell. Example: tapping
            // position 2 while 0 is selected deselects cell 0 and selects cell 2.
            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.i("被点击了 " + position);
                    ll_notify.setVisibility(View.VISIBLE);
                    currentIndex = position;
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Holds the three child views, found once per inflated cell, so getView does not repeat
         * findViewById.
         */
        class ViewHolder {
            public TextView tv_item_name;
            public TextView tv_need_score;
            public LinearLayout ll_main;

            public ViewHolder(View view) {
                tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
                tv_need_score = (TextView) view.findViewById(R.id.tv_need_score);
                ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            }
        }
    }
}
