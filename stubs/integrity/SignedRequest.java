/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: a usage upload held while it is signed, then sent through the backend client.
 */
package integrity;

import android.content.Context;

import app.playtime.EventSink;
import app.tasks.ApiCallback;
import com.google.firebase.messaging.u_2;

public final class SignedRequest {
    public EventSink backend;
    public Context context;
    public u_2 request;
    public boolean isAsync;
    public ApiCallback callback;

    public void send() {
        backend.executeRequest(context, request, isAsync, callback);
    }
}
