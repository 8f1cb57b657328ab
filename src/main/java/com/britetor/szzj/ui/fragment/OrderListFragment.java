/*
 * Lists one tab of the user's orders in a pull-to-refresh list, loaded page by page over HTTP.
 * getData is called from the ContentPage loadData hook, from GetDataTask's background method and
 * from a Thread started by the scroll listener. It blocks on the request and posts the body to
 * updateHan, which runs parseJson. parseJson replaces orderList or appends to it, depending on
 * isLoading, and tells MyAdapter to redraw. currentIndex and isLoading are shared by the pull,
 * scroll and request paths and decide which offset is asked for and how the reply is merged.
 */
package com.britetor.szzj.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetor.szzj.R;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.entity.OrderEntity;
import com.britetor.szzj.ui.view.ContentPage;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment {

    private ContentPage rootView;
    private String data;
    private String url;
    private ListView listview;
    private PullToRefreshListView mPullToRefreshListView;

    private MyAdapter adapter;
    /**
     * parseJson may swap in a new list object, so MyAdapter reads this field on every call instead
     * of holding its own reference.
     */
    List<OrderEntity.Data.Records> orderList;

    /**
     * Sent as the offset parameter: it starts at Constant.currentIndex, goes up by one per
     * load-more and is reset by pull-down.
     */
    int currentIndex = Constant.currentIndex;
    /**
     * Sent as the limit parameter; nothing here changes it.
     */
    int totalSize = Constant.totalSize;
    String order_status = "";
    /**
     * Set while a load-more is pending; parseJson then appends, and the catch block in getData
     * steps the offset back.
     */
    boolean isLoading = false;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            // The list exists before initView builds the adapter, so getCount has a list to read.
            orderList = new ArrayList<OrderEntity.Data.Records>();
            rootView = new ContentPage(getActivity()) {
                @Override
                public View createSuccessView() {
                    View view = View.inflate(getActivity(),
                            R.layout.fragment_order_list, null);
                    initView(view);
                    return view;
                }

                @Override
                public Object loadData() {
                    getData();
                    return data;
                }
            };
        } else {
            CommonUtil.removeSelfFromParent(rootView);
        }
        return rootView;
    }

    private void  getData() {
        // With MyApplication.user null, nothing is requested or posted and data is left as "".
        if(MyApplication.user==null) {
            data =  "";
        }else {
            String status = getArguments().getString("status");
            LogUtils.i("状态是"+status);
            // 页签序号转换为接口的订单状态
            if (status == null || "".equals(status)) {
                status = "";
            }
            // Example: tab "1" is sent as order_status "yizhifu" and tab "2" as "yiwancheng"; "0",
            // null and "" are sent as an empty status.
            if ("0".equals(status)) {
                status = "";
            }
            if ("1".equals(status)) {
                status = "yizhifu";
            }
            if ("2".equals(status)) {
                status = "yiwancheng";
            }
            // Cleared first, so a request that throws leaves null and nothing is posted.
            data = null;
            try {
                // execute() blocks until the reply arrives, which is why every caller in this
                // class runs getData on a worker thread.
                data = OkHttpUtils.get().url(Constant.getOrderLog)
                        .addParams("user_id",MyApplication.user==null?"":MyApplication.user.data.id)
                        .addParams("offset", ""+currentIndex)
                        .addParams("limit", ""+totalSize)
                        .addParams("order_status", status)
                        .build()
                        .execute()
                        .body()
                        .string();

                if(data!=null) {
                    // The body rides in msg.obj, so parsing and the adapter update happen on
                    // updateHan's thread, not on the worker.
                    updateHan.obtainMessage(0, data).sendToTarget();

                }
                LogUtils.i("响应的数据是getOrderLog" + data);

            }catch (Exception e) {
                e.printStackTrace();
                LogUtils.i("载入数据异常了" + e.getMessage());
                // A failed load-more gives its page back, so the next one asks for it again.
                if (isLoading) {
                    isLoading = false;
                    currentIndex -= 1;
                }
            }

        }

    }

    /**
     * Parses the response carried in the message, so each request's reply is parsed once.
     */
    Handler updateHan = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            parseJson((String) msg.obj);
        }

    };

    private void parseJson(String data) {
        if(data!=null) {
            JSONObject jobj = JSON.parseObject(data);

            // Any result code other than Constant.SUCCESS shows the server's message and leaves
            // the list as it is.
            if (Constant.SUCCESS != jobj.getInteger(Constant.KEY_RESNAME)) {

                LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
            } else {
                OrderEntity bean = JSON.parseObject(data,OrderEntity.class);

                // A reply with no records changes nothing, so an empty load-more leaves isLoading
                // true; onPullUpToRefresh depends on this to ask for the same offset again.
                if(bean.data.records!=null&&bean.data.records.size()>0) {
                    if(isLoading) {
                        isLoading=false;
                        // isLoading is cleared only once the new page is in, which lets the scroll
                        // trigger fire again.
                        orderList.addAll(bean.data.records);
                        adapter.notifyDataSetChanged();
                    }else {
                        // A fresh load takes the returned list object itself as orderList.
                        orderList = bean.data.records;
                        adapter.notifyDataSetChanged();
                    }
                }


            }
        }
    }


    private void initView(View view) {

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_main);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Back to the first offset with isLoading cleared, so the reply replaces the whole
                // list.
                currentIndex = Constant.currentIndex;
                isLoading=false;
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Once pages were added by scrolling, this appends the next one, as a load-more
                // does. Otherwise (page 1 alone, or a load-more whose page came back empty) it asks
                // for the current offset again.
                if (!isLoading && currentIndex > Constant.currentIndex) {
                    // Example: after two scroll loads, currentIndex is the start value plus 2 and
                    // isLoading is false, so a pull-up asks for the start value plus 3 and the
                    // reply is appended.
                    isLoading = true;
                    currentIndex += 1;
                }
                new GetDataTask().execute();
            }
        });
        listview = mPullToRefreshListView.getRefreshableView();

        adapter = new MyAdapter();
        listview.setAdapter(adapter);
        listview.setDividerHeight(0);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动到底部时加载下一页
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState) &&
                        listview.getLastVisiblePosition() == listview.getAdapter().getCount() - 1 && !isLoading) {
                    // Both fields are set here, before the worker starts. isLoading tells
                    // parseJson to append, and it also blocks another load-more while set.
                    isLoading=true;
                    currentIndex +=1;
                    // A plain Thread is used here, so this path never calls onRefreshComplete;
                    // only pulls go through GetDataTask.
                    new Thread(){
                        public void run() {
                            super.run();
                            getData();
                        };
                    }.start();
                    LogUtils.i("载入更多");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

    }


    public OrderListFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Runs getData in the background, then stops the refresh indicator in onPostExecute; the rows
     * themselves change later through updateHan.
     */
    class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            getData();
            return "";
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mPullToRefreshListView.onRefreshComplete();
        }
    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows orderList, whichever list object it holds now.
            return orderList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a view is inflated only when none is offered, and its ViewHolder
            // is kept in the tag so later binds skip findViewById.
            if(convertView==null)
            {
                convertView = View.inflate(getActivity(), R.layout.item_orderlist_lv, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // The score is shown with the 积分 suffix as text, e.g. a totalScore of 120 shows as
            // "120积分".
            holder.tv_totalprice.setText(orderList.get(position).totalScore+"积分");

            holder.tv_orderStatus.setText(orderList.get(position).orderStatusStr);
            holder.tv_orderid.setText(orderList.get(position).orderId);
            holder.orderTime.setText(orderList.get(position).creatorTime);
            holder.tv_goods_name.setText(orderList.get(position).ext1);
            holder.tv_goods_item.setText(orderList.get(position).ext4);
        return convertView;
    }
        /**
         * Holds the six text views of one row, looked up once when the row is inflated.
         */
        class ViewHolder {
            public TextView tv_orderid;
            public TextView tv_totalprice;
            public TextView tv_orderStatus;
            public TextView orderTime;
            public TextView tv_goods_name;
            public TextView tv_goods_item;
            public ViewHolder(View view) {
                tv_orderid = (TextView) view.findViewById(R.id.tv_orderid);
                tv_totalprice = (TextView) view.findViewById(R.id.tv_totalprice);

                tv_orderStatus = (TextView) view.findViewById(R.id.tv_orderStatus);
                orderTime = (TextView) view.findViewById(R.id.orderTime);
                tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                tv_goods_item = (TextView) view.findViewById(R.id.tv_goods_item);

            }
        }
    }

}
