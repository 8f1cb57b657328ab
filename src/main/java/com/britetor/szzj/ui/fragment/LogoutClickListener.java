package com.britetor.szzj.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.ui.activity.LoginNewActivity;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.SPUtils;

/**
 * 描述：注销登陆.
 */
class LogoutClickListener implements View.OnClickListener {
    /**
     * Clears the stored login flags and credentials. Only the cached user's phone is cleared, not
     * the user object. Then it opens LoginNewActivity, finishes the host and applies the exit
     * transition.
     */
    final MineFragment mineFragment;
    final Dialog alertDialog;

    LogoutClickListener(MineFragment mineFragment, Dialog alertDialog) {
        this.mineFragment = mineFragment;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
        //清空sp中的账户信息
        SPUtils.saveBoolean(MyApplication.mContext, Constant.IS_LOGIN, false);
        SPUtils.saveBoolean(MyApplication.mContext, Constant.AUTO_LOGIN, false);
        SPUtils.saveString(MyApplication.mContext, Constant.USER_NAME, null);
        SPUtils.saveString(MyApplication.mContext,Constant.PASS_WORD, null);
        //清空用户信息
        MyApplication.user.data.phone = null;
        mineFragment.startActivity(new Intent(mineFragment.getActivity(),LoginNewActivity.class));
        // finish() only schedules closing, so getActivity() still returns the activity for the
        // transition call.
        mineFragment.getActivity().finish();
        CommonUtil.outActivity(mineFragment.getActivity());
    }
}
