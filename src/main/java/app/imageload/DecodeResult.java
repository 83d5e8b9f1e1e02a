/*
 * Bundles one image outcome: the drawable, whether it came from cache, its coil DataSource and a
 * key string. All four are final and set once in the constructor.
 */
package app.imageload;

import android.graphics.drawable.Drawable;

import coil.decode.DataSource;

public final class DecodeResult {
    public final DataSource dataSource;
    public final Drawable drawable;
    public final boolean fromCache;
    public final String key;

    public DecodeResult(Drawable drawable, boolean z, DataSource accountType, String str) {
        this.drawable = drawable;
        this.fromCache = z;
        this.dataSource = accountType;
        this.key = str;
    }
}
