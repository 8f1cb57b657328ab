package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class f
{
  public static f a_3 = null;
  private static boolean d_3 = false;
  protected static final b c_3 = new b(c(), c.m, c.g, c.h, c.c, c.i, 10, c.e, c.n);
  protected a b_3 = new a(c_3);
  
  public static f a()
  {
    if (a_3 == null)
    {
      synchronized (f.class)
      {
        if (a_3 == null)
        {
          a_3 = new f();
          d_3 = true;
        }
      }
    }
    return a_3;
  }
  
  private f() {}
  
  protected void a(int level, String tag, String msg, Throwable throwable)
  {
    // the SDK version line is written once, ahead of the first entry
    if (d_3)
    {
      String header = com.tencent.open.utils.e.b();
      if (!TextUtils.isEmpty(header))
      {
        header = header + " SDK_VERSION:3.3.3.lite";
        if (this.b_3 == null) {
          return;
        }
        e.a.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", header, null);
        this.b_3.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", header, null);
        d_3 = false;
      }
    }
    e.a.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, throwable);
    if ((d.a.a(c.b, level)) && (this.b_3 != null)) {
      this.b_3.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, throwable);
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
      a().d();
      if (a_3 != null) {
        a_3 = null;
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
    if (this.b_3 != null)
    {
      this.b_3.a();
      this.b_3.b();
      this.b_3 = null;
    }
  }
}
