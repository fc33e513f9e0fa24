package okhttp3;

import java.io.IOException;

public interface f extends Cloneable {
    e0 c() throws IOException;

    void cancel();

    void p(g g);

    /**
     * Nested factory producing an f from a c0.
     */
    interface a {
        f a(c0 c);
    }
}
