/*
 * A content provider whose only job is to capture the application context into a static field when
 * the platform creates it. Every data operation is empty and returns null or 0.
 */
package appcontext;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class AppContextProvider extends ContentProvider {
    /**
     * Null until onCreate runs; once set, it is never replaced.
     */
    public static Context appContext;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The first non-null context wins. The application context is stored rather than the
        // provider's own context.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        // Returning false tells the platform that the provider did not load successfully.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

}
