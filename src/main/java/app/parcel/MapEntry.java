/*
 * Pairs a string key with a StoredConfig value and a version for parcel transfer. The two-argument
 * constructor fixes version at 1. writeToParcel writes version, key and value as fields 1, 2 and
 * 3.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.NavigationHelper;

import factory.ParcelCreatorFactory;
import model.ParcelableBase;

public final class MapEntry extends ParcelableBase
{

    public static final Parcelable.Creator<MapEntry> CREATOR = new ParcelCreatorFactory(27);
    public final String key;
    public final int version;
    public final StoredConfig value;

    /**
     * Value comes before key in both constructors, matching EntryGroup's call.
     */
    public MapEntry(StoredConfig storedconfig, String s)
    {
        super(0);
        version = 1;
        key = s;
        value = storedconfig;
    }

    public MapEntry(StoredConfig storedconfig, String s, int i)
    {
        super(0);
        version = i;
        key = s;
        value = storedconfig;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // The header position goes into its own local because i must still carry the caller's
        // flags into writeParcelableField below.
        int header = NavigationHelper.beginObjectHeader(0x4f45, parcel);
        NavigationHelper.writeFieldHeader(parcel, 1, 0x4);
        parcel.writeInt(version);
        NavigationHelper.writeStringField(parcel, 2, key, false);
        NavigationHelper.writeParcelableField(parcel, 3, value, i, false);
        NavigationHelper.finishObjectHeader(header, parcel);
    }
}
