/*
 * Base repository that holds a last-update timestamp and logs a cache-clear message.
 */
package app.repository;

import app.logging.AnalyticsLogger;

public abstract class Repository {
  public long lastUpdatedMillis;

  public void clearCache() {
    String str;
    StringBuilder sb2 = new StringBuilder("Clear cache in ");
    // Resolves to the runtime subclass, so each repository logs under its own name.
    CharSequence simpleName = getClass().getSimpleName();
    sb2.append(simpleName);
    sb2.append(" repository");
    str = sb2.toString();
    AnalyticsLogger.log(this, str);
  }
}
