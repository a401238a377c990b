// Stand-in for the Huawei launcher's badge provider (authority com.huawei.android.launcher.settings):
// the call "change_badge" with the extras "package", "class" and "badgenumber" sets the badge
// number of that app's launcher icon; the provider logs it.
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import org.robolectric.Robolectric;

public class LauncherBadgeProvider extends ContentProvider {
    public static final String AUTHORITY = "com.huawei.android.launcher.settings";

    /** Installs the provider into the running app's device. */
    public static void install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        Robolectric.buildContentProvider(LauncherBadgeProvider.class).create(info);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"change_badge".equals(method) || extras == null) {
            return null;
        }
        String component = extras.getString("package") + "/" + extras.getString("class");
        // The number is only logged and never kept, so no query can read it back; any other
        // method, or missing extras, gives null.
        Log.i("LauncherBadgeProvider", "badge of " + component + ": " + extras.getInt("badgenumber"));
        return new Bundle();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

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
