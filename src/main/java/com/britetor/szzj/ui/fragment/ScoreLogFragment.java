/*
 * Lists the user's score log records in a pull-to-refresh list, paged over HTTP with user, offset
 * and limit parameters and no status filter. getData can run from the ContentPage loadData hook,
 * from GetDataTask or from a Thread started when the list is scrolled to its last row. Each reply
 * goes to updateHan, and parseJson either replaces orderList or appends to it. currentIndex is the
 * offset sent, and isLoading marks a pending load-more. Both are shared by these paths and decide
 * what is requested and how the reply is merged.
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
import com.britetor.szzj.entity.ScoreEntity;
import com.britetor.szzj.ui.view.ContentPage;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreLogFragment extends BaseFragment {

    private ContentPage rootView;
    private String data;
    private String url;
    private ListView listview;
    private PullToRefreshListView mPullToRefreshListView;

    private MyAdapter adapter;
    /**
     * Holds score log records despite its name; parseJson may replace the list object, so
     * MyAdapter reads the field on every call.
     */
    List<ScoreEntity.Data.Records> orderList;

    /**
     * Sent as the offset parameter: it starts at Constant.currentIndex, goes up by one for each
     * load-more and is reset by pull-down.
     */
    int currentIndex = Constant.currentIndex;
    /**
     * Sent as the limit parameter and not changed here.
     */
    int totalSize = Constant.totalSize;
    /**
     * Set while a load-more is pending; it makes parseJson append, and on a failed request it
     * makes getData step the offset back.
     */
    boolean isLoading = false;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            // Created before initView builds the adapter, so getCount has a list to read.
            orderList = new ArrayList<ScoreEntity.Data.Records>();
            rootView = new ContentPage(getActivity()) {
                @Override
                public View createSuccessView() {
                    View view = View.inflate(getActivity(),
                            R.layout.fragment_scorelog, null);
                    initView(view);
                    return view;
                }

                @Override
                public Object loadData() {
                    // getData fills data; with no user it is "", and it stays null when the
                    // request throws.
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
        // Without a user nothing is requested and no message is posted.
        if(MyApplication.user==null) {
            data =  "";
        }else {

            // Cleared first, so an exception leaves null and the post below is skipped.
            data = null;
            try {
                // execute() blocks until the server answers, so callers in this class run getData
                // on a background thread.
                data = OkHttpUtils.get().url(Constant.getScoreLog)
                        .addParams("user_id",MyApplication.user==null?"":MyApplication.user.data.id)
                        .addParams("offset", ""+currentIndex)
                        .addParams("limit", ""+totalSize)
                        .build()
                        .execute()
                        .body()
                        .string();

                if(data!=null) {
                    // The body is posted rather than parsed here, so the list and adapter are
                    // changed on updateHan's thread.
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

    Handler updateHan = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message carries its own response, so each request's reply is parsed once.
            parseJson((String) msg.obj);
        }

    };

    private void parseJson(String data) {
        if(data!=null) {
            JSONObject jobj = JSON.parseObject(data);

            // A result code other than Constant.SUCCESS shows the server's message and keeps the
            // current rows.
            if (Constant.SUCCESS != jobj.getInteger(Constant.KEY_RESNAME)) {

                LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
            } else {
                ScoreEntity bean = JSON.parseObject(data,ScoreEntity.class);

                // A reply without records leaves everything unchanged, isLoading included; an
                // empty load-more therefore keeps it true until a pull resets or reuses it.
                if(bean.data.records!=null&&bean.data.records.size()>0) {
                    if(isLoading) {
                        isLoading=false;
                        // Clearing isLoading after appending lets the next scroll to the bottom
                        // request another page.
                        orderList.addAll(bean.data.records);
                        adapter.notifyDataSetChanged();
                    }else {
                        // On a fresh load the returned list object itself becomes orderList.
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
                // Returns to the first offset with isLoading cleared, so the reply replaces every
                // row.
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
                    // Example: once a scroll load has moved currentIndex to the start value plus
                    // 1, a pull-up asks for the start value plus 2 and the reply is appended.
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
                    // isLoading is raised here, before the worker starts, so further scroll events
                    // skip load-more and parseJson appends.
                    isLoading=true;
                    currentIndex +=1;
                    // The worker only calls getData; the refresh indicator is never touched on
                    // this path.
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


    public ScoreLogFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Runs getData off the main thread; onPostExecute then ends the pull gesture's refresh state,
     * while the rows update through updateHan.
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
            // Recycled rows reuse the ViewHolder stored in their tag; only a new row is inflated
            // and looked up.
            if(convertView==null)
            {
                convertView = View.inflate(getActivity(), R.layout.item_scorelog_lv, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_time.setText(orderList.get(position).creatorTime);
            // rechargeNum is shown with the 积分 suffix, e.g. 50 becomes "50积分".
            holder.tv_score.setText(orderList.get(position).rechargeNum + "积分");

            holder.tv_title.setText(orderList.get(position).content);

        return convertView;
    }
        /**
         * Caches the title, time and score views of one row.
         */
        class ViewHolder {
            public TextView tv_title;
            public TextView tv_time;
            public TextView tv_score;

            public ViewHolder(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_score = (TextView) view.findViewById(R.id.tv_score);

            }
        }
    }

}
