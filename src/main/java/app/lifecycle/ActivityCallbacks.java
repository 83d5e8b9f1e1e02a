/*
 * Declares one interface that adds no members to the platform's activity lifecycle callbacks.
 */
package app.lifecycle;

import android.app.Application;

public interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks {
}
