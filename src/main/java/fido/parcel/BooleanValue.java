/*
 * Parcelable wrapper around one boolean: equality and hash depend only on that value, and
 * writeToParcel stores it as field 1 inside an object header.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.base.NavigationHelper;
import app.parcel.ParcelCreator;
import app.safeparcel.ParcelableBase;

import java.util.Arrays;

public final class BooleanValue extends ParcelableBase {
    @NonNull
    public static final Parcelable.Creator<BooleanValue> CREATOR = new ParcelCreator(11);

    // fields
    public final boolean value;

    // constructors
    public BooleanValue(final boolean value) {
        super(0);
        this.value = value;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof BooleanValue))
            return false;
        else {
            final BooleanValue other = (BooleanValue) obj;
            return (this.value == other.value);
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        final int headerPosition = NavigationHelper.beginObjectHeader(20293, dest);
        NavigationHelper.writeHeader(dest, 1, 4);
        // The boolean travels as an int, 1 for true and 0 for false.
        dest.writeInt(((value) ? 1 : 0));
        // Closes the header opened above, using the position that beginObjectHeader returned.
        NavigationHelper.finishObjectHeader(headerPosition, dest);
    }
}
