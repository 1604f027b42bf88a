/*
 * Uses a ContentProvider as a startup hook. When Android creates the provider it calls onCreate,
 * which hands the context to the subclass's initialize. The data operations do nothing beyond a
 * non-null check on the uri and return null or zero, so the provider serves no data.
 */
package ir.dorravo.initializer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public abstract class InitializerProvider extends ContentProvider {
    public abstract void initialize(Context context);

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // With no context, initialization is skipped, but true is still returned so the provider
        // counts as successfully loaded.
        if (context == null) {
            return true;
        }
        initialize(context);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Queries always return null rather than a cursor; callers must handle the missing result.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Delete and update report zero rows changed because nothing is stored.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }
}
