/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: which process the SDK runs in (the app's main process unless the publisher
 * names another).
 */
package app.playtime;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

public final class ProcessInfo {
    public static final AtomicReference<String> processName = new AtomicReference<>();
    public static final AtomicReference<String> packageName = new AtomicReference<>();

    private ProcessInfo() {
    }

    public static boolean isMainProcess() {
        String main = processName.get() != null ? processName.get() : packageName.get();
        return main == null || main.equals(Application.getProcessName());
    }
}
