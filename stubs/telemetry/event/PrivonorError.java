/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: an error of a backend request, with its status code and the response body.
 */
package telemetry.event;

public class PrivonorError extends Exception {
    public final int statusCode;
    public final String responseBody;

    public PrivonorError(Throwable cause) {
        super(cause.getMessage(), cause);
        statusCode = 0;
        responseBody = null;
    }

    public PrivonorError(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
        this.responseBody = null;
    }

    /** An answer with an error status; the body is what the server sent. */
    public PrivonorError(String responseBody, int statusCode, int unused) {
        super("HTTP " + statusCode + ": " + responseBody);
        this.statusCode = statusCode;
        this.responseBody = responseBody;
    }
}
