/*
 * Rebuilds a StoredConfig from a Parcel as a tagged-field record. It reads the record's end
 * position, then repeatedly reads a header int and uses its low 16 bits as the field id. Ids 1 to
 * 9 fill locals, and any other id is skipped so extra fields do not stop decoding. A field that
 * never appears keeps its default (0, false or null), and a field read twice keeps its last value.
 * After the end check the locals go to the StoredConfig constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import data.ParcelableData;
import serial.InlineClassHelperKt;

public final class ConfigCreator
    implements Parcelable.Creator
{

    @Override
    public final Object[] newArray(int i)
    {
        // Backs Parcelable array creation with a StoredConfig array of the requested length.
        return new StoredConfig[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int i = 0x0;
        int endIndex = InlineClassHelperKt.readObjectEnd(parcel);
        boolean flag = false;
        int iter = 0;
        boolean flag1 = false;
        String s = null;
        int j = 0;
        String s1 = null;
        ParcelableData parcelableData = null;
        int k = 0;
        // Loops until the read position reaches the end index from readObjectEnd, so each field
        // reader must advance past its whole field.
        while (parcel.dataPosition() < endIndex) 
        {
            int l = parcel.readInt();
            // Casting to char keeps only the low 16 bits, so a header like 0x00040002 selects case
            // 2.
            switch ((char)l)
            {
            default:
                InlineClassHelperKt.skipUnknownField(l, parcel);
                break;

            case 2: // '\002'
                // Field 2 lands in i but is passed as the constructor's second argument, while
                // field 1 in k is passed first.
                i = InlineClassHelperKt.readIntField(l, parcel);
                break;

            case 1: // '\001'
                k = InlineClassHelperKt.readIntField(l, parcel);
                break;

            case 3: // '\003'
                flag = InlineClassHelperKt.readBooleanField(l, parcel);
                break;

            case 4: // '\004'
                iter = InlineClassHelperKt.readIntField(l, parcel);
                break;

            case 5: // '\005'
                flag1 = InlineClassHelperKt.readBooleanField(l, parcel);
                break;

            case 6: // '\006'
                s = InlineClassHelperKt.readStringField(l, parcel);
                break;

            case 7: // '\007'
                j = InlineClassHelperKt.readIntField(l, parcel);
                break;

            case 8: // '\b'
                s1 = InlineClassHelperKt.readStringField(l, parcel);
                break;

            case 9: // '\t'
                parcelableData = (ParcelableData)InlineClassHelperKt.readParcelableField(parcel, l, ParcelableData.CREATOR);
                break;
            }
        }
        // Checks that reading stopped exactly at the record's end before the object is built.
        InlineClassHelperKt.validateObjectEnd(endIndex, parcel);
        return new StoredConfig(k, i, flag, iter, flag1, s, j, s1, parcelableData);
    }
}
