package com.britetor.szzj.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.britetor.szzj.application.MyApplication;

public class LogUtils {

    private static final String TAG = "szzj";

    public static void i(String msg) {
        // "" + msg logs a null message as "null".
        Log.i(TAG, "" + msg);
    }

    /**
     * Safe from any thread: the toast is posted to the main looper.
     */
    public static void toast(final String msg) {
        // The toast uses the application context, so it can still show after the calling activity
        // has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows a server notice. */
    public static void publicNotice(String msg) {
        // Same path as toast, so it is also callable from any thread.
        toast(msg);
    }
}
