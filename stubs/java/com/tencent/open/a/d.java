// Stand-in for the QQ SDK's log helpers: level masks and external storage's free space.
package com.tencent.open.a;

import android.os.Environment;
import android.os.StatFs;

public class d {

    public static class a {
        public static boolean a(int mask, int level) {
            return (mask & level) == level;
        }
    }

    public static class b {
        // null while external storage isn't mounted
        public static c b() {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }
            return new c(new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes());
        }
    }

    public static class c {
        private final long free;

        c(long free) {
            this.free = free;
        }

        public long c() {
            return free;
        }
    }
}
