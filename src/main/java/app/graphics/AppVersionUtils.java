/*
 * Reads the running app's version code from its own PackageInfo, through a helper that can instead
 * parse a package archive file at a given path.
 */
package app.graphics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.apache.commons.lang3.StringUtils;

public class AppVersionUtils {
    public static int getVersionCode(Context mContext) {
        return getCurrentPackageInfo(mContext).versionCode;
    }

    /**
     * Which branch runs depends on StringUtils.isNotBlank(path). GET_ACTIVITIES makes the returned info include the
     * package's activities.
     */
    private static PackageInfo getPackageInfo(Context context,
                                              String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;

        try {
            // A non-blank path is parsed as an archive file, for which getPackageArchiveInfo
            // returns null when the file cannot be parsed.
            if (StringUtils.isNotBlank(path)) {
                pi = pm.getPackageArchiveInfo(path,
                        PackageManager.GET_ACTIVITIES);
            } else {
                pi = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_ACTIVITIES);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only printed, so pi stays null and null is returned.
            e.printStackTrace();
        }

        return pi;
    }

    private static PackageInfo getCurrentPackageInfo(Context context) {
        // An empty path is blank, so this queries the installed package named by
        // context.getPackageName().
        return getPackageInfo(context, "");
    }
}
