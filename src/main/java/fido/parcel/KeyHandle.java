/*
 * Wraps a non-null key handle string as a parcelable: equality and hash follow the string, and
 * writeToParcel stores it as field 2 inside an object header.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.base.NavigationHelper;
import app.common.AnalyticsLogger;
import app.safeparcel.ParcelableBase;

import java.util.Arrays;

public final class KeyHandle extends ParcelableBase {
    @NonNull
    public static final Parcelable.Creator<KeyHandle> CREATOR = new Holder(16);

    // fields
    @NonNull
    public final String keyHandle;

    // constructors
    public KeyHandle(@NonNull final String keyHandle) {
        super(0);
        // A null handle is rejected here, which lets equals call keyHandle.equals without its own
        // null check.
        AnalyticsLogger.checkNotNull(keyHandle);
        this.keyHandle = keyHandle;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof KeyHandle))
            return false;
        else {
            final KeyHandle other = (KeyHandle) obj;
            return (this.keyHandle.equals(other.keyHandle));
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.keyHandle});
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        final int headerPosition = NavigationHelper.beginObjectHeader(20293, dest);
        NavigationHelper.writeString(dest, 2, this.keyHandle, false);
        NavigationHelper.finishObjectHeader(headerPosition, dest);
    }
}
