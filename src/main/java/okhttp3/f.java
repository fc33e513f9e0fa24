package okhttp3;

import java.io.IOException;

public interface f extends Cloneable {
    Response execute() throws IOException;

    void cancel();

    void enqueue(Callback callback);

    /**
     * Nested factory producing an f from a Request.
     */
    interface Factory {
        f newCall(Request request);
    }
}
