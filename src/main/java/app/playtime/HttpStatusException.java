/*
 * Unchecked exception carrying an HTTP status; getLocalizedMessage prefixes it, e.g. 404 with "Not
 * Found" yields "statusCode:404, message: Not Found".
 */
package app.playtime;

public final class HttpStatusException extends RuntimeException {
    public final int statusCode;

    /**
     * The message here is the cause's toString.
     */
    public HttpStatusException(int statusCode, Exception cause) {
        super(cause);
        this.statusCode = statusCode;
    }

    @Override
    public String getLocalizedMessage() {
        return "statusCode:" + statusCode + ", message: " + getMessage();
    }

    public HttpStatusException(int statusCode, String s, Throwable throwable) {
        super(s, throwable);
        this.statusCode = statusCode;
    }

    public HttpStatusException(int statusCode, String s) {
        super(s);
        this.statusCode = statusCode;
    }
}
