/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: its installed-app tracker. collect compares the installed apps with the stored
 * app list (all of them count as updated on a forced update); summary is the installed apps' package
 * names as a JSON array, as the start request's "Apps" sends them.
 */
package usage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;

import app.playtime.InstalledApp2;
import com.google.gson.internal.d_2;

public final class UsageTracker {
    public final HashMap<String, InstalledApp2> removedApps = new HashMap<>();
    public final HashMap<String, InstalledApp2> updatedApps = new HashMap<>();

    public UsageTracker(int kind) {
    }

    private static List<PackageInfo> installed(Context context) {
        return context.getPackageManager().getInstalledPackages(0);
    }

    public void collect(Context context, boolean forceUpdate) {
        HashMap<String, InstalledApp2> stored = d_2.appList(context);
        removedApps.putAll(stored);
        for (PackageInfo info : installed(context)) {
            InstalledApp2 app = new InstalledApp2();
            app.packageName = info.packageName;
            app.installedAt = info.firstInstallTime;
            app.flags = info.applicationInfo == null ? 0 : info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM;
            InstalledApp2 before = removedApps.remove(info.packageName);
            if (forceUpdate || before == null || before.installedAt != app.installedAt) updatedApps.put(app.packageName, app);
        }
    }

    /** The installed apps that are partner apps, by package name. */
    public static HashMap<String, InstalledApp2> getPartnerAppMap(Context context) {
        HashMap<String, InstalledApp2> apps = new HashMap<>();
        java.util.Set<String> partners = d_2.z(context).keySet();
        for (PackageInfo info : installed(context)) {
            if (!partners.contains(info.packageName)) continue;
            InstalledApp2 app = new InstalledApp2();
            app.packageName = info.packageName;
            app.installedAt = info.firstInstallTime;
            app.flags = info.applicationInfo == null ? 0 : info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM;
            apps.put(app.packageName, app);
        }
        return apps;
    }

    public String summary(Context context) {
        JSONArray apps = new JSONArray();
        for (PackageInfo info : installed(context)) apps.put(info.packageName);
        return apps.toString();
    }
}
