/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the SDK's date format (ISO local date-time).
 */
package core;

import java.time.format.DateTimeFormatter;

public final class DateFormats {
    public static final DateTimeFormatter DEFAULT_FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE_TIME;

    private DateFormats() {
    }
}
