/*
 * Parcelable holder of a long, kept as a LongValue state record. writeToParcel reads the current
 * record through StateRecords.readRecord and writes its value as a single long.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.StateRecords;

import org.jetbrains.annotations.NotNull;

public final class LongParcel extends ParcelableBase implements Parcelable {
    @NotNull
    public static final Parcelable.Creator<LongParcel> CREATOR = new android.support.v4.media.a(17);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(((LongValue) StateRecords.readRecord(this.record, this)).value);
    }

    public LongParcel(long value) {
        this.record = new LongValue(value);
    }
}
