/*
 * Collects characters and sends each completed line to Log.d under the given tag. A newline ends a
 * line and is not logged; flush and close send any partial line.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    private final String tag;
    private StringBuilder builder = new StringBuilder(128);

    public LogWriter(String tag) {
        this.tag = tag;
    }
    /**
     * An empty buffer logs nothing, so blank lines produce no entry.
     */
    private void emitLine() {
        if (builder.length() > 0) {
            Log.d(tag, builder.toString());
            builder.delete(0, builder.length());
        }
    }
    @Override
    public void close() {
        emitLine();
    }
    @Override
    public void flush() {
        emitLine();
    }
    @Override
    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char ch = cbuf[off + i];
            if (ch == '\n') {
                emitLine();
            } else {
                builder.append(ch);
            }
        }
    }
}
