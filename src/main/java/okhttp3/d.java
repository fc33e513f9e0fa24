/*
 * Every method of this Closeable, Flushable class, from get and put through remove, the two track
 * methods, close and flush, executes throw null. In Java that raises a NullPointerException, so no
 * call ever returns a value or completes normally.
 */
package okhttp3;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.cache.CacheStrategy;

public final class d implements Closeable, Flushable {
    public final Response get(Request request) {
        throw null;
    }

    public final CacheRequest put(Response response) {
        throw null;
    }

    public final void remove(Request request) throws IOException {
        throw null;
    }

    public final void trackConditionalCacheHit() {
        throw null;
    }

    public final void trackResponse(CacheStrategy cacheStrategy) {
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
