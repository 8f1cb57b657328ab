// Stand-in for the QQ SDK's file-log config: where the file tracer writes and when.
package com.tencent.open.a;

import java.io.File;

public class b {
    final File folder;
    final String name;
    final int bufferChars, maxMessageChars, traceDepth;
    final long maxFileBytes, flushMillis, keepMillis, minFreeBytes;

    public b(File folder, String name, int bufferChars, int maxMessageChars, long maxFileBytes,
             long flushMillis, int traceDepth, long keepMillis, long minFreeBytes) {
        this.folder = folder;
        this.name = name;
        this.bufferChars = bufferChars;
        this.maxMessageChars = maxMessageChars;
        this.maxFileBytes = maxFileBytes;
        this.flushMillis = flushMillis;
        this.traceDepth = traceDepth;
        this.keepMillis = keepMillis;
        this.minFreeBytes = minFreeBytes;
    }
}
