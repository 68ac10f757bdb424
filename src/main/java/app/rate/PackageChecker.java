/*
 * Tells whether an app with the given package name is installed by scanning PackageManager's list
 * of installed applications.
 */
package app.rate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

final class PackageChecker {
    static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo item : packages) {
            // Exact, case-sensitive match; the loop stops at the first hit, and a null packageName
            // never matches.
            if (item.packageName.equals(packageName)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }
}
