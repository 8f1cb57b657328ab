// Stand-in for the QQ SDK's file tracer: appends f's log lines to a file in b's folder.
package com.tencent.open.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class a {
    private final b config;
    private final StringBuilder buffer = new StringBuilder();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private long flushed = System.currentTimeMillis();
    private Writer out;

    public a(b config) {
        this.config = config;
    }

    // level bits 1 verbose, 2 debug, 4 info, 8 warn, 16 error, 32 assert
    public synchronized void b(int level, Thread thread, long time, String tag, String msg, Throwable t) {
        if (msg != null && msg.length() > config.maxMessageChars) {
            msg = msg.substring(0, config.maxMessageChars);
        }
        buffer.append(format.format(new Date(time))).append(' ')
                .append("VDIWEA".charAt(Math.min(5, Integer.numberOfTrailingZeros(level))))
                .append(" [").append(thread.getName()).append("] ").append(tag).append(": ").append(msg).append('\n');
        if (t != null) {
            buffer.append(t).append('\n');
            StackTraceElement[] trace = t.getStackTrace();
            for (int i = 0; i < trace.length && i < config.traceDepth; i++) {
                buffer.append("\tat ").append(trace[i]).append('\n');
            }
        }
        if (buffer.length() >= config.bufferChars || time - flushed >= config.flushMillis) {
            a();
        }
    }

    // writes the buffered lines out
    public synchronized void a() {
        flushed = System.currentTimeMillis();
        File file = new File(config.folder, config.name);
        try {
            if (out != null && file.length() >= config.maxFileBytes) {
                b();
            }
            if (out == null) {
                config.folder.mkdirs();
                // a file grown too big or too old is started afresh
                boolean append = file.length() < config.maxFileBytes && flushed - file.lastModified() < config.keepMillis;
                out = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            }
            if (config.folder.getUsableSpace() >= config.minFreeBytes) {
                out.write(buffer.toString());
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        buffer.setLength(0);
    }

    // closes the file
    public synchronized void b() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            out = null;
        }
    }
}
