/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: a partner app's icon, the downloaded one if stored, else the installed app's.
 */
package icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.gson.internal.d_2;
import graphics.Icon;

public final class AppIcons {
    private AppIcons() {
    }

    public static Bitmap loadIcon(Context context, String packageName) {
        byte[] stored = d_2.icon(context, packageName);
        if (stored != null) return BitmapFactory.decodeByteArray(stored, 0, stored.length);
        try {
            Drawable drawable = context.getPackageManager().getApplicationIcon(packageName);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()),
                    Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap toBitmap(Icon icon) {
        return icon.bitmap;
    }
}
