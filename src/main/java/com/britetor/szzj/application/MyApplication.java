/*
 * Sets up process-wide state at start-up. It keeps the application as a static context for
 * utilities such as CommonUtil.dp2px and LogUtils.toast, and initializes the shared ImageLoader.
 */
package com.britetor.szzj.application;

import android.app.Application;
import android.content.Context;

import com.britetor.szzj.entity.UserInfoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

    public static Context mContext;
    /**
     * The logged-in user; null while nobody is logged in.
     */
    public static UserInfoEntity user;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Must run before any screen calls ImageLoader.getInstance().displayImage, as
        // ProductActivity does.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
