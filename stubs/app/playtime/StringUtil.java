/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: its string checks.
 */
package app.playtime;

public final class StringUtil {
    public static final java.util.regex.Pattern UUID_PATTERN = java.util.regex.Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");
    public static final java.nio.charset.Charset CHARSET = java.nio.charset.StandardCharsets.UTF_8;
    public static final java.util.regex.Pattern PACKAGE_NAME_PATTERN = java.util.regex.Pattern.compile("^[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+$");

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean anyNullOrEmpty(String... values) {
        for (String value : values) if (isNullOrEmpty(value)) return true;
        return false;
    }

    /** Whether an advertising id is all zeros (tracking limited). */
    public static boolean isZeroId(String id) {
        return id.replace("0", "").replace("-", "").isEmpty();
    }
}
