package okhttp3;

import java.io.IOException;

public interface y {
    /**
     * Always true; evaluated once, when y is initialized, which also initializes b.
     */
    boolean begin$ = begin$();

    // Touches the nested singleton when the interface is initialized.
    static boolean begin$() {
        b instance = b.a;
        return true;
    }

    e0 a(a a) throws IOException;

    interface a {
        e0 a(c0 c) throws IOException;

        c0 b();
    }

    final class b {
        public static final b a = new b();
    }
}
