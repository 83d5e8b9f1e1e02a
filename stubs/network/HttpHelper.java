/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: its HTTP client. Requests to the SDK's production host go to the base URL in the
 * system property "privonor.api.baseUrl" when it is set (the vendor stand-in, standin.privonor.VendorServer).
 */
package network;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.google.firebase.messaging.u_2;
import progress.DownloadListener;
import telemetry.event.HttpResult;
import telemetry.event.PrivonorError;

public final class HttpHelper {
    public static final String PROD_HOST = "https://prod.privonor.zone";

    private HttpHelper() {
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** The request's URL with its query, pointed at the base-URL setting. */
    static String url(u_2 request) throws IOException {
        String url = request.b;
        String base = System.getProperty("privonor.api.baseUrl");
        if (base != null && url.startsWith(PROD_HOST)) url = base + url.substring(PROD_HOST.length());
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : request.f.entrySet()) {
            if (param.getValue() == null) continue;
            query.append(query.length() == 0 ? '?' : '&').append(param.getKey()).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return url + query;
    }

    private static HttpURLConnection open(u_2 request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url(request)).openConnection();
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        connection.setUseCaches(request.c);
        connection.setRequestMethod(request.a);
        for (Map.Entry<String, String> header : request.e.entrySet()) {
            if (header.getValue() != null) connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (request.d != null && !"GET".equals(request.a)) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            if ("gzip".equals(request.e.get("content-encoding"))) out = new GZIPOutputStream(out);
            out.write(request.d.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        return connection;
    }

    private static byte[] read(InputStream in, String encoding) throws IOException {
        if (in == null) return new byte[0];
        if ("gzip".equals(encoding)) in = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** Sends the request and waits for its answer; a failure to connect is status 702. */
    public static HttpResult execute(u_2 request) {
        HttpURLConnection connection = null;
        try {
            connection = open(request);
            int code = connection.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            String body = new String(read(ok ? connection.getInputStream() : connection.getErrorStream(),
                    connection.getContentEncoding()), StandardCharsets.UTF_8);
            return new HttpResult(code, body, ok ? null : new PrivonorError(body, code, 0));
        } catch (Exception e) {
            return new HttpResult(702, null, new PrivonorError(702, "HTTP request failed", e));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** Writes the answer to a file in the folder, telling the listener the progress; only 200 succeeds. */
    public static HttpResult download(u_2 request, String folder, String name, DownloadListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = open(request);
            int code = connection.getResponseCode();
            if (code != 200) {
                String body = new String(read(connection.getErrorStream(), null), StandardCharsets.UTF_8);
                return new HttpResult(code, null, new PrivonorError(body, code, 0));
            }
            File dir = new File(folder);
            dir.mkdirs();
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, name))) {
                byte[] buffer = new byte[32768];
                int done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) listener.onProgress(done, total);
                }
            }
            return new HttpResult(code, null, null);
        } catch (Exception e) {
            return new HttpResult(701, null, new PrivonorError(701, "Unable To Download a request", e));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
