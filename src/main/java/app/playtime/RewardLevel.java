/*
 * Describes one reward tier for a package: the seconds of use needed, the value granted and its
 * currency. Tiers sort by level number and flatten into a Bundle.
 */
package app.playtime;

import android.os.Bundle;

import androidx.annotation.NonNull;


public final class RewardLevel implements Comparable {
    public int level;
    public long seconds;
    public String packageName;
    public long value;
    public String currency;

    @NonNull
    public Bundle toBundle() {
        Bundle b = new Bundle(5);
        b.putInt("level", level);
        b.putString("package_name", packageName);
        b.putLong("seconds", seconds);
        b.putLong("value", value);
        b.putString("currency", currency);
        return b;
    }

    @Override
    public int compareTo(Object another) {
        // Compares level only, so tiers of different packages with the same level compare as 0. A
        // null argument throws when other.level is read.
        RewardLevel other = (RewardLevel) another;
        return Integer.compare(level, other.level);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RewardLevel that = (RewardLevel) o;

        if (level != that.level) {
            return false;
        }
        if (seconds != that.seconds) {
            return false;
        }
        if (value != that.value) {
            return false;
        }
        if (!Utils.safeEquals(packageName, that.packageName)) {
            return false;
        }
        return Utils.safeEquals(currency, that.currency);
    }

    @Override
    public int hashCode() {
        int result = level;
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (int) (seconds ^ (seconds >>> 32));
        result = 31 * result + (int) (value ^ (value >>> 32));
        result = 31 * result + (currency != null ? currency.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
