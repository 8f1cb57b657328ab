/*
 * Shows a paged list of messages for the status passed in the fragment arguments, loaded from
 * Constant.getMessageLog. getData is called from ContentPage's loadData, from GetDataTask and from
 * a thread started on scroll, and it posts each response to updateHan. There parseJson either
 * replaces orderList or, when isLoading is set, appends to it. Pull-down, pull-up and scroll
 * loading all share currentIndex and isLoading: pull-down resets to the first page, while the
 * other two move currentIndex forward and set isLoading before the request starts.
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
import com.britetor.szzj.entity.MessageEntity;
import com.britetor.szzj.ui.view.ContentPage;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {
	private ContentPage rootView;
	private String data;
	private String url;
	private ListView listview;
	private PullToRefreshListView mPullToRefreshListView;
	private MyAdapter adapter;
	List<MessageEntity.Data.Records> orderList;
	/**
	 * currentIndex is the page counter sent as offset. It starts at Constant.currentIndex and
	 * moves by one per page, while totalSize is sent unchanged as limit.
	 */
	int currentIndex = Constant.currentIndex;
	int totalSize = Constant.totalSize;
	String order_status = "";
	boolean isLoading = false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			orderList = new ArrayList<MessageEntity.Data.Records>();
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

	Handler updateHan = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The message carries its own response, so each request's reply is parsed once.
			parseJson((String) msg.obj);
		}
	};

	private void getData() {
		// Without a logged-in user no request is made: data becomes an empty string and nothing is
		// posted, so the list keeps its contents.
		if (MyApplication.user == null) {
			data = "";
		} else {
			// Needs arguments carrying "status". The status "0" maps to "xitong" and "1" to
			// "geren"; any other value is sent as it stands.
			Bundle args = getArguments();
			String status = args.getString("status");
			LogUtils.i("状态是" + status);
			if (status == null || "".equals(status)) {
				status = "";
			}
			if ("0".equals(status)) {
				status = "xitong";
			}
			if ("1".equals(status)) {
				status = "geren";
			}
			data = null;
			try {
				// "xitong" requests are sent without user_id; every other type adds the current
				// user's id.
				if ("xitong".equals(status)) {
					data = OkHttpUtils.get().url(Constant.getMessageLog)
							.addParams("offset", currentIndex+"")
							.addParams("limit", totalSize+"")
							.addParams("type", status)
							.build().execute().body().string();
				}else {
					data = OkHttpUtils
							.get()
							.url(Constant.getMessageLog)
							.addParams("user_id", MyApplication.user == null ? "geren" : MyApplication.user.data.id)
							.addParams("offset", currentIndex+"")
							.addParams("limit", totalSize+"")
							.addParams("type", status)
							.build().execute().body().string();
				}

				if (data != null) {
					updateHan.obtainMessage(0, data).sendToTarget();
				}
				LogUtils.i("响应的数据是getOrderLog" + data);
			} catch (Exception e) {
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

	private void parseJson(String data) {
		if (data != null) {
			JSONObject jobj = JSON.parseObject(data);
			if (Constant.SUCCESS != jobj.getInteger(Constant.KEY_RESNAME)) {
				LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
			} else {
				MessageEntity bean = JSON.parseObject(data,
						MessageEntity.class);
				// A success with no records changes nothing. A load-more that had set isLoading
				// leaves it set, which stops scrolling from asking for further pages.
				if (bean.data.records != null && bean.data.records.size()>0) {
					if (isLoading) {
						isLoading = false;
						orderList.addAll(bean.data.records);
						adapter.notifyDataSetChanged();
					} else {
						// Replaces the list reference rather than filling the old one; the adapter
						// reads orderList on each call, so the notify shows the new page.
						orderList = bean.data.records;
						adapter.notifyDataSetChanged();
					}

				}
			}
		}

	}

	private void initView(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_main);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						// Pull-down starts over at the first page in replace mode.
						currentIndex = Constant.currentIndex;
						isLoading = false;
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						// Once pages were added by scrolling, pull-up appends the next one, as a
						// load-more does. Otherwise (page 1 alone, or a load-more whose page came back
						// empty) it asks for the current page again.
						if (!isLoading && currentIndex > Constant.currentIndex) {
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
				// Loads more when the list settles or flings onto its last item. isLoading is
				// checked and set here, before the worker starts, and cleared only when a page is
				// appended or the request fails.
				if ((scrollState == SCROLL_STATE_IDLE || SCROLL_STATE_FLING == scrollState)
						&& listview.getLastVisiblePosition() == listview
								.getAdapter().getCount() - 1 && !isLoading) {
					isLoading = true;
					currentIndex += 1;
					new Thread(){
						@Override
						public void run() {
							super.run();
							getData();
						}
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

	@Override
	public void onDestroy() {
		super.onDestroy();


	}

	class GetDataTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// The result is unused. updateHan applies the data, and onPostExecute only ends the
			// refresh indicator.
			getData();
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * the list adapter
	 * 
	 */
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

		/**
		 * Rows reuse convertView together with its ViewHolder tag, filling the title, time and
		 * content from orderList at this position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.item_messagelist_lv, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_title.setText(""+orderList.get(position).title);
			holder.tv_time.setText(orderList.get(position).creatorTime);
			holder.tv_content.setText(orderList.get(position).content);
			return convertView;
		}

		class ViewHolder {
			public TextView tv_time;
			public TextView tv_title;
			public TextView tv_content;

			public ViewHolder(View view) {
				tv_title = (TextView) view.findViewById(R.id.tv_title);
				tv_content = (TextView) view.findViewById(R.id.tv_content);
				tv_time = (TextView) view.findViewById(R.id.tv_time);

			}
		}
	}

}
