/*
 * Records one foreground interval of an app: its package, an optional activity name, and start and
 * stop times in epoch milliseconds, plus sending state. It also decides whether the interval is
 * worth keeping. Entries sort by start time, count as equal when package and start match, and
 * flatten into a Bundle. isValidInterval compares against the current clock, so its answer depends
 * on when it is called.
 */
package app.playtime;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public final class AppActivityLogEntry implements Comparable {

    @NonNull
    public String packageName;
    @Nullable
    public String activityName;
    public long start;
    public long stop;
    public boolean isPartnerApp;
    public boolean isSending;
    public String transactionId;
    public long updatedAt;

    public AppActivityLogEntry(String packageName, long start, long stop) {
        this.packageName = packageName;
        this.start = start;
        this.stop = stop;
    }

    /**
     * Opens an interval that is still running: stop stays 0 until the caller sets it. Until then
     * isValidInterval rejects the entry, either as too short or through the final start < stop
     * test.
     */
    public AppActivityLogEntry(String packageName, String activityName, long start) {
        this.packageName = packageName;
        this.activityName = activityName;
        this.start = start;
        this.stop = 0;
    }

    public AppActivityLogEntry() { }

    /**
     * The first check that fails decides the result. packageName must be non-null, since isEmpty
     * is called on it directly. Example: start 10_000 and stop 10_500 fail the 1000 ms test even
     * though start < stop. Start 20_000 and stop 10_000 pass the length test because of Math.abs,
     * then fail the final start < stop test.
     */
    public boolean isValidInterval() {

        if (packageName.isEmpty()) {
            AppLog.warn("Playtime", "isValidInterval: Filtered Interval without package name - " + toString());
            return false;
        }
        if (Math.abs(stop - start) < 1000) {
            AppLog.warn("Playtime", "isValidInterval: Filtered Empty Interval - " + toString());
            return false;
        }
        // Timestamps in the future are rejected without a log line, unlike the other rejections.
        if (start > System.currentTimeMillis()) {
            return false;
        }
        if (stop > System.currentTimeMillis()) {
            return false;
        }
        if (start > 0 && start < stop) {
            return true;
        }
        AppLog.warn("Playtime", "isValidInterval: Filtered Invalid Interval - " + this);
        return false;
    }

    /**
     * activityName is not written. The seven keys match the Bundle's initial capacity.
     */
    @NonNull
    public Bundle toBundle() {
        Bundle b = new Bundle(7);
        b.putString("package_name", packageName);
        b.putLong("start", start);
        b.putLong("stop", stop);
        b.putBoolean("is_partner_app", isPartnerApp);
        b.putBoolean("is_sending", isSending);
        b.putString("transaction_id", transactionId);
        b.putLong("updated_at", updatedAt);
        return b;
    }

    @Override
    public int compareTo(Object another) {
        AppActivityLogEntry other = (AppActivityLogEntry) another;
        int compare = 1;
        if (other != null) {
            compare = Long.compare(start, other.start);
        }
        return compare;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AppActivityLogEntry that = (AppActivityLogEntry) o;

        if (start != that.start) {
            return false;
        }
        return Utils.safeEquals(packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        int result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + (int) (start ^ (start >>> 32));
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Concatenating with "" turns a null activityName into the text "null" before it is used
        // in either branch.
        String activityName = this.activityName + "";
        try {
            return "AppActivityLogEntry{" +
                    "packageName='" + packageName + '\'' +
                    ", activityName=" + activityName +
                    ", start=" + Utils.formatTime(start) +
                    ", stop=" + Utils.formatTime(stop) +
                    ", isPartnerApp=" + isPartnerApp +
                    ", isSending=" + isSending +
                    '}';
        } catch (Exception e) {
            // The fallback prints raw millisecond values in case Utils.formatTime throws. Both
            // forms leave out transactionId and updatedAt.
            AppLog.warn("Playtime", e, "Exception in AppActivityLogEntry#toString");
            return "AppActivityLogEntry{" +
                    "packageName='" + packageName + '\'' +
                    ", activityName=" + activityName +
                    ", start=" + start +
                    ", stop=" + stop +
                    ", isPartnerApp=" + isPartnerApp +
                    ", isSending=" + isSending +
                    '}';
        }
    }
}
