/*
 * Shows a product catalogue by category: a horizontal strip of categories sits as a header above a
 * pull-to-refresh list whose rows each show two products. On first load, getData fetches the
 * category list and then the products of the first category, and then signals updateHan, which
 * parses the response again and refreshes both adapters. Tapping a category stores its id in
 * currentId and calls refreshData, whose thread posts the new product list to refreshHan for the
 * main thread to swap in. Tapping a product opens ProductActivity with the product packed in a
 * Bundle.
 */
package com.britetor.szzj.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.britetor.szzj.R;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.ImageLoaderOptions;
import com.britetor.szzj.entity.CategortyProduct;
import com.britetor.szzj.entity.CategoryData;
import com.britetor.szzj.ui.activity.ProductActivity;
import com.britetor.szzj.ui.view.ContentPage;
import com.britetor.szzj.ui.view.SelectableRoundedImageView;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {
	/**
	 * Built once and reused by later onCreateView calls, so the page and its loaded data survive
	 * the fragment's view being recreated.
	 */
	private ContentPage rootView;
	private String data;
	private String url;
	private int currentIndex;
	private ListView listview;
	private LinearLayout ll__points;
	private ImageView iv_redPoint;
	private PullToRefreshListView mPullToRefreshListView;
	private MyAdapter adapter;
	LinearLayout ll_main;
	RecyclerView rv_top;
	/**
	 * Id of the tapped category as text; empty means none has been tapped yet, which RAdapter
	 * reads as the first category.
	 */
	String currentId="";
	/**
	 * Both lists start empty so the adapters report zero items until the first load replaces them.
	 */
	ArrayList<CategoryData.Data> toplist;
	List<CategortyProduct.Data.Products> productsAll;
	RAdapter rAdapter;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			toplist=new ArrayList<>();
			productsAll=new ArrayList<>();
			rootView = new ContentPage(getActivity()) {
				@Override
				public View createSuccessView() {
					View view = View.inflate(getActivity(), R.layout.fragment_scoreshop, null);
					initView(view);
					return view;
				}
				@Override
				public Object loadData() {
					// Returns data as getData leaves it: the raw category response, or null if the
					// first request threw before it was set.
					getData();
					return data;
				}
			};
		} else {
			// A view can have only one parent, so the cached page is detached from its old
			// container before it is returned again.
			CommonUtil.removeSelfFromParent(rootView);
		}

		return rootView;
	}
	private void getData() {
		// Cleared first so that a request that throws leaves null here rather than an earlier
		// response.
		data = null;
		url = Constant.CATEGORY_LIST;
		try {
			data = OkHttpUtils.post()
					.url(url)
					.addParams("pageNum",	Constant.currentIndex + "")
					.addParams("pageSize", Constant.totalSize + "")
					.build()
					.execute()
					.body()
					.string();

			// The product request is made only when the category response parses with code equal
			// to Constant.SUCCESS and lists at least one category.
			if (data != null) {
				CategoryData categoryDatas = JSON.parseObject(data, CategoryData.class);
				if (categoryDatas.code == Constant.SUCCESS) {
					toplist = categoryDatas.data;
					// Only the first category's products are fetched, matching the category
					// RAdapter marks while currentId is empty.
					if (toplist!=null &&toplist.size()>0) {
						int id=toplist.get(0).id;
						LogUtils.i("id"+id);
						String products = OkHttpUtils.post()
								.url(Constant.findProductByCategoryId)
								.addParams("pageNum",	Constant.currentIndex + "")
								.addParams("pageSize", Constant.totalSize + "")
								.addParams("categoryId", id + "")
								.build()
								.execute()
								.body()
								.string();
						LogUtils.i("商品数据"+products);
						CategortyProduct categortyProduct = JSON.parseObject(products, CategortyProduct.class);
						productsAll=categortyProduct.data.products;
						LogUtils.i("商品数量"+productsAll.size());
					}
				}
			}

			// The lists are assigned on this thread, but the adapters are notified only through
			// updateHan.
			if (data != null) {
				updateHan.sendEmptyMessage(0);
			}
			LogUtils.i("响应的数据是" + data);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i("载入数据异常了" + e.getMessage());
		}
	}
	/**
	 * Created with the no-argument constructor, so its messages run on the looper of the thread
	 * that constructs the fragment; it reads the data field, not the message.
	 */
	Handler updateHan = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			parseJson(data);
		}

		;
	};
	/**
	 * Checks the status under Constant.KEY_RESNAME and shows the message text on failure; on
	 * success it parses the categories again and notifies both adapters, which must already have
	 * been created by initView.
	 */
	private void parseJson(String data) {
		LogUtils.i("分类数据信息"+data);
		if (data != null) {
			JSONObject jobj = JSON.parseObject(data);
			if (Constant.SUCCESS != (jobj.getInteger(Constant.KEY_RESNAME))) {
				LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
			}
			// 数据加载成功
			else {
				LogUtils.i("分类数据信息"+data);
				CategoryData categoryDatas = JSON.parseObject(data, CategoryData.class);
				if (categoryDatas.code == Constant.SUCCESS) {
					toplist = categoryDatas.data;
				}
                LogUtils.i("分类数据信息"+toplist.size());
                rAdapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();

			}
		}

	}
	/**
	 * 刷新
	 */
	void refreshData(final String id) {
		// A plain thread runs the blocking request; on failure it only shows a toast and the
		// current list stays.
		new Thread() {
			public void run() {

				try {
					String products = OkHttpUtils.post()
							.url(Constant.findProductByCategoryId)
							.addParams("pageNum",	Constant.currentIndex + "")
							.addParams("pageSize", Constant.totalSize + "")
							.addParams("categoryId", id + "")
							.build()
							.execute()
							.body()
							.string();
					LogUtils.i("商品数据"+products);
					CategortyProduct categortyProduct = JSON.parseObject(products, CategortyProduct.class);
					// The list goes to the main thread, which swaps it in and notifies the adapter,
					// so the adapter never sees it change between two calls.
					refreshHan.obtainMessage(0, categortyProduct.data.products).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.toast("载入数据异常了");
				}

			}

		}.start();

	}
	/**
	 * Replaces productsAll with the list carried in msg.obj and redraws the product rows; the
	 * category strip is left as it is.
	 */
	Handler refreshHan = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			productsAll = (List<CategortyProduct.Data.Products>) msg.obj;
			adapter.notifyDataSetChanged();
		}
	};
	private void initView(View view) {
		mPullToRefreshListView= (PullToRefreshListView) view.findViewById(R.id.lv_main);
		// Both pull directions run GetDataTask, which waits two seconds off the main thread and
		// then ends the refresh indicator; the product list is not reloaded.
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				new GetDataTask().execute();
			}
			@Override public void onPullUpToRefresh(final PullToRefreshBase refreshView) {

				new GetDataTask().execute();

			}
		});
		listview =mPullToRefreshListView .getRefreshableView();
		/* 初始化顶部分类栏 */
		View headLoop = View.inflate(getActivity(), R.layout.page_loop_scoreshop_vp, null);
		rv_top = (RecyclerView) headLoop.findViewById(R.id.rv_top);
		// Horizontal orientation lets the categories scroll sideways inside the list header.
		LinearLayoutManager manager=new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_top.setLayoutManager(manager);
		rAdapter = new RAdapter();
		rv_top.setAdapter(rAdapter);
		listview.addHeaderView(headLoop);
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
		listview.setDividerHeight(0);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
				boolean isLoadingMore=false;
				// Logs when scrolling stops or flings while the last adapter position is visible;
				// nothing else is loaded.
				if ((scrollState == SCROLL_STATE_IDLE || SCROLL_STATE_FLING == scrollState) && listview.getLastVisiblePosition() == listview.getAdapter().getCount() - 1 && !isLoadingMore) {
					LogUtils.i("载入更多");
				}
			}
			@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
				LogUtils.i(position+"坐标"+rowId);
				// The first two positions are the list's headers; each row after them holds two
				// products, and a tap on the row opens its left one.
				if (position < 2) {
					return;
				}
				// Example: position 3 is the second product row, so it opens productsAll index 2.
				final CategortyProduct.Data.Products product = productsAll.get((position - 2) * 2);
				final int id=product.id;
				Bundle bun = new Bundle();
				bun.putSerializable("bean", product);
				startActivity(new Intent(getActivity(),ProductActivity.class).putExtra("bun", bun));
				CommonUtil.inActivity(getActivity());
				// Separately fetches the product by id from Constant.getProduct on a background
				// thread; the response is only logged.
				new Thread(){
					@Override
					public void run() {
						try {
							String products = OkHttpUtils.post()
									.url(Constant.getProduct)
									.addParams("id",id+"")
									.addParams("pageSize", Constant.totalSize + "")
									.addParams("categoryId", id + "")
									.build()
									.execute()
									.body()
									.string();
							LogUtils.i("商品详细数据"+products);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}.start();

			}
		});

	}

	class GetDataTask extends AsyncTask<Void, Void, String> {
		@Override protected String doInBackground(Void... params) {
			SystemClock.sleep(2000);
			return "";
		}
		@Override protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * ListView的适配器
	 */
	class MyAdapter extends BaseAdapter {
		@Override public int getCount() {
			// Rows hold two products, so the count rounds up: 5 products give 3 rows, 4 give 2 and
			// none give 0.
			return getSize(productsAll.size(), 2);
		}
		/**
		 * Both branches give the ceiling of size / i; the parameters are doubles so the division
		 * keeps its fraction before Math.ceil.
		 */
		public int getSize(double size, double i) {
			int pages;
			if (size % i == 0) {
				pages = (int) (size / i);
			} else {
				pages = (int) (Math.ceil(size / i));
			}
			return pages;
		}
		/**
		 * Returns true when the product count is even, that is, when the last row has a product
		 * for its right slot.
		 */
		public boolean isSingle() {
			if (productsAll.size() % 2 == 0) {
				return true;
			}
			return false;
		}
		@Override public Object getItem(int position) {
			return null;
		}
		@Override public long getItemId(int position) {
			return 0;
		}
		/**
		 * Row position shows productsAll index position*2 on the left and position*2+1 on the
		 * right.
		 */
		@Override public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.item_scoreshop_lv, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageLoader.getInstance().displayImage(CommonUtil.getFinalUrl(productsAll.get(position *2).thumbnail),holder.imv, ImageLoaderOptions.options2);
			holder.tv_spname.setText(productsAll.get(position *2).name);
			holder.tv_score.setText(productsAll.get(position *2).price+"元");
			holder.tv_spyj.setText(productsAll.get(position *2).marketPrice + "元");
			holder.ll_item1.setOnClickListener(new MyOnClickListener(productsAll.get(position *2)));
			// Every row except the last is full, so its right slot is always filled.
			if (position != this.getCount() - 1) {
				holder.ll_item2.setVisibility(View.VISIBLE);
				holder.ll_item2.setOnClickListener(new MyOnClickListener(productsAll.get(position *2 +1)));
				ImageLoader.getInstance().displayImage(CommonUtil.getFinalUrl(productsAll.get(position *2 + 1).thumbnail), holder.imv2, ImageLoaderOptions.options2);
				holder.tv_spname2.setText(productsAll.get(position *2 + 1).name);
				holder.tv_score1.setText(productsAll.get(position *2 + 1).price + "元");
				holder.tv_spyj1.setText(productsAll.get(position *2 + 1).marketPrice + "元");

			} else {
				// Example: with 5 products the last row, position 2, shows index 4 and hides the
				// right slot; with 4 products row 1 shows indices 2 and 3.
				if (!isSingle()) {
					LogUtils.i("隐藏数据");
					// INVISIBLE rather than GONE keeps the empty slot's space in the row layout.
					holder.ll_item2.setVisibility(View.INVISIBLE);

				} else {
					holder.ll_item2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(CommonUtil.getFinalUrl(productsAll.get(position *2+1).thumbnail), holder.imv2, ImageLoaderOptions.options2);
					holder.tv_spname2.setText(productsAll.get(position *2+1).name);
					holder.tv_score1.setText(productsAll.get(position *2+1).price + "元");
					holder.tv_spyj1.setText(productsAll.get(position *2+1).marketPrice + "元");
					holder.ll_item2.setOnClickListener(new MyOnClickListener(productsAll.get(position *2+1)));
				}

			}

			return convertView;
		}
		/**
		 * Holds one row's views, found once when the row is inflated and reused through the view's
		 * tag.
		 */
		class ViewHolder {
			public SelectableRoundedImageView imv, imv2;
			public TextView tv_spname, tv_spname2, tv_score, tv_score1, tv_spyj, tv_spyj1;
			public LinearLayout ll_item1, ll_item2;
			public ViewHolder(View view) {
				ll_item1 = (LinearLayout) view.findViewById(R.id.ll_item1);
				ll_item2 = (LinearLayout) view.findViewById(R.id.ll_item2);
				imv = (SelectableRoundedImageView) view.findViewById(R.id.imv);
				imv2 = (SelectableRoundedImageView) view.findViewById(R.id.imv2);
				tv_spname = (TextView) view.findViewById(R.id.tv_spname);
				tv_spname2 = (TextView) view.findViewById(R.id.tv_spname2);
				tv_score = (TextView) view.findViewById(R.id.tv_score);
				tv_score1 = (TextView) view.findViewById(R.id.tv_score1);
				tv_spyj = (TextView) view.findViewById(R.id.tv_spyj);
				tv_spyj1 = (TextView) view.findViewById(R.id.tv_spyj1);
				imv = (SelectableRoundedImageView) view.findViewById(R.id.imv);
				imv2 = (SelectableRoundedImageView) view.findViewById(R.id.imv2);
			}
		}

		/**
		 * Binds one product to a slot; a click sends it to ProductActivity as the Serializable
		 * "bean" inside a Bundle under the extra "bun", the same packing the list's item click
		 * uses.
		 */
		class MyOnClickListener implements View.OnClickListener {
			private CategortyProduct.Data.Products products;

			MyOnClickListener(CategortyProduct.Data.Products item) {
				products = item;
			}
			@Override public void onClick(View v) {
				LogUtils.i("被单击的商品名称是:"+products.name);
				Bundle bun = new Bundle();
				bun.putSerializable("bean", products);
				startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("bun", bun));
				CommonUtil.inActivity(getActivity());
			}
		}

	}
	/**
	 * Feeds the horizontal category strip from toplist; each item view's tag carries its category
	 * id.
	 */
	class RAdapter extends RecyclerView.Adapter<RAdapter.MyHolder> {

		@Override public MyHolder onCreateViewHolder(final ViewGroup parent,int viewType) {

			View convertView = View.inflate(getActivity(), R.layout.item_category_lv2, null);
			MyHolder myHolder=new MyHolder(convertView);
			myHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// Only the children currently attached to the strip are cleared; items bound
					// later get their mark from onBindViewHolder through currentId.
					for (int i = 0; i < parent.getChildCount(); i++) {
						parent.getChildAt(i).findViewById(R.id.tv_name).setSelected(false);
					}
					v.findViewById(R.id.tv_name).setSelected(true);
					// The tag set in onBindViewHolder is the category id, used both as currentId
					// and as the categoryId passed to refreshData.
					currentId=v.getTag().toString();
					LogUtils.i(v.getTag().toString());
					int childAdapterPosition = rv_top.getChildAdapterPosition(v);
					rv_top.smoothScrollToPosition(childAdapterPosition);
					refreshData(v.getTag().toString());
				}
			});
			return myHolder;
		}

		@Override public void onBindViewHolder(RAdapter.MyHolder holder, int position) {
			holder.tv_name.setText(toplist.get(position).name);
			holder.itemView.setTag(toplist.get(position).id);
			// The category whose products show is marked: the tapped one (currentId), or the first,
			// whose products getData loads at start-up. A recycled view loses any other mark.
			if ("".equals(currentId) ? position==0 : currentId.equals(toplist.get(position).id + "")){
				holder.tv_name.setSelected(true);
			} else {
				holder.tv_name.setSelected(false);
			}
		}
		@Override public int getItemCount() {
			return toplist.size();
		}

		class MyHolder extends RecyclerView.ViewHolder {

			/**
			 * The category label is a RadioButton whose selected state marks the active category.
			 */
			RadioButton tv_name;

			public MyHolder(View itemView) {
				super(itemView);
				tv_name = (RadioButton) itemView.findViewById(R.id.tv_name);
			}
		}
	}
}
