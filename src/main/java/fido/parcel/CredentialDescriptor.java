/*
 * Describes a credential by type, key id and optional transports, and writes it to a Parcel. The
 * constructor parses the type string into a CredentialType and requires a key id. equals compares
 * type, key bytes and transports regardless of order. writeToParcel puts a fixed type string in
 * field 2 rather than the stored type.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.fido.zzau;
import com.google.android.gms.internal.fido.zzh;

import app.base.NavigationHelper;
import app.common.AnalyticsLogger;
import app.parcel.ParcelCreator;
import app.safeparcel.ParcelableBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CredentialDescriptor extends ParcelableBase {
    @NonNull
    public static final Parcelable.Creator<CredentialDescriptor> CREATOR;
    @NonNull
    public final CredentialType type;
    @NonNull
    public final byte[] keyId;
    public final List transports; // optional

    static {
        // Runs once when the class loads, before CREATOR is assigned.
        zzau.zzi(zzh.zza, zzh.zzb);
        CREATOR = new ParcelCreator(16);
    }

    public CredentialDescriptor(
                                @NonNull final String type,
                                @NonNull final byte[] keyId,
                                final ArrayList transports
    ) {
        super(0);
        AnalyticsLogger.checkNotNull(type);
        try {
            // A string that CredentialType cannot parse throws ItemEvent, which is rethrown as
            // IllegalArgumentException.
            this.type = CredentialType.fromString(type);
        } catch (final ItemEvent e) {
            throw new IllegalArgumentException(e);
        }
        AnalyticsLogger.checkNotNull(keyId);
        this.keyId = keyId;
        this.transports = transports;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof CredentialDescriptor))
            return false;
        else {
            final CredentialDescriptor other = (CredentialDescriptor) obj;
            // Key ids are compared by content. Transports match only when both are null, or when
            // both are present and each contains all of the other's elements.
            return this.type.equals(other.type) &&
                            Arrays.equals(this.keyId, other.keyId) &&
                            (
                                    (
                                            this.transports == null &&
                                                    other.transports == null
                                    ) ||
                                            (
                                                    this.transports != null &&
                                                            other.transports != null &&
                                                            this.transports.containsAll(other.transports) &&
                                                            other.transports.containsAll(this.transports)
                                            )
                            )
            ;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.type, Arrays.hashCode(this.keyId), this.transports});
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        final int headerPosition = NavigationHelper.beginObjectHeader(20293, dest);
        // Field 2 is always the literal "public-key", whatever value the type field holds.
        NavigationHelper.writeString(dest, 2, "public-key", false);
        NavigationHelper.writeByteArray(dest, 3, keyId, false);
        NavigationHelper.writeTypedList(dest, 4, transports, false);
        NavigationHelper.finishObjectHeader(headerPosition, dest);
    }
}
