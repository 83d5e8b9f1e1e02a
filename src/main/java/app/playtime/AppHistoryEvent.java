/*
 * Holds one immutable usage event: a package, an optional activity, a millisecond timestamp, a
 * numeric type from 1 to 5 and a name. compareTo orders events by timestamp, then type, then
 * package, then activity name with null first. equals and hashCode use only timestamp, package and
 * type, so two events with different activity names can be equal yet compare as nonzero.
 */
package app.playtime;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppHistoryEvent implements Comparable {
    public final int eventType;
    @NonNull
    public final String packageName;
    @Nullable
    public final String activityName;
    public final long timestampMillis;
    public final String eventName;

    public AppHistoryEvent(@NonNull String packageName,
                    long timestampMillis,
                    int eventType,
                    String eventName,
                    @Nullable String activityName) {
        this.packageName = packageName;
        this.timestampMillis = timestampMillis;
        this.eventType = eventType;
        this.eventName = eventName;
        this.activityName = activityName;
    }

    @Override
    public int compareTo(Object another) {
        // Other types throw ClassCastException, and a null argument throws NullPointerException
        // when its timestamp is read.
        AppHistoryEvent other = (AppHistoryEvent) another;
        if (timestampMillis == other.timestampMillis) {
            // Subtracting 1 on both sides leaves the comparison unchanged; at equal timestamps a
            // lower type sorts first, e.g. type 2 (background) before type 4 (foreground).
            if (eventType - 1 == other.eventType - 1) {
                if (!packageName.equals(other.packageName)) {
                    return packageName.compareTo(other.packageName);
                }
                if (activityName != null && other.activityName != null) {
                    return activityName.compareTo(other.activityName);
                }
                if (activityName == null && other.activityName == null) {
                    return 0;
                }
                // Exactly one activity name is null at this point, and the event without one sorts
                // first.
                if (activityName == null) {
                    return -1;
                }
                return 1;
            }
            return Integer.compare(eventType - 1, other.eventType - 1);
        }
        return Long.compare(timestampMillis, other.timestampMillis);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AppHistoryEvent that = (AppHistoryEvent) o;

        // These three fields match the ones mixed into hashCode, so equal events always hash
        // alike.
        if (timestampMillis != that.timestampMillis) {
            return false;
        }
        if (!packageName.equals(that.packageName)) {
            return false;
        }
        return eventType == that.eventType;
    }

    @Override
    public int hashCode() {
        int result = (int) (timestampMillis ^ (timestampMillis >>> 32));
        result = 31 * result + packageName.hashCode();
        result = 31 * result + (eventType - 1);
        return result;
    }

    @Override
    public String toString() {
        // Types outside 1 to 5 keep the label "null" in the output.
        String eventType = "null";
        switch (this.eventType) {
            case 1:
                eventType = "IGNORE";
                break;
            case 2:
                eventType = "APP_TO_BACKGROUND_ANY";
                break;
            case 3:
                eventType = "APP_TO_BACKGROUND_MATCH_PACKAGE";
                break;
            case 4:
                eventType = "APP_TO_FOREGROUND";
                break;
            case 5:
                eventType = "APP_TO_FOREGROUND_NO_CLOSE";
                break;
        }
        return "AppHistoryEvent{" +
                "packageName='" + packageName + '\'' +
                ", eventType=" + eventType +
                ", eventTimestampMillis=" + Utils.formatTime(timestampMillis) +
                ", activityName=" + activityName +
                ", eventName='" + eventName + '\'' +
                '}';
    }
}
