package okhttp3;

import java.io.IOException;

public interface y {
    /**
     * Always true; evaluated once, when y is initialized, which also initializes Companion.
     */
    boolean begin$ = begin$();

    // Touches the nested singleton when the interface is initialized.
    static boolean begin$() {
        Companion instance = Companion.INSTANCE;
        return true;
    }

    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Response proceed(Request request) throws IOException;

        Request request();
    }

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
