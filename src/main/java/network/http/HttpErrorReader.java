/*
 * Builds a readable error message from an HttpURLConnection whose response was not 2xx, and
 * disconnects that connection when closed. readErrorBody returns null for a successful response.
 * Otherwise it writes a header line with the URL and status code, followed by each line of the
 * error stream. The caller controls the connection's lifetime through close().
 */
package network.http;

import com.airbnb.lottie.utils.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * On error, retrieves connection's error string
 */
public final class HttpErrorReader implements Closeable {
    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    public final String readErrorBody() {
        HttpURLConnection connection = this.connection;
        // A status code that cannot be read counts as unsuccessful, so the method goes on to build
        // an error body instead of returning null.
        if(isSuccessful(connection)) {
            return null;
        }

        try {
            StringBuilder errorBody = new StringBuilder();

            // format how error will be displayed
            errorBody
                    .append("Unable to fetch ")
                    .append(connection.getURL())
                    .append(". Failed with ")
                    .append(connection.getResponseCode())
                    .append("\n");

            // The body is decoded with the platform default charset, and each line gets a trailing
            // newline, so a non-empty body always ends in one.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));

            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    errorBody.append(line);
                    errorBody.append('\n');
                }
            } finally {
                // Close failures are swallowed so they cannot replace the text already collected.
                try {
                    reader.close();
                } catch (Exception dummy) {}
            }

            return errorBody.toString();

        } catch (IOException e) {
            Logger.warning("get error failed ", e);
            // On a read failure, the exception's message replaces the body, so the caller still
            // gets text back, which may be null.
            return e.getMessage();
        }
    }

    @Override
    public final void close() {
        this.connection.disconnect();
    }

    private static boolean isSuccessful(HttpURLConnection connection) {
        try {
            int responseCode = connection.getResponseCode();
            // Integer division groups codes by hundreds: 204 / 100 = 2 counts as success, while
            // 304 / 100 = 3 does not.
            return responseCode / 100 == 2;
        } catch (IOException e) {
            return false;
        }
    }
}
