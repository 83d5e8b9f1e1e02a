/*
 * Holds a version, a non-null label and a two-level map from group name to key to StoredConfig,
 * and moves it through an Android Parcel. The constructor flattens a list of EntryGroup objects,
 * each carrying MapEntry pairs, into that map, then marks every StoredConfig as owned by this
 * bundle. writeToParcel reverses the flattening: it rebuilds one EntryGroup per map entry and
 * writes version, groups and label as fields 1, 2 and 3 inside one object header.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.NavigationHelper;
import util.AnalyticsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import factory.ParcelCreatorFactory;
import model.ParcelableBase;

public final class CacheBundle extends ParcelableBase
{

    public static final Parcelable.Creator<CacheBundle> CREATOR = new ParcelCreatorFactory(28);
    /**
     * Keys are group names and values are inner HashMaps of key to StoredConfig, so toString and
     * writeToParcel walk groups in hash order, not the order of the constructor's list.
     */
    public final HashMap groups;
    public final String label;
    public final int version;

    public CacheBundle(int i, String s, ArrayList arraylist)
    {
        super(0);
        version = i;
        HashMap hashmap = new HashMap();
        // The parameter i is reused as the loop index once it has been copied into version.
        i = 0;
        for (int j = arraylist.size(); i < j; i++)
        {
            EntryGroup entrygroup = (EntryGroup)arraylist.get(i);
            String name = entrygroup.groupName;
            HashMap hashmap1 = new HashMap();
            ArrayList entries = entrygroup.entries;
            AnalyticsLogger.checkNotNull(entries);
            int k = 0;
            for (int l = entries.size(); k < l; k++)
            {
                MapEntry mapentry = (MapEntry)entries.get(k);
                // HashMap.put keeps only the last value for a repeated key, and the put into
                // hashmap below replaces a whole earlier group with the same name: groups [A:{x},
                // A:{y}] leave only A:{y}.
                hashmap1.put(mapentry.key, mapentry.value);
            }

            hashmap.put(name, hashmap1);
        }

        groups = hashmap;
        AnalyticsLogger.checkNotNull(s);
        label = s;
        // Point every stored config back at this bundle
        for (Iterator iterator1 = groups.keySet().iterator(); iterator1.hasNext();)
        {
            String s1 = (String)iterator1.next();
            Map map = (Map)groups.get(s1);
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) 
            {
                ((StoredConfig)map.get((String)iterator.next())).owner = this;
            }
        }
    }

    @Override
    public final String toString()
    {
        // Each group prints as "name:\n" followed by "  key: value" per entry with no newline
        // after it, so group "g" holding key "a" gives "g:\n  a: " plus the value's own text.
        StringBuilder obj = new StringBuilder();
        HashMap hashmap = groups;
        for (Iterator iterator = hashmap.keySet().iterator(); iterator.hasNext();)
        {
            String s1 = (String)iterator.next();
            obj.append(s1);
            obj.append(":\n");
            Map map = (Map)hashmap.get(s1);
            for (Iterator iterator1 = map.keySet().iterator(); iterator1.hasNext();)
            {
                String s = (String)iterator1.next();
                obj.append("  ");
                obj.append(s);
                obj.append(": ");
                obj.append(map.get(s));
            }

        }

        return obj.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // i now holds the position returned by beginObjectHeader, which finishObjectHeader needs
        // to close the object; the incoming flags are not passed on.
        i = NavigationHelper.beginObjectHeader(0x4f45, parcel);
        NavigationHelper.writeFieldHeader(parcel, 1, 0x4);
        parcel.writeInt(version);
        ArrayList arraylist = new ArrayList();
        String s;
        // Each group goes through EntryGroup's map constructor, so every written group carries
        // version 1 whatever version it was read with.
        for (Iterator iterator = groups.keySet().iterator(); iterator.hasNext(); arraylist.add(new EntryGroup(s, (Map)groups.get(s))))
        {
            s = (String)iterator.next();
        }

        NavigationHelper.writeTypedListField(parcel, 2, arraylist, false);
        NavigationHelper.writeStringField(parcel, 3, label, false);
        NavigationHelper.finishObjectHeader(i, parcel);
    }
}
