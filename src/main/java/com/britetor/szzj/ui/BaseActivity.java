/*
 * Base screen for the app's activities: it applies the no-action-bar theme before the window is
 * created and handles the back key. Back also hides any dialog and then calls
 * CommonUtil.outActivity after finishing.
 */
package com.britetor.szzj.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.britetor.szzj.R;
import com.britetor.szzj.utils.CommonUtil;
import com.britetor.szzj.utils.LogUtils;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, because the window decor is built with the
        // theme that is active at that moment.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            LogUtils.i("数据回显重新赋值");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtils.i("保存回收前状态");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonUtil.hideDialog();
        finish();
        CommonUtil.outActivity(this);
    }
}
