/*
 * Stand-in for androidx.startup's InitializationProvider: the content provider that the manifest
 * names. When the app starts it runs each Initializer listed in its meta-data (value
 * "androidx.startup"), each one's dependencies first and every initializer once.
 */
package androidx.startup;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class InitializationProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, getClass()), PackageManager.GET_META_DATA)
                    .metaData;
            Set<Class<?>> done = new HashSet<>();
            if (metaData != null) {
                for (String name : metaData.keySet()) {
                    if ("androidx.startup".equals(metaData.getString(name))) {
                        run(Class.forName(name), context, done);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private static void run(Class<?> type, Context context, Set<Class<?>> done) throws ReflectiveOperationException {
        // A dependency cycle is skipped silently in this stub, whereas androidx.startup throws an
        // IllegalStateException when it detects a cycle.
        if (!done.add(type)) {
            return;
        }
        Initializer<?> initializer = (Initializer<?>) type.getDeclaredConstructor().newInstance();
        for (Class<? extends Initializer<?>> dependency : initializer.dependencies()) {
            run(dependency, context, done);
        }
        initializer.create(context.getApplicationContext());
    }

    /**
     * query, getType, insert, delete and update return null or 0 in this stub, whereas the
     * library's provider throws IllegalStateException.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
