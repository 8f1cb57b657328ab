/*
 * Provides a process-wide logger through one lazily created instance, whose static helpers pass
 * levels 1, 2, 4, 8 and 16 to a(int, String, String, Throwable). Each entry goes to e.a, and also
 * to fileTracer when d.a.a(c.b, level) holds and fileTracer is still set. After each new instance
 * is created, a header built from com.tencent.open.utils.e.b() is written at level 32 before the
 * first entry. While that value is empty, the header is retried on later calls.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class f
{
  public static f instance = null;
  private static boolean versionLinePending = false;
  /**
   * Built during class initialisation, so the directory chosen by c() stays fixed for the loaded
   * class, including across resets by b().
   */
  protected static final b fileConfig = new b(c(), c.m, c.g, c.h, c.c, c.i, 10, c.e, c.n);
  protected a fileTracer = new a(fileConfig);
  
  public static f a()
  {
    // The null check is repeated inside the lock so that racing threads create only one instance.
    // The header flag is raised only when an instance is actually created.
    if (instance == null)
    {
      synchronized (f.class)
      {
        if (instance == null)
        {
          instance = new f();
          versionLinePending = true;
        }
      }
    }
    return instance;
  }
  
  private f() {}
  
  protected void a(int level, String tag, String msg, Throwable throwable)
  {
    // the SDK version line is written once, ahead of the first entry
    if (versionLinePending)
    {
      String header = com.tencent.open.utils.e.b();
      if (!TextUtils.isEmpty(header))
      {
        header = header + " SDK_VERSION:3.3.3.lite";
        // If fileTracer is already null, the method returns here, so neither the header nor the
        // message passed in is logged.
        if (this.fileTracer == null) {
          return;
        }
        e.a.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", header, null);
        this.fileTracer.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", header, null);
        versionLinePending = false;
      }
    }
    e.a.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, throwable);
    if ((d.a.a(c.b, level)) && (this.fileTracer != null)) {
      this.fileTracer.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, throwable);
    }
  }
  
  public static final void a(String tag, String msg)
  {
    a().a(1, tag, msg, null);
  }
  
  public static final void b(String tag, String msg)
  {
    a().a(2, tag, msg, null);
  }
  
  public static final void a(String tag, String msg, Throwable throwable)
  {
    a().a(2, tag, msg, throwable);
  }
  
  public static final void c(String tag, String msg)
  {
    a().a(4, tag, msg, null);
  }
  
  public static final void d(String tag, String msg)
  {
    a().a(8, tag, msg, null);
  }
  
  public static final void e(String tag, String msg)
  {
    a().a(16, tag, msg, null);
  }
  
  public static final void b(String tag, String msg, Throwable throwable)
  {
    a().a(16, tag, msg, throwable);
  }
  
  public static void b()
  {
    synchronized (f.class)
    {
      // a() is called first, so calling b() with no instance creates one only to close it at once.
      // The next call then builds a fresh instance and header.
      a().d();
      if (instance != null) {
        instance = null;
      }
      return;
    }
  }
  
  protected static File c()
  {
    String dirName = c.d;
    boolean useExternal = false;
    try
    {
      d.c storageInfo = d.b.b();
      // Any failure while probing leaves useExternal false, so the directory goes under
      // com.tencent.open.utils.e.c().
      if ((storageInfo != null) && (storageInfo.c() > c.f)) {
        useExternal = true;
      }
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
    if (useExternal) {
      return new File(Environment.getExternalStorageDirectory(), dirName);
    }
    return new File(com.tencent.open.utils.e.c(), dirName);
  }
  
  protected void d()
  {
    if (this.fileTracer != null)
    {
      this.fileTracer.a();
      this.fileTracer.b();
      this.fileTracer = null;
    }
  }
}
