// Stand-in for the QQ SDK's app info helper: the log's header line and the app's files folder.
package com.tencent.open.utils;

import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.utils.CommonUtil;

import java.io.File;

public class e {

    public static String b() {
        return MyApplication.mContext.getPackageName() + " " + CommonUtil.getVersonName(MyApplication.mContext);
    }

    public static File c() {
        return MyApplication.mContext.getFilesDir();
    }
}
