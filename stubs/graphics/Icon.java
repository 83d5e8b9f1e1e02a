/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: an icon drawn into a bitmap of its own size.
 */
package graphics;

import android.graphics.Bitmap;

public abstract class Icon {
    public Bitmap bitmap;

    /** Draws the icon into its bitmap. */
    public abstract void prepare();
}
