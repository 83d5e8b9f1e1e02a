/*
 * A named group of MapEntry pairs with a version, used as the list form of one group in
 * CacheBundle. One constructor turns a key-to-StoredConfig map into MapEntry objects and sets
 * version 1, the other takes all three fields as given. writeToParcel writes version, name and
 * entries as fields 1, 2 and 3.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.NavigationHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import factory.ParcelCreatorFactory;
import model.ParcelableBase;

public final class EntryGroup extends ParcelableBase
{

    public static final Parcelable.Creator<EntryGroup> CREATOR = new ParcelCreatorFactory(29);
    public final ArrayList entries;
    public final String groupName;
    public final int version;

    public EntryGroup(String s, Map map)
    {
        super(0);
        version = 1;
        groupName = s;
        ArrayList list;
        if (map == null)
        {
            // A null map gives null entries, which CacheBundle's constructor passes to
            // checkNotNull before iterating.
            list = null;
        } else
        {
            list = new ArrayList();
            String s1;
            // MapEntry takes the value before the key; entries follow the map's key iteration
            // order.
            for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); list.add(new MapEntry((StoredConfig)map.get(s1), s1)))
            {
                s1 = (String)iterator.next();
            }

        }
        entries = list;
    }

    public EntryGroup(int i, String s, ArrayList arraylist)
    {
        super(0);
        version = i;
        groupName = s;
        entries = arraylist;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        i = NavigationHelper.beginObjectHeader(0x4f45, parcel);
        NavigationHelper.writeFieldHeader(parcel, 1, 0x4);
        parcel.writeInt(version);
        NavigationHelper.writeStringField(parcel, 2, groupName, false);
        // Unlike CacheBundle's field 2, this list holds MapEntry objects, each writing its own
        // header.
        NavigationHelper.writeTypedListField(parcel, 3, entries, false);
        NavigationHelper.finishObjectHeader(i, parcel);
    }
}
