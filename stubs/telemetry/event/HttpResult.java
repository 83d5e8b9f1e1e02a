/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the result of one HTTP request (status code, body, or the error).
 */
package telemetry.event;

public final class HttpResult {
    public final int code;
    public final String body;
    public final PrivonorError error;

    public HttpResult(int code, String body, PrivonorError error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null && code >= 200 && code < 300;
    }
}
