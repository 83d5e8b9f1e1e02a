/*
 * Runs one of three startup jobs chosen by kind. Kind 0 runs InitTask.setupSdk. Kind 1 initialises
 * the default config and then starts DeviceStatusService. Any other value queues a partner-install
 * check. The constructor derives the task name passed to NamedAsyncTask from the same kind.
 */
package app.playtime;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import io.privonor.sdk.internal.DeviceStatusService;

public final class StartupTask extends NamedAsyncTask {

    public final int kind;

    public StartupTask(int kind) {
        // Kind 1 maps to "s", kind 2 to "cnia", and every other value, including 0, to "cu". Kind
        // 2 and kind 3 run the same default branch but carry different names.
        super(kind == 1 ? "s" : kind == 2 ? "cnia" : "cu");
        this.kind = kind;
    }

    @Override
    public Object doWork(Context context) {
        switch (kind) {
            case 0:
                InitTask.setupSdk(context);
                return null;
            case 1:
                Defaults.DEFAULT_CONFIG.ensureInitialized(context);

                try {
                    Intent service = new Intent(context, DeviceStatusService.class);
                    // On API 26 and above, the service is also bound through the application
                    // context before startService. BIND_AUTO_CREATE keeps it created while the
                    // binding lasts, and the empty callbacks never use the binder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.getApplicationContext().bindService(service, new ServiceConnection() {
                            @Override
                            public void onServiceConnected(ComponentName name, IBinder service) {

                            }

                            @Override
                            public void onServiceDisconnected(ComponentName name) {

                            }
                        }, Context.BIND_AUTO_CREATE);
                    }
                    context.startService(service);
                    AppLog.info("Playtime", "Started DeviceStatusService");
                } catch (Exception e) {
                    AppLog.warn("Playtime", e, "Could not start DeviceStatusService");
                }
                return null;
            default:
                try {
                    PartnerInstallReceiver.enqueueCheck(context);
                } catch (Exception e) {
                    AppLog.warn("Playtime", e, "Exception while handling installed apps from Intent Receiver");
                }
                return null;
        }
    }
}
