/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: an icon from a bitmap, scaled to the notification's large-icon size.
 */
package graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;

public final class BitmapIcon extends Icon {
    private final Resources resources;
    private final Bitmap source;

    public BitmapIcon(Resources resources, Bitmap source) {
        this.resources = resources;
        this.source = source;
    }

    @Override
    public void prepare() {
        int size = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        bitmap = source == null ? null : Bitmap.createScaledBitmap(source, size, size, true);
    }
}
