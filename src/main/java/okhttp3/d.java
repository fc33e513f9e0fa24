package okhttp3;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Every member throws a NullPointerException through throw null, on any call.
 */
public final class d implements Closeable, Flushable {
    public final e0 a(c0 c) {
        throw null;
    }

    public final okhttp3.internal.cache.b c(e0 e) {
        throw null;
    }

    public final void i(c0 c) throws IOException {
        throw null;
    }

    public final void o() {
        throw null;
    }

    public final void p(okhttp3.internal.cache.c c) {
        throw null;
    }

    @Override
    public void close() throws IOException {
        throw null;
    }

    @Override
    public void flush() throws IOException {
        throw null;
    }
}
