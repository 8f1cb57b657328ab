/*
 * Static helpers shared by the screens. Two set the transition after an activity starts or
 * finishes, one closes the shared progress dialog, and one sets full screen. Others detach a view
 * from its parent, convert dp to pixels and turn a server path into a full URL. The rest read the
 * app's version name and compute a whole percentage. dp2px relies on MyApplication.mContext, which
 * MyApplication.onCreate sets.
 */
package com.britetor.szzj.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.MyApplication;

public class CommonUtil {

    /**
     * The progress dialog hideDialog closes; null while none is held.
     */
    public static Dialog dialog;

    public static void inActivity(Activity activity) {
        // Like outActivity, this must be called right after startActivity or finish to replace
        // that transition.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void outActivity(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void hideDialog() {
        // Nothing happens if no dialog is held or it is already hidden, so calling this twice is
        // harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void removeSelfFromParent(View view) {
        // A null view or one with no ViewGroup parent is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dp * MyApplication.mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A server path becomes BASE_ADDRESS + path; a whole URL (or null) stays as it is.
     */
    public static String getFinalUrl(String url) {
        // The "http" prefix also covers "https". "/img/logo.png" becomes Constant.BASE_ADDRESS +
        // "/img/logo.png".
        if (url == null || url.startsWith("http")) {
            return url;
        }
        return Constant.BASE_ADDRESS + url;
    }

    public static String getVersonName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // If the package info can't be read, the caller gets an empty string rather than an
            // exception.
            return "";
        }
    }

    /** Whole percent of current in total; 0 when total is 0. */
    public static int getBaiFenBi(long current, long total) {
        // The product is taken in long before dividing, and the result is cut down to a whole
        // number: 1 of 3 gives 100 / 3 = 33.
        return total == 0 ? 0 : (int) (current * 100 / total);
    }
}
