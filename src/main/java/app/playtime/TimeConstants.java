/*
 * Exposes one static TimeUnit constant, fixed to milliseconds.
 */
package app.playtime;

import java.util.concurrent.TimeUnit;

public abstract class TimeConstants {
    public static final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
}
