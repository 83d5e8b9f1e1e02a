/*
 * Gathers static helpers around newer Android platform APIs so callers reach them in one place.
 * They cover package-manager flag objects, text layout builders and metrics, editor bounds info,
 * and typed Parcelable lookups on intents and bundles. No helper keeps state: each one builds a
 * new object or reads a value from its argument.
 */
package app.playtime;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.os.Bundle;
import android.os.Messenger;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;

public abstract class AndroidCompatUtil {

    // ApplicationInfoFlags holding PackageManager.GET_META_DATA
    public static PackageManager.ApplicationInfoFlags applicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    // PackageInfoFlags without any flag set
    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    // ResolveInfoFlags holding PackageManager.MATCH_ALL
    public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL);
    }

    public static LineBreakConfig.Builder lineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static void setLineBreakConfig(
        StaticLayout.Builder builder,
        LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }

    /**
     * Returns metrics when the text can be drawn as a single simple line, otherwise null. The true
     * argument requests fallback line spacing, and null means no existing metrics object is
     * reused.
     */
    public static BoringLayout.Metrics isBoringLayout(
        CharSequence text,
        TextPaint paint,
        TextDirectionHeuristic textDir) {
        return BoringLayout.isBoring(text, paint, textDir, true, null);
    }

    /**
     * Passes every argument unchanged to the BoringLayout constructor. The metrics are expected to
     * describe the same text and paint, as returned by isBoringLayout.
     */
    public static BoringLayout newBoringLayout(
        CharSequence source, TextPaint paint, int outerWidth, Layout.Alignment align,
        float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad,
        TextUtils.TruncateAt ellipsize, int ellipsizedWidth, boolean useFallbackLineSpacing) {
        return new BoringLayout(source, paint, outerWidth, align,
            spacingMult, spacingAdd,
            metrics, includePad,
            ellipsize, ellipsizedWidth, useFallbackLineSpacing);
    }

    public static EditorBoundsInfo.Builder editorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    /**
     * Uses the typed getParcelableExtra overload added in API level 33 and returns null when the
     * extra is absent.
     */
    public static Object getClientCallbackMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    /**
     * Same typed lookup on a Bundle, also needing API level 33, reading the "dialog.intent" entry
     * as a PendingIntent.
     */
    public static Object getDialogIntent(Bundle intentExtras) {
        return intentExtras.getParcelable("dialog.intent", PendingIntent.class);
    }
}
