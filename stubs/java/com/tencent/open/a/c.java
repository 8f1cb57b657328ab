// Stand-in for the QQ SDK's log settings, read by f.
package com.tencent.open.a;

public class c {
    public static int b = 62;                            // levels written to the file: debug and up
    public static String d = "Tencent/openSDK_LOG";      // log folder's name
    public static long f = 8L << 20;                     // least free bytes to log on external storage
    public static String m = "openSDK.log";              // log file's name
    public static int g = 4096;                          // chars buffered before they are written
    public static int h = 2000;                          // longest message kept
    public static long c = 1L << 20;                     // a file bigger than this is started afresh
    public static long i = 10000;                        // ms after which buffered lines are written
    public static long e = 7L * 24 * 3600 * 1000;        // a file older than this is started afresh
    public static long n = 2L << 20;                     // least free bytes left in the folder to write
}
