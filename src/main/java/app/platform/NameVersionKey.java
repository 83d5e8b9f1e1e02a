/*
 * Identifies something by a name plus a version. The long version wins unless it is -1, in which
 * case the int fallback is used. Equality, hashing, toString and parceling all go through
 * resolveVersion. So a key with version -1 and fallback 5 equals one with version 5 and the same
 * name, and hashes alike.
 */
package app.platform;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.base.NavigationHelper;
import app.parcel.RouterFragmentComponent;
import app.model.ParcelableBase;
import app.util.RecyclerAdapter;

import java.util.Arrays;

public final class NameVersionKey extends ParcelableBase {

	public final String name;
	public final int fallbackVersion;
	public final long version;
	@NonNull
	public static final Parcelable.Creator<NameVersionKey> CREATOR = new RouterFragmentComponent(2);

	public NameVersionKey(long version, String name) {
		super(0);

		this.name = name;
		this.version = version;
		// With the fallback set to -1, a version of -1 resolves to -1 as well.
		this.fallbackVersion = -1;
	}

	@Override
	public final boolean equals(Object object) {
		if (object instanceof NameVersionKey) {
			NameVersionKey otherKey = (NameVersionKey) object;

			// Null-safe name match, where two null names count as equal.
			if (name != null && name.equals(otherKey.name) || name == null && otherKey.name == null) {
				if (resolveVersion() == otherKey.resolveVersion()) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[]{name, Long.valueOf(resolveVersion())});
	}

	// A long version of -1 means unset; the int version is used instead.
	public final long resolveVersion() {
		return version == -1L ? (long) fallbackVersion : version;
	}

	@Override
	public final String toString() {
		RecyclerAdapter helper = new RecyclerAdapter(this);
		helper.add(name, "name");
		helper.add(Long.valueOf(resolveVersion()), "version");
		return helper.toString();
	}

	@Override
	public final void writeToParcel(Parcel dest, int i) {
		int startWrite = NavigationHelper.beginObject(20293, dest);
		NavigationHelper.writeString(dest,  1, name, false);
		// Field 2 holds the raw fallback int, while field 3 below holds the resolved version
		// rather than the stored one.
		NavigationHelper.writeHeader(dest, 2, 4);
		dest.writeInt(fallbackVersion);
		long version = this.resolveVersion();
		NavigationHelper.writeHeader(dest, 3, 8);
		dest.writeLong(version);
		NavigationHelper.finishObject(startWrite, dest);
	}

	public NameVersionKey(final String s, final int n, final long o) {
		super(0);
		this.name = s;
		this.fallbackVersion = n;
		this.version = o;
	}

}
