/*
 * Shows a home screen list whose header holds an auto-advancing banner pager with a dot indicator
 * and a rotating notice line, followed by one row per category, each with a grid of goods. getData
 * fetches the single response from Constant.AD_LIST, both for the ContentPage load and for each
 * pull-to-refresh, and hands it to updateHan. Its parseJson replaces the banner and category
 * lists, rebuilds the dots and refreshes both adapters. Two handler chains, vp_han and notice_han,
 * reschedule themselves while play is true: onStart sets play and restarts them, and onStop clears
 * it and drops their pending messages.
 */
package com.britetor.szzj.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.britetor.szzj.R;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.ImageLoaderOptions;
import com.britetor.szzj.entity.HomeDataEntity;
import com.britetor.szzj.ui.activity.BuyGoodsActivity;
import com.britetor.szzj.ui.activity.PubLicWebViewActivity;
import com.britetor.szzj.ui.view.ContentPage;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener{
	private ContentPage rootView;
	private String data;
	private String url;
	private ListView listview;
	private PullToRefreshListView mPullToRefreshListView;
	MyAdapter adapter;
	MyLoopAdapter loopAdapter;

	private LinearLayout ll__points;

	String productData;
	String categoryData;

	List<HomeDataEntity.Data.Categories> categories;

	RecyclerView rv_top;
	private List<HomeDataEntity.Data.Banners> toplist ;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The ContentPage is built once and kept across view recreation; on later calls it is
		// detached from its old parent so it can be returned again.
		if (rootView == null) {
			// Empty lists let the adapters report zero items before the first response arrives.
			toplist = new ArrayList<>();
			categories = new ArrayList<>();
			notices = new ArrayList<>();

			rootView = new ContentPage(getActivity()) {

				@Override
				public View createSuccessView() {
					View view = View.inflate(getActivity(),
							R.layout.fragment_home, null);
					initView(view);
					return view;

				}

				@Override
				public Object loadData() {
					// getData fills the data field and also posts the parse, so the value returned
					// here is the raw response, or null after a failure.
					getData();
					return data;
				}

			};
		} else {
			CommonUtil.removeSelfFromParent(rootView);
		}
		return rootView;

	}

	/**
	 * Bound to the looper of the thread that creates the fragment. It parses the data field as it
	 * stands when the message is handled, so the UI work in parseJson runs here rather than on the
	 * thread that made the request.
	 */
	Handler updateHan = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			parseJson(data);
		}
	};

	/**
	 * OkHttpUtils' execute() reads the response synchronously, which is why this is called from
	 * ContentPage.loadData and GetDataTask's worker.
	 */
	private String getData() {
		// Cleared first so that a failed request leaves null, which skips the parse message and is
		// also what callers get back.
		data = null;
		url = Constant.AD_LIST;
		try {
			data = OkHttpUtils.get().url(url).build().execute().body()
					.string();
			if (data != null) {
				updateHan.sendEmptyMessage(0);
			}
			LogUtils.i("响应的数据是" + data);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i("载入数据异常了" + e.getMessage());
		}
		return data;
	}

	private void parseJson(String data) {
		if (data != null) {
			JSONObject jobj = JSON.parseObject(data);
			// A response whose result code differs from Constant.SUCCESS only shows its message;
			// the lists and adapters keep their previous content.
			if (Constant.SUCCESS != jobj.getInteger(Constant.KEY_RESNAME)) {
				LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
			} else {
				HomeDataEntity bean = JSON.parseObject(data,
						HomeDataEntity.class);
				toplist = bean.data.banners;
				categories = bean.data.categories;
				// initData needs toplist to be replaced first, since it draws one dot per banner.
				initData(bean);
				// Notices are taken only from the first successful response. isNotices then stays
				// false, which also tells onStart that it may restart their ticker.
				if (isNotices){
					isNotices =false;
					notices = bean.data.notices;
					notice_han.sendEmptyMessage(0);
				}

				// Both adapters read toplist and categories directly, so notifying them is enough
				// to show the new lists; this needs initView to have created them.
				loopAdapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Rebuilds the indicator row from scratch. Each dot is 6dp square and every dot after the
	 * first gets a 6dp left margin, so dot centers are 12dp apart, the step that onPageSelected
	 * uses to move the red point. With 3 banners the row holds 3 dots spanning 30dp.
	 */
	private void initData(HomeDataEntity bean) {
		ll__points.removeAllViews();
		for (int i = 0; i < toplist.size(); i++) {
			ImageView point = new ImageView(getActivity());
			point.setBackgroundResource(R.drawable.point_normal);
			int dp2px = CommonUtil.dp2px(6);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					dp2px, dp2px);
			if (i != 0) {
				params.leftMargin = dp2px;
			}
			point.setLayoutParams(params);
			ll__points.addView(point);

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtils.i("可见了");
		// Both tickers check play on every message. onStop ends both chains, so each start runs
		// the banner's again (replacing the one initLoopView sends first), and the notices' once
		// parseJson has taken the notices and started their first chain.
		play = true;
		vp_han.removeMessages(0);
		vp_han.sendEmptyMessage(0);
		if (!isNotices) {
			notice_han.sendEmptyMessage(0);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.i("不可见了");
		play = false;
		vp_han.removeMessages(0);
		notice_han.removeMessages(0);

	}



	private void initView(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_main);
		listview = mPullToRefreshListView.getRefreshableView();

		// Pulling in either direction reruns the same single request; this list has no paging.
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						new GetDataTask().execute();
					}
				});
		View headLoop = View.inflate(getActivity(), R.layout.page_loop_home_vp,
				null);
		tv_advance = (TextView)headLoop.findViewById(R.id.tv_advance);
		initLoopView(headLoop);

		// The banner pager and the notice line sit in a list header, so they scroll together with
		// the category rows.
		listview.addHeaderView(headLoop);
		listview.setDividerHeight(0);

		adapter = new MyAdapter();
		listview.setAdapter(adapter);

	}

	/**
	 * Runs getData on a worker thread, then ends the pull-to-refresh indicator on the UI thread
	 * whether or not the request succeeded; the list itself is updated through updateHan.
	 */
	class GetDataTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return getData();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mPullToRefreshListView.onRefreshComplete();
		}
	}


	/**
	 * Wires the banner pager, looks up the indicator views and sends the first advance message.
	 * While play is still false that message does nothing, and onStart replaces it.
	 */
	private void initLoopView(final View view) {

		vp_recharge = (ViewPager) view.findViewById(R.id.vp_recharge);
		loopAdapter = new MyLoopAdapter();
		vp_recharge.setAdapter(loopAdapter);
		addPoint(view);
		// 处理页面切换
		vp_recharge.setOnPageChangeListener(new MyOnPageChangeListener());
		vp_han.sendEmptyMessage(0);
	}

	/**
	 * Each message moves the banner one page forward and schedules the next one 2500 ms later, so
	 * the banner advances every 2.5 s. When play is false or the pager is not yet found, the chain
	 * ends without rescheduling.
	 */
	Handler vp_han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (play) {
				if (vp_recharge != null) {
					int currentItem = vp_recharge
							.getCurrentItem();
					currentItem++;
					vp_recharge.setCurrentItem(currentItem);
					vp_han.sendEmptyMessageDelayed(0, 2500);
				}
			}

		};
	};

	private ImageView iv_redPoint;
	private int notice_index;
	private TextView tv_advance;
	private boolean isNotices = true;
	/**
	 * Each message shows the notice at notice_index and animates it for 4 s, sliding from one
	 * height below to one height above while fading from opaque to clear. It then steps the index
	 * and schedules the next message after the same 4 s. With 3 notices the titles cycle 0, 1, 2,
	 * 0. A null or empty list ends the chain.
	 */
	Handler notice_han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (play) {
				if (notices != null && notices.size()>0) {
					AnimationSet set = new AnimationSet(true);
					int time = 1000*4;
					tv_advance.setText(notices.get(notice_index).title);
					AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0);
					alphaAnimation.setDuration(time);

					TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,-1.0f);
					translateAnimation.setDuration(time);
					set.addAnimation(translateAnimation);
					set.addAnimation(alphaAnimation);
					tv_advance.startAnimation(set);
					notice_index += 1;
					int size = notices.size();
					if (notice_index >= size) {
						notice_index  = 0;
					}
					notice_han.sendEmptyMessageDelayed(0,time);
				}
			}

		};
	};

	List<HomeDataEntity.Data.Notices> notices;
	private ViewPager vp_recharge;

	

	private void addPoint(View view) {
		iv_redPoint = (ImageView) view.findViewById(R.id.iv_redPoint);
		ll__points = (LinearLayout) view.findViewById(R.id.ll_guide_points);
	}

	/**
	 * the list adapter
	 * 
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return categories.size();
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
			View view;
			ViewHolder holder;
			if (convertView == null) {
				view = View.inflate(getActivity(), R.layout.item_recharge_lv,
						null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// Each category row builds a fresh GvAdapter over that category's goods. The title
			// uses the first goods item's type, so every category is expected to hold at least one
			// item.
			final List<HomeDataEntity.Data.Categories.Goods> goods = categories
					.get(position).goods;
			holder.tv_category_name.setText(categories.get(position).name);
			holder.tv_category_title.setText(categories.get(position).goods.get(0).goodsCategoryType);

			holder.gv_main.setAdapter(new GvAdapter(goods));
			holder.gv_main
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The click position indexes this row's own goods list, which is
							// captured as final for the listener.
							HomeDataEntity.Data.Categories.Goods goodsBean = goods
									.get(position);
							Bundle bun = new Bundle();
							// The goods item travels as a Serializable under "bean" inside a
							// Bundle stored as the "bun" extra, so BuyGoodsActivity must unpack
							// both levels.
							bun.putSerializable("bean", goodsBean);
							startActivity(new Intent(getActivity(),
									BuyGoodsActivity.class).putExtra("bun", bun));
							CommonUtil.inActivity(getActivity());
						}
					});

			return view;
		}

		class ViewHolder {
			public TextView tv_category_name;
			public GridView gv_main;
			public TextView tv_category_title;

			public ViewHolder(View view) {
				tv_category_name = (TextView) view
						.findViewById(R.id.tv_category_name);
				tv_category_title = (TextView) view
						.findViewById(R.id.tv_category_title);
				gv_main = (GridView) view.findViewById(R.id.gv_main);

			}
		}

	}

	class GvAdapter extends BaseAdapter {
		public List<HomeDataEntity.Data.Categories.Goods> goods;

		public GvAdapter(List<HomeDataEntity.Data.Categories.Goods> goods) {
			this.goods = goods;
		}

		@Override
		public int getCount() {
			return goods.size();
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
			View view;
			ViewHolder holder;
			if (convertView == null) {
				view = View.inflate(getActivity(), R.layout.item_recharge_gv,
						null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			holder.tv_goods_name.setText(goods.get(position).goodsName);
			ImageLoader.getInstance().displayImage(
					CommonUtil.getFinalUrl(goods.get(position).image),
					holder.imv_goods_pic, ImageLoaderOptions.options_loop);
			return view;
		}

		class ViewHolder {
			public TextView tv_goods_name;
			public ImageView imv_goods_pic;

			public ViewHolder(View view) {
				tv_goods_name = (TextView) view
						.findViewById(R.id.tv_goods_name);
				imv_goods_pic = (ImageView) view
						.findViewById(R.id.imv_goods_pic);
			}
		}

	}

	class MyLoopAdapter  extends PagerAdapter {

		@Override
		public int getCount() {
			// Repeats the banner list Constant.LOPPIC_DEFAULT_SIZE times so that the ticker's
			// currentItem++ keeps finding a next page; positions map back to banners by modulo.
			return toplist.size()* Constant.LOPPIC_DEFAULT_SIZE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = (ImageView) View.inflate(getActivity(),R.layout.item_imageview_looppic,null);
			// With no banners the page stays a blank image view, which still has to be added and
			// returned for the pager.
			if (toplist.size()>0) {
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				String url = CommonUtil.getFinalUrl(toplist
						.get(position % toplist.size()).image);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LogUtils.i("停止播放");
						// Only banners with a non-empty link open the web view, passing the banner
						// title and its resolved URL.
						if (toplist.get(position % toplist.size()).url != null && !"".equals(toplist.get(position % toplist.size()).url)) {
							startActivity(new Intent(getActivity(),
									PubLicWebViewActivity.class)
									.putExtra("title", toplist.get(position % toplist.size()).title)
									.putExtra("url", CommonUtil.getFinalUrl(toplist.get(position % toplist.size()).url)));
							CommonUtil.inActivity(getActivity());
						}
					}
				});
				ImageLoader.getInstance().displayImage(url, imageView,
						ImageLoaderOptions.options_loop);
			}
			container.addView(imageView);
			return imageView;
		}

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Shared by both handler chains, which reschedule only while it is true; onStart sets it and
	 * onStop clears it.
	 */
	private boolean play = false;

	@Override
	public void onDestroy() {
		super.onDestroy();


	}

	// 处理页面切换
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		/**
		 * position 改变
		 */
		@Override
		public void onPageSelected(int position) {
			// Moves the red point to the selected banner's dot: the page index modulo the banner
			// count, times the 12dp dot step. Page 8 with 3 banners gives dot 2 and a 24dp left
			// margin.
			if (toplist.size()>0) {
				int id = position % toplist.size();
				int redPointX = id * CommonUtil.dp2px(12);// 移动的间距
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_redPoint
						.getLayoutParams();
				layoutParams.leftMargin = redPointX;
				iv_redPoint.setLayoutParams(layoutParams);
			}
		}

		/**
		 * 当页面状态发生改变
		 */
		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

}
