/*
 * Shows a pull-to-refresh list of questions fetched from Constant.getQuestionAndAnswer, where
 * tapping a row shows or hides its text. ContentPage calls loadData, which runs getData to fetch
 * the JSON body into the shared data field and post a message to updateHan. The handler passes
 * data to parseJson, which replaces questionList and makes MyAdapter redraw. Pulling down or up
 * runs the same fetch in a GetDataTask and then ends the refresh animation.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetor.szzj.R;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.entity.QuestionEntity;
import com.britetor.szzj.ui.view.ContentPage;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的用途：问题解答
 */
public class AnswerFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Built on the first onCreateView and reused afterwards, so the list and adapter are kept
	 * while the fragment's view is recreated.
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
	 * Starts empty so the list shows no rows before a response; each successful parse replaces it
	 * wholesale.
	 */
	List<QuestionEntity.Data> questionList;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			questionList = new ArrayList<>();
			rootView = new ContentPage(getActivity()) {

				@Override
				public View createSuccessView() {
					View view = View.inflate(getActivity(),
							R.layout.fragment_ansewer, null);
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
			// The kept page is detached from its old container first, since a view can have only
			// one parent.
			CommonUtil.removeSelfFromParent(rootView);
		}
		return rootView;
	}

	private void getData() {
		// Cleared first so a failed request leaves null instead of the previous response for
		// loadData to return.
		data = null;
		try {
			data = OkHttpUtils.get().url(Constant.getQuestionAndAnswer).build()
					.execute().body().string();
			if (data != null) {
				// The parse is posted to updateHan instead of being run here, so the list changes
				// on the handler's thread; the handler reads the data field again.
				updateHan.sendEmptyMessage(0);
			}
			LogUtils.i("响应的数据是" + data);

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i("载入数据异常了");
		}
	}

	/**
	 * Created with no arguments, so it handles messages on the looper of the thread that
	 * constructed the fragment.
	 */
	Handler updateHan = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			parseJson(data);
		};
	};

	/**
	 * Reads the result code under Constant.KEY_RESNAME first; only Constant.SUCCESS leads to a
	 * second parse into QuestionEntity, while any other code shows the KEY_MSG text and keeps the
	 * old list.
	 */
	private void parseJson(String data) {
		if (data != null) {
			JSONObject jobj = JSON.parseObject(data);
			if (Constant.SUCCESS != jobj.getInteger(Constant.KEY_RESNAME)) {
				LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
			} else {
				QuestionEntity bean = JSON
						.parseObject(data, QuestionEntity.class);
				questionList = bean.data;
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
			return questionList.size();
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

			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.item_question_answer_lv, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Captured by the click listener so each tap toggles the text of this row's own
			// holder.
			final TextView tv_content = holder.tv_content;
			// Each bind starts collapsed, because a recycled row may still be expanded from an
			// earlier tap.
			tv_content.setVisibility(View.GONE);
			holder.tv_title.setText(questionList.get(position).title);
			holder.tv_content.setText(questionList.get(position).question);

			// A fresh listener is set on every bind so recycled rows toggle the view now holding
			// their text.
			holder.ll_question.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (tv_content.getVisibility() == View.GONE)
						tv_content.setVisibility(View.VISIBLE);
					else
						tv_content.setVisibility(View.GONE);

				}
			});
			return convertView;
		}

		class ViewHolder {
			public TextView tv_title;
			public TextView tv_content;
			public LinearLayout ll_question;

			public ViewHolder(View view) {
				tv_title = (TextView) view.findViewById(R.id.tv_title);
				tv_content = (TextView) view.findViewById(R.id.tv_content);
				ll_question = (LinearLayout) view.findViewById(R.id.ll_question);
			}
		}

	}

	/**
	 * Fetches on the AsyncTask background thread, then onPostExecute stops the refresh animation
	 * on the main thread even when the fetch failed.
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
