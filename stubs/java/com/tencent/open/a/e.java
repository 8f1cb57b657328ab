// Stand-in for the QQ SDK's logcat tracer: f's lines go to android.util.Log.
package com.tencent.open.a;

import android.util.Log;

public class e {
    public static final e a = new e();

    // level bits 1 verbose .. 32 assert map onto Log.VERBOSE .. Log.ASSERT
    public void b(int level, Thread thread, long time, String tag, String msg, Throwable t) {
        int priority = Log.VERBOSE + Math.min(5, Integer.numberOfTrailingZeros(level));
        Log.println(priority, tag, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
    }
}
