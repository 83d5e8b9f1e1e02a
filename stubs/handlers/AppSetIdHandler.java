/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: keeps the device's app set id and its scope, which the SDK's requests send.
 */
package handlers;

import androidx.annotation.NonNull;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.playtime.AppLog;
import app.playtime.InitTask;

public final class AppSetIdHandler implements OnCompleteListener<AppSetIdInfo> {
    private final InitTask task;

    public AppSetIdHandler(InitTask task, int kind) {
        this.task = task;
    }

    @Override
    public void onComplete(@NonNull Task<AppSetIdInfo> result) {
        if (!result.isSuccessful() || result.getResult() == null) {
            AppLog.warn("Playtime", result.getException(), "app set id not available");
            return;
        }
        task.getSettings().put(result.getResult().getId(), "PRIVONOR_APP_SET_IO");
        task.getSettings().put(String.valueOf(result.getResult().getScope()), "PRIVONOR_APP_SET_SCOPE");
    }
}
