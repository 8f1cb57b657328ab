/*
 * The "mine" page shows the logged-in user's name, score and avatar, and handles sign-in, logout,
 * navigation to other screens and app updates. The view is built once inside a ContentPage:
 * createSuccessView inflates the layout and binds views, and loadData returns the shared data
 * field. Network calls run on plain worker threads, and their results reach the views through
 * Handler fields (signedHan, signHan, updateHan, updateHanInfo, mHandler). The update path runs
 * checkVersion → updateHan → parseJson → showDownLoadDialog → downLoad, which saves an APK and
 * opens the installer only if its signatures match this app's. MyApplication.user being null is
 * the logged-out state that onStart, sign and the avatar tap check.
 */
package com.britetor.szzj.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.britetor.szzj.R;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.ImageLoaderOptions;
import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.entity.AppVersionEntity;
import com.britetor.szzj.entity.UserInfoEntity;
import com.britetor.szzj.ui.activity.BindQQActivity;
import com.britetor.szzj.ui.activity.FeedBackActivity;
import com.britetor.szzj.ui.activity.LoginNewActivity;
import com.britetor.szzj.ui.activity.MessageActivity;
import com.britetor.szzj.ui.activity.PubLicWebViewActivity;
import com.britetor.szzj.ui.activity.RechargeScoreActivity;
import com.britetor.szzj.ui.activity.ScoreLogActivity;
import com.britetor.szzj.ui.view.ContentPage;
import com.britetor.szzj.ui.view.RoundImageView;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;
import com.britetor.szzj.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.Arrays;

