/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: its string builder helper.
 */
package text;

public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /** The package of the app in the foreground (its last move to the foreground in the past minute), or null. */
    public static String currentPackage(android.content.Context context) {
        android.app.usage.UsageStatsManager usm = context.getSystemService(android.app.usage.UsageStatsManager.class);
        if (usm == null) return null;
        long now = System.currentTimeMillis();
        android.app.usage.UsageEvents events = usm.queryEvents(now - 60000, now);
        android.app.usage.UsageEvents.Event event = new android.app.usage.UsageEvents.Event();
        String current = null;
        while (events != null && events.getNextEvent(event)) {
            if (event.getEventType() == android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED) current = event.getPackageName();
        }
        return current;
    }
}
