/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: its log tag and the device's money format for cash rewards.
 */
package app.playtime;

import android.content.Context;

import java.text.NumberFormat;

public final class DeviceUtils {
    public static final String TAG = "Playtime";

    private DeviceUtils() {
    }

    public static NumberFormat currencyFormat(Context context) {
        return NumberFormat.getCurrencyInstance(context.getResources().getConfiguration().getLocales().get(0));
    }

    public static String formatCurrency(NumberFormat format, double amount) {
        return format.format(amount);
    }
}
