/*
 * Holds the options for creating a credential and writes them to a Parcel. The constructor rejects
 * null for rp, user, challenge and excludeCredentials and turns the attestation type string into
 * an ItemConfig. The other fields may be null. equals and hashCode cover every field.
 * writeToParcel tags each value with a fixed field number from 2 to 12 between the object header's
 * begin and finish calls.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.base.NavigationHelper;
import app.common.AnalyticsLogger;
import app.parcel.ParcelCreator;
import app.util.ViewFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CreationOptions extends OfferwallCallback {
    @NonNull
    public static final Parcelable.Creator<CreationOptions> CREATOR = new ParcelCreator(14);

    // fields
    // required
    @NonNull
    public final NotificationInfo rp;

    @NonNull
    public final FavouritesViewModel user;

    @NonNull
    public final byte[] challenge;

    /**
     * Kept as the list passed in; equality ignores its order.
     */
    @NonNull
    public final List excludeCredentials;

    // optional
    public final Double timeout;

    public final List allowCredentials;

    public final GetStartedToLoginDirections authenticatorSelection;

    public final Integer attestation;

    public final UsageHistoryCallback clientExtensions;

    /**
     * Parsed form of the constructor's string argument, or null when none was given.
     */
    public final ItemConfig attestationType;

    public final ItemEntry tokenBinding;

    // constructors
    public CreationOptions(
                           @NonNull final NotificationInfo rp,
                           @NonNull final FavouritesViewModel user,
                           @NonNull final byte[] challenge,
                           @NonNull final ArrayList excludeCredentials,
                           final Double timeout,
                           final ArrayList allowCredentials,
                           final GetStartedToLoginDirections authenticatorSelection,
                           final Integer attestation,
                           final UsageHistoryCallback clientExtensions,
                           final String attestationType,
                           final ItemEntry tokenBinding
    ) {
        // Each required argument is checked before it is assigned, so a null stops construction at
        // the first failing check.
        AnalyticsLogger.checkNotNull(rp);
        this.rp = rp;
        AnalyticsLogger.checkNotNull(user);
        this.user = user;
        AnalyticsLogger.checkNotNull(challenge);
        this.challenge = challenge;
        AnalyticsLogger.checkNotNull(excludeCredentials);
        this.excludeCredentials = excludeCredentials;
        this.timeout = timeout;
        this.allowCredentials = allowCredentials;
        this.authenticatorSelection = authenticatorSelection;
        this.attestation = attestation;
        this.clientExtensions = clientExtensions;
        // An unrecognised string makes ItemConfig.fromString throw, and that is rethrown unchecked
        // as IllegalArgumentException, so callers never see a checked exception.
        if (attestationType != null) {
            try {
                this.attestationType = ItemConfig.fromString(attestationType);
            } catch (final UnsupportedItemConfigException e) {
                throw new IllegalArgumentException(e);
            }
        } else
            this.attestationType = null;
        this.tokenBinding = tokenBinding;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof CreationOptions))
            return false;
        else {
            final CreationOptions other = (CreationOptions) obj;
            // Byte arrays are compared by content. The credential lists count as equal when each
            // contains all elements of the other, so order and repeats are ignored: [a, a, b]
            // equals [b, a]. allowCredentials matches only when both are null, or both are
            // non-null with the same elements.
            return (
                    ViewFinder.equal(this.rp, other.rp) &&
                            ViewFinder.equal(this.user, other.user) &&
                            Arrays.equals(this.challenge, other.challenge) &&
                            ViewFinder.equal(this.timeout, other.timeout) &&
                            this.excludeCredentials.containsAll(other.excludeCredentials) &&
                            other.excludeCredentials.containsAll(this.excludeCredentials) &&
                            (
                                    (
                                            this.allowCredentials == null &&
                                                    other.allowCredentials == null
                                    ) ||
                                            (
                                                    this.allowCredentials != null &&
                                                            other.allowCredentials != null &&
                                                            this.allowCredentials.containsAll(other.allowCredentials) &&
                                                            other.allowCredentials.containsAll(this.allowCredentials)
                                            )
                            ) &&
                            ViewFinder.equal(this.authenticatorSelection, other.authenticatorSelection) &&
                            ViewFinder.equal(this.attestation, other.attestation) &&
                            ViewFinder.equal(this.clientExtensions, other.clientExtensions) &&
                            ViewFinder.equal(this.attestationType, other.attestationType) &&
                            ViewFinder.equal(this.tokenBinding, other.tokenBinding)
            );
        }
    }

    @Override
    public int hashCode() {
        // The challenge joins the hash through its content hash, so two options with equal
        // challenge bytes hash alike.
        return Arrays.hashCode(new Object[]{
                this.rp, this.user, Arrays.hashCode(this.challenge), this.excludeCredentials, this.timeout, this.allowCredentials, this.authenticatorSelection, this.attestation, this.clientExtensions, this.attestationType == null ? null : this.attestationType, this.tokenBinding
        });
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        final int headerPosition = NavigationHelper.beginObjectHeader(20293, dest);
        // The numbers 2 to 12 tag each field in the parcel; changing a number or dropping a call
        // alters the layout that is written.
        NavigationHelper.writeParcelable(dest, 2, this.rp, flags, false);
        NavigationHelper.writeParcelable(dest, 3, this.user, flags, false);
        NavigationHelper.writeByteArray(dest, 4, this.challenge, false);
        NavigationHelper.writeTypedList(dest, 5, this.excludeCredentials, false);
        NavigationHelper.writeDoubleObject(dest, 6, this.timeout);
        NavigationHelper.writeTypedList(dest, 7, this.allowCredentials, false);
        NavigationHelper.writeParcelable(dest, 8, this.authenticatorSelection, flags, false);
        NavigationHelper.writeIntegerObject(dest, 9, this.attestation);
        NavigationHelper.writeParcelable(dest, 10, this.clientExtensions, flags, false);
        // The attestation type goes out as its string value, or null when absent.
        NavigationHelper.writeString(dest, 11, this.attestationType == null ? null : this.attestationType.value, false);
        NavigationHelper.writeParcelable(dest, 12, this.tokenBinding, flags, false);
        NavigationHelper.finishObjectHeader(headerPosition, dest);
    }
}
