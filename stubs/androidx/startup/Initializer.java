/* Stand-in for androidx.startup's Initializer: one component that InitializationProvider starts. */
package androidx.startup;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {

    T create(Context context);

    /** The initializers that must have run before this one. */
    List<Class<? extends Initializer<?>>> dependencies();
}
