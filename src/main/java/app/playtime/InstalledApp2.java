/*
 * Holds one installed app's package, install time, flags and summed seconds, and flattens them
 * into a Bundle. Equality and hashCode use only package name and install time. packageName must be
 * set before either is called, because both call methods on it directly.
 */
package app.playtime;

import android.os.Bundle;

import androidx.annotation.NonNull;


public final class InstalledApp2 {
    public long secondsSum;
    public String packageName;
    public long installedAt;
    public int flags;

    @NonNull
    public Bundle toBundle() {
        Bundle b = new Bundle(4);
        b.putString("package_name", packageName);
        b.putLong("installed_at", installedAt);
        b.putInt("flags", flags);
        b.putLong("seconds_sum", secondsSum);
        return b;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        InstalledApp2 that = (InstalledApp2) o;

        if (installedAt != that.installedAt) {
            return false;
        }
        return packageName.equals(that.packageName);

    }

    @Override
    public int hashCode() {
        int result = packageName.hashCode();
        result = 31 * result + (int) (installedAt ^ (installedAt >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Delegates to Object, so it prints the class name and identity hash, not the fields.
        return super.toString();
    }
}