/**
 * fragment 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Kept after the first onCreateView so later calls return the same page instead of rebuilding
	 * and reloading it.
	 */
	private ContentPage rootView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView==null){
			rootView=new ContentPage(getActivity()) {
				@Override
				public View createSuccessView() {
					// Inflated with a null root because ContentPage, not this call, decides where
					// the view is attached.
					View view= View.inflate(getActivity(), R.layout.fragment_mine,null);
					// Binds imv_head_logo, tv_username and tv_myscore, which onStart fills in.
					initView(view);
					return view;
				}

				@Override
				public Object loadData() {
					// getData only sets data to "", so the page loads an empty string; the same
					// field later holds the version response from checkVersion.
					getData();
					return data;
				}
			};
		}else{
			// A view can have only one parent, so the cached page is detached from its old
			// container before being returned again.
			CommonUtil.removeSelfFromParent(rootView);
		}
		return rootView;
	}
	/**
	 * Shows the confirm layout anchored at the bottom of the window, with no listeners on its
	 * buttons.
	 */
	public void show() {
		final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
		View v = View.inflate(getActivity(), R.layout.page_dialog_confirm, null);
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The attributes are written back unchanged, so only the gravity set above changes the
		// window.
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	/**
	 * Logout confirmation. Confirm clears the stored login flags, username, password and open id
	 * and drops MyApplication.user. When closeAct is true it also opens LoginNewActivity and calls
	 * CommonUtil.outActivity; the host activity is not finished here.
	 */
	private void confirmLogout(final boolean closeAct){
		final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
		View view = View.inflate(getActivity(), R.layout.page_dialog_confirm, null);
		view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				//清空sp中的账户信息
				SPUtils.saveBoolean(MyApplication.mContext, Constant.IS_LOGIN, false);
				SPUtils.saveBoolean(MyApplication.mContext, Constant.AUTO_LOGIN, false);
				SPUtils.saveString(MyApplication.mContext, Constant.USER_NAME, null);
				SPUtils.saveString(MyApplication.mContext,Constant.PASS_WORD, null);
				SPUtils.saveString(MyApplication.mContext,Constant.OPEN_ID, null);
				//清空用户信息
				MyApplication.user = null;
				//关闭对应的Activity
				if (closeAct) {
					startActivity(new Intent(getActivity(),LoginNewActivity.class));
					CommonUtil.outActivity(getActivity());
				}
			}
		});
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	private void getData() {
		data="";
	}

	/**
	 * Runs each time the fragment starts. It resets the sign label, which is looked up in the
	 * activity's view tree rather than the fragment root, and, if a user exists, refreshes the
	 * profile fields and asks the server whether today's sign-in is done.
	 */
	@Override
	public void onStart() {
		//重置签到状态
		((TextView)getActivity().findViewById(R.id.tv_sigin)).setText("未签到");
		//当前已经登陆
		if (MyApplication.user!=null) {
			tv_username.setText(MyApplication.user.data.nickName);
			tv_myscore.setText(MyApplication.user.data.score);
			ImageLoader.getInstance()
					.displayImage(CommonUtil.getFinalUrl(MyApplication.user.data.logo),imv_head_logo,ImageLoaderOptions.options2);
			//是否签到状态
			new Thread(){
				@Override
				public void run() {
					super.run();
					try {
						// execute() blocks on the network, so the request runs on this worker
						// thread, and the whole body is read as a string.
						String todaySign = OkHttpUtils.get().url(Constant.todaySignIn).addParams("user_id", MyApplication.user.data.id).build().execute().body().string();
						// If the response has no data key, the Boolean is null and unboxing it in
						// the if throws; the catch below logs that and the label stays unsigned.
						Boolean data = JSON.parseObject(todaySign).getBoolean("data");
						if(data){
							// The label is changed through signedHan rather than from this worker
							// thread, because views must not be touched off the UI thread.
							signedHan.sendEmptyMessage(0);
						}
					} catch (Exception e) {
						e.printStackTrace();
						LogUtils.i("载入数据异常了"+e.getMessage() );
					}
				}
			}.start();
		}
		super.onStart();
	}

	private void initView(View view){
		imv_head_logo = (RoundImageView) view.findViewById(R.id.imv_head_logo);
		tv_username = (TextView) view.findViewById(R.id.tv_username);
		tv_myscore = (TextView) view.findViewById(R.id.tv_myscore);
		// All ten clickable ids bound here route to this fragment's onClick, which has one case
		// for each.
		view.findViewById(R.id.logout).setOnClickListener(this);
		view.findViewById(R.id.ll_feedback).setOnClickListener(this);
		view.findViewById(R.id.ll_mymessage).setOnClickListener(this);
		view.findViewById(R.id.ll_score_log).setOnClickListener(this);
		view.findViewById(R.id.about).setOnClickListener(this);
		view.findViewById(R.id.check_version).setOnClickListener(this);
		view.findViewById(R.id.imv_head_logo).setOnClickListener(this);
		view.findViewById(R.id.rl_recharge).setOnClickListener(this);
		view.findViewById(R.id.ll_bindqq).setOnClickListener(this);
		view.findViewById(R.id.rl_sign).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; each navigation case starts an activity and then calls
		// CommonUtil.inActivity on the host.
		switch (v.getId()) {
			case R.id.rl_recharge:	//充值
				startActivity(new Intent(getActivity(),RechargeScoreActivity.class));
				CommonUtil.inActivity(getActivity());
				break;
			case R.id.rl_sign: 	//签到
				sign();
				break;
			case R.id.imv_head_logo: //个人中心
				// An avatar tap offers logout to a logged-in user and opens the login screen
				// otherwise.
				if (MyApplication.user!=null) {
					confirmLogout(true);
				}else {
					//跳转登陆页面
					startActivity(new Intent(getActivity(), LoginNewActivity.class));
					CommonUtil.inActivity(getActivity());
				}
				break;
			case R.id.ll_mymessage: //我的消息
				startActivity(new Intent(getActivity(),MessageActivity.class));
				CommonUtil.inActivity(getActivity());
				break;
			case R.id.ll_bindqq: //绑定 QQ

				startActivity(new Intent(getActivity(),BindQQActivity.class));
				CommonUtil.inActivity(getActivity());
				break;
			case R.id.ll_score_log://积分日志
				startActivity(new Intent(getActivity(),ScoreLogActivity.class));
				CommonUtil.inActivity(getActivity());
				break;
			case R.id.ll_feedback://意见反馈
				startActivity(new Intent(getActivity(),FeedBackActivity.class));
				CommonUtil.inActivity(getActivity());
				break;
			case R.id.check_version://检测版本号
				checkVersion();
				break;
			case R.id.about://关于我们
				// Passes the page title and a URL built by CommonUtil.getFinalUrl from
				// Constant.about as the extras "title" and "url".
				startActivity(new Intent(getActivity(), PubLicWebViewActivity.class).putExtra("title","关于我们").putExtra("url",CommonUtil.getFinalUrl(Constant.about)));
				CommonUtil.inActivity(getActivity());
				break;
			case R.id.logout://退出登录
				confirmLogout(true);
				break;
		}
	}

	/**
	 * Without a user it only shows a toast. Otherwise one worker thread posts today's sign-in and
	 * then refetches the user by openId, in that order, so the refreshed score includes the new
	 * sign-in.
	 */
	private void sign() {
		if (MyApplication.user==null) {
			LogUtils.toast("请先登录!");
		}else {
			//签到后重新获取用户信息
			new Thread(){
				@Override
				public void run() {
					super.run();
					try {
						// The response is kept in a field because signHan parses it later, after
						// the message is handled.
						signData = OkHttpUtils.post().url(Constant.todaySign).addParams("user_id", MyApplication.user.data.id).build().execute().body().string();
						String data_user = OkHttpUtils.post().url(Constant.getUserByOpenId).addParams("openId", MyApplication.user.data.openId).build().execute().body().string();
						UserInfoEntity bean = JSON.parseObject(data_user, UserInfoEntity.class);
						// Only a response whose code equals Constant.SUCCESS replaces
						// MyApplication.user; otherwise the previous user, and its score, stays.
						if(Constant.SUCCESS==bean.code){
							MyApplication.user = bean;
							MyApplication.user.data.phone = bean.data.phone;
						}
						// signHan is notified only once a sign response string has been read; an
						// exception in either request skips it and is just logged.
						if (signData!=null) {
							signHan.sendEmptyMessage(0);
						}
						LogUtils.i("响应的数据是getOrderLog"+signData);
					} catch (Exception e) {
						e.printStackTrace();
						LogUtils.i("载入数据异常了"+e.getMessage());
					}
				}
			}.start();
		}
	}
	/**
	 * Written by the sign thread before signHan is messaged, and read by signHan.
	 */
	String signData;
	/**
	 * Sent only by onStart's check when the server reports today's sign-in as done.
	 */
	Handler signedHan=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			((TextView)getActivity().findViewById(R.id.tv_sigin)).setText("已签到");
		}
	};
	/**
	 * A result code other than Constant.SUCCESS shows the server message as a toast. Success marks
	 * the label signed and shows the score from MyApplication.user, which the sign thread may have
	 * just refreshed.
	 */
	Handler signHan=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//异常签到后的提示
			JSONObject jobj= JSON.parseObject(signData);
			if (Constant.SUCCESS!=jobj.getInteger(Constant.KEY_RESNAME)) {
				LogUtils.toast(jobj.getString(Constant.KEY_MSG));
			}else {
				((TextView)getActivity().findViewById(R.id.tv_sigin)).setText("已签到");
				((TextView)getActivity().findViewById(R.id.tv_myscore)).setText(MyApplication.user.data.score);
			}
		}
	};
	/**
	 * 检测版本号
	 *
	 */
	public void checkVersion(){
		//获取当前版本号
		LogUtils.i("当前版本号"+CommonUtil.getVersonName(getActivity()));
		//联网获取版本的Code
		new Thread(){
		@Override
			public void run() {
			try {
				// The response goes into the shared data field, where updateHan reads it.
				data = OkHttpUtils.get().url(Constant.getAppVersion)
							.build().execute().body().string();
				if (data!=null) {
					updateHan.sendEmptyMessage(0);
				}
				LogUtils.i("响应的数据是getOrderLog"+data);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.i("载入数据异常了"+e.getMessage());
			}
		}
		}.start();
	}

	/**
	 * Passes the version response stored in data to parseJson.
	 */
	Handler updateHan=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			parseJson(data);
		}
	};
	/**
	 * Message codes: 0 only logs; 1 carries long[]{current, total} from onLoading and updates the
	 * progress bar and percent text; 2 closes the progress dialog. This handler also runs the
	 * delayed update dialog.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==0) {
				LogUtils.i("显示提示框");
			}
			if (msg.what==1) {
				long[] pro=(long[]) msg.obj;
				// The result is set as the bar's progress and shown with a percent sign.
				int proc=CommonUtil.getBaiFenBi(pro[0], pro[1]);
				LogUtils.i("当前进度"+proc);
				// pb_jindu and tv_jindu are set by showProDialog, which downLoad calls before any
				// progress message is sent.
				pb_jindu.setProgress(proc);
				tv_jindu.setText(proc+"%");
			}
			if (msg.what==2) {
				LogUtils.i("关闭提示框");
				// The null check covers a what 2 message that arrives before any progress dialog
				// exists.
				if (uAlertDialog!=null) {
					uAlertDialog.dismiss();
				}
			}
		};
	};
	/**
	 * Package-visible so UpdateConfirmListener can dismiss it.
	 */
	AlertDialog mainAlertDialog;
	/**
	 * Progress dialog for the APK download, replaced on every showProDialog call.
	 */
	private Dialog uAlertDialog;
	RoundImageView imv_head_logo;
	TextView tv_username,tv_myscore;
	private ProgressBar pb_jindu;
	private TextView tv_jindu;
	private String data;
	/**
	 * Null input is ignored, and a non-success code shows the server message through
	 * LogUtils.publicNotice. Otherwise the installed and server version names are compared with
	 * equals, so any difference offers the update: "1.2" against "1.10" shows the dialog, while
	 * "1.2" against "1.2" shows the up-to-date toast.
	 */
	private void parseJson(String temp) {
		if (temp!=null) {
			JSONObject jobj=JSON.parseObject(temp);
			if (Constant.SUCCESS!=jobj.getInteger(Constant.KEY_RESNAME)) {
				LogUtils.publicNotice(jobj.getString(Constant.KEY_MSG));
			}else {
				try {
					AppVersionEntity bean=JSON.parseObject(temp, AppVersionEntity.class);
					String mVersion = CommonUtil.getVersonName(getActivity());
					String version=bean.data.version;
					final String name=bean.data.title;
					final String url=bean.data.downloadUrl;
					LogUtils.i("检测版本号是"+version+"Name是"+name);
					if (!mVersion.equals(version)) {
						LogUtils.i("检测版本不一致---------------------------");
						// The download dialog is posted on mHandler to open 100 ms later, not
						// shown at once.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								showDownLoadDialog(version,name,url, bean);
							}
						}, 100);
					}else {
						//请求当前的版本是最新版本
						updateHanInfo.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					// Parse failures and missing fields in the version entity end here and are
					// only logged.
					e.printStackTrace();
					LogUtils.i("检测版本出错---------------------------"+e.getMessage());
				}
			}
		}
	}
	/**
	 * Shows the up-to-date toast when the server version name equals the installed one.
	 */
	Handler updateHanInfo=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LogUtils.toast("当前版本已是最新版本!");
		}
	};
	/**
	 * Bottom dialog whose title names the new version and whose body lists each entry of
	 * bean.data.desc, numbered from 1. For example, desc ["Fix crash", "New theme"] gives the rows
	 * "1:  Fix crash" and "2:  New theme".
	 */
	public void showDownLoadDialog(String version, String name, final String url, AppVersionEntity bean){
		final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
		View view = View.inflate(getActivity(), R.layout.page_dialog_confirm_update, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		((Button)view.findViewById(R.id.btn_sure)).setText("执行更新");
		tv_title.setText("是否更新版本至"+version);
		LinearLayout ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
		int i=0;
		for (String str : bean.data.desc) {
			TextView tv=new TextView(getActivity());
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.BLACK);
			// ++i is evaluated before the concatenation, so numbering starts at 1, not 0.
			tv.setText(++i+":  "+str);
			ll_main.addView(tv);
		}
		view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm dialog is closed first, so only the progress dialog that downLoad
				// opens stays on screen.
				dialog.dismiss();
				downLoad(url);
			}
		});
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	/**
	 * 安卓6.0以上版本获取权限
	 */
	public void downLoad(final String downloadurl) {
		LogUtils.i("下载地址是" + downloadurl);
		// The progress dialog is shown before the download starts. Only a what 2 message closes
		// it, since it cannot be cancelled: the end of the download, its failure, or no grant.
		showProDialog();

		ActivityCompat.checkSelfPermission(getActivity(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Without write access the download waits: isGrantExternalRW asks for the grant, the dialog
		// is closed, and the user taps update again once it is given.
		if (!isGrantExternalRW(getActivity())) {
			LogUtils.i("没有下载权限" + downloadurl);
			mHandler.sendEmptyMessage(2);
			return;
		}
		new Thread(){
			@Override
			public void run() {
				super.run();
				HttpUtils utils = new HttpUtils();
				// The same relative path, sdcard/temp.apk, is used for the download, the signature
				// check and the installer, so all three refer to one file.
				utils.download(downloadurl, "sdcard/temp.apk", new RequestCallBack<File>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						LogUtils.i("下载失败!"+arg1);
						mHandler.sendEmptyMessage(2);
					}

					@Override
					public void onSuccess(ResponseInfo<File> arg0) {
						// The installer opens only when the archive's package name and signatures
						// match this app. Otherwise the file is left in place and only a log line
						// is written.
						if (hasSameSignature(getActivity(), "sdcard/temp.apk")) {
							instalApk("sdcard/temp.apk");
						} else {
							LogUtils.i("安装包签名不一致,已取消安装");
						}
					}
					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// When current reaches total, what 2 closes the progress dialog; every
						// earlier call sends what 1. For example, with total 2048, current 1024
						// sends progress and current 2048 closes the dialog.
						if (total==current) {
							mHandler.sendEmptyMessage(2);
						}else {
							Message msg=new Message();
							msg.what=1;
							long[] progress={current,total};
							msg.obj=progress;
							mHandler.sendMessage(msg);
						}
					}
				});
			};
		}.start();
		
	}
	/**
	 * Returns false for a null context, an archive that cannot be read, one without signatures,
	 * one with a different package name, or a missing installed package. Arrays.equals then needs
	 * the same signatures in the same order on both sides.
	 */
	private static boolean hasSameSignature(Context context, String apkPath) {
		if (context == null) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/**
	 * Below API 23 permissions are granted at install, so it returns true without checking. On 23
	 * and later, if write access is missing, it requests read and write access with request code 1
	 * and returns false at once, without waiting for the user's answer.
	 */
	public static boolean isGrantExternalRW(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			activity.requestPermissions(new String[]{
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE},
					1);
			return false;
		}
		return true;
	}
	/**
	 * Sizes the dialog from the screen size; with CENTER_VERTICAL gravity, x and y act as offsets.
	 * A 1080×1920 screen gives x 10, y 768, width 972 and height 1152.
	 */
	private void showProDialog() {
		uAlertDialog=new Dialog(getActivity(), R.style.dialog2); 
		View view=View.inflate(getActivity(), R.layout.page_dialog_updateprocess, null);
		tv_jindu = (TextView) view.findViewById(R.id.tv_jindu);
		pb_jindu = (ProgressBar) view.findViewById(R.id.pb_jindu);
		//将布局加入到自定义的对话框中
		uAlertDialog.setCancelable(false);

		uAlertDialog.setContentView(view);
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		int width = display.getWidth(); 
		int height = display.getHeight();
		
		 /*将对话框的大小按屏幕大小的百分比设置*/
		Window dialogWindow=uAlertDialog.getWindow();
		WindowManager.LayoutParams lp=dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
		lp.x=(int)(width*0.01);
		lp.y=(int)(height*0.4);
		lp.width=(int) (width*0.9);
		lp.height=(int) (height*0.6);
		dialogWindow.setAttributes(lp);
		uAlertDialog.show();
		// The window animation is set after show(), on the dialog that is already showing.
		uAlertDialog.getWindow().setWindowAnimations(R.style.mystyle); // 添加动画
	}
	/**
	 * Opens the system installer through ACTION_VIEW with the package-archive MIME type, on a file
	 * Uri built from the given path, using request code 1.
	 */
	public void instalApk(String temp_addr) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(new File(temp_addr)),
				"application/vnd.android.package-archive");
		startActivityForResult(intent,1);
	}
	
}
