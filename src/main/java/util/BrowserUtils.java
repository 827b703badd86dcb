package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Browser lookups.
 */
public class BrowserUtils {

    /**
     * The package of the browser that opens web links by default, or null when there is none or
     * the user has not chosen one (the system chooser answers).
     */
    public static String getDefaultBrowserPackage( Context context ) {
        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "http://" ) );
        ResolveInfo info = context.getPackageManager().resolveActivity( intent, PackageManager.MATCH_DEFAULT_ONLY );
        if( info == null || info.activityInfo == null || "android".equals( info.activityInfo.packageName ) ) {
            return null;
        }
        return info.activityInfo.packageName;
    }
}
