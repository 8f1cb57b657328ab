/*
 * Shows a pull-to-refresh list of activities fetched from Constant.getActivityInfo. ContentPage
 * calls loadData, which runs getData to fetch the JSON body into the shared data field and post a
 * message to updateHan. The handler passes data to parseJson, which replaces activityList and
 * makes MyAdapter redraw. Pulling down or up starts a GetDataTask, which repeats the same fetch
 * off the main thread and then ends the refresh animation.
 */
package com.britetor.szzj.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.britetor.szzj.R;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.ImageLoaderOptions;
import com.britetor.szzj.entity.ActivityEntity;
import com.britetor.szzj.ui.activity.PubLicWebViewActivity;
import com.britetor.szzj.ui.view.ContentPage;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的用途：活动
 */
public class ActivityFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Built on the first onCreateView and returned again on later calls, so the inflated list and
	 * adapter are kept while the fragment's view is recreated.
	 */
	private ContentPage rootView;
	private String url;
	private String data;
	private int currentIndex = Constant.currentIndex;
	private int totalSize = Constant.totalSize;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView listview;
	private MyAdapter adapter;
	/**
	 * Starts empty so getCount returns 0 before any response; parseJson replaces the whole list
	 * rather than appending, so each refresh shows only the latest response.
	 */
	List<ActivityEntity.Data> activityList;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			activityList = new ArrayList<>();
			rootView = new ContentPage(getActivity()) {

				@Override
				public View createSuccessView() {
					View view = View.inflate(getActivity(),
							R.layout.fragment_activity, null);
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
			// A view can have only one parent, so the kept page is detached from its previous
			// container before it is returned again.
			CommonUtil.removeSelfFromParent(rootView);
		}
		return rootView;
	}

	private void getData() {
		// Cleared first so a failed request leaves null rather than the previous response for
		// loadData to return.
		data = null;
		try {
			data = OkHttpUtils.get().url(Constant.getActivityInfo).build()
					.execute().body().string();
			if (data != null) {
				// Parsing is handed to updateHan instead of being done here, so the list and
				// adapter change on the handler's thread; the handler reads the data field again
				// rather than taking it from the message.
				updateHan.sendEmptyMessage(0);
			}
			LogUtils.i("响应的数据是" + data);

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i("载入数据异常了");
		}
	}

	/**
	 * Created with no arguments, so messages are handled on the looper of the thread that
	 * constructed the fragment.
	 */
	Handler updateHan = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			parseJson(data);
		};
	};

	/**
	 * Parses the body twice: first as a generic object to read the result code under
	 * Constant.KEY_RESNAME, then, only when it equals Constant.SUCCESS, into ActivityEntity. Any
	 * other code shows the server's KEY_MSG text and leaves the list as it was.
	 */
	private void parseJson(String data) {
		if (data != null) {
			JSONObject jobj = JSON.parseObject(data);
			if (Constant.SUCCESS != jobj.getInteger(Constant.KEY_RESNAME)) {
				LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
			} else {
				ActivityEntity bean = JSON.parseObject(data,
						ActivityEntity.class);
				activityList = bean.data;
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void initView(View view) {

		view.findViewById(R.id.rl_message).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_main);

		// 设置下拉加载
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				new GetDataTask().execute();
			}
		});
		listview = mPullToRefreshListView.getRefreshableView();
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return activityList.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.item_activity_lv, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Set on every bind because a recycled row would otherwise keep the listener for its
			// old position.
			holder.imv_activity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Items with a null or empty url do nothing on tap; others open the web page
					// with the item title and the address from CommonUtil.getFinalUrl.
					if (activityList.get(position).url != null && !"".equals(activityList.get(position).url)){
						startActivity(new Intent(getActivity(),PubLicWebViewActivity.class)
								.putExtra("title", activityList.get(position).title)
								.putExtra("url", CommonUtil.getFinalUrl(activityList.get(position).url)));
						CommonUtil.inActivity(getActivity());
					}
				}
			});

			holder.tv_title.setText(activityList.get(position).title);
			// For start A and end B the text reads "活动时间:  A至B".
			holder.tv_time.setText("活动时间:  " + activityList.get(position).startTime + "至" +activityList.get(position).endTime);
			ImageLoader.getInstance().displayImage(CommonUtil.getFinalUrl(activityList.get(position).image),
					holder.imv_activity, ImageLoaderOptions.options_loop);
			return convertView;
		}

		class ViewHolder {
			public TextView tv_title;
			public TextView tv_time;
			public ImageView imv_activity;

			public ViewHolder(View view) {
				tv_title = (TextView) view.findViewById(R.id.tv_title);
				tv_time = (TextView) view.findViewById(R.id.tv_time);
				imv_activity = (ImageView) view.findViewById(R.id.imv_activity);
			}
		}

	}

	/**
	 * Runs getData on the AsyncTask background thread; onPostExecute then stops the
	 * pull-to-refresh animation on the main thread, whether or not the fetch succeeded.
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
}
