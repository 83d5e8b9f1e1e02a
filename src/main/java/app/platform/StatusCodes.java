/*
 * Adds a SUCCESS status code of 0, assigned in a static initializer.
 */
package app.platform;

import com.google.android.gms.common.api.CommonStatusCodes;

public abstract class StatusCodes extends CommonStatusCodes {
    public static final int SUCCESS;

    static {
        SUCCESS = 0;
    }
}
