/*
 * Carries a response's user names, user handle, client data, optional extensions and one of three
 * option objects, and writes them to a Parcel as fields 1 to 8. The constructor enforces that
 * exactly one option is set and leaves every other field free to be null. equals compares each
 * field and compares the user handle by content.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.base.NavigationHelper;
import app.common.AnalyticsLogger;
import app.parcel.ParcelCreator;
import app.safeparcel.ParcelableBase;
import app.util.ViewFinder;

import java.util.Arrays;

public final class ResponseData extends ParcelableBase {
    @NonNull
    public static final Parcelable.Creator<ResponseData> CREATOR = new ParcelCreator(15);

    // fields
    public final String name;
    public final String displayName;
    public final byte[] userHandle;
    public final RouterFragmentComponent firstOption; // exactly one of these 3 is set
    public final PhonePermissionFragmentComponent secondOption; // exactly one of these 3 is set
    public final ConfigStore thirdOption; // exactly one of these 3 is set
    public final AuthenticationExtensions extensions; // optional
    public final String clientData;

    // constructors
    public ResponseData(
            final String name,
            final String displayName,
            final byte[] userHandle,
            final RouterFragmentComponent firstOption,
            final PhonePermissionFragmentComponent secondOption,
            final ConfigStore thirdOption,
            final AuthenticationExtensions extensions,
            final String clientData
    ) {
        super(0);
        // Passes only when one option is non-null and the other two are null. For example,
        // firstOption and secondOption both set fails, and so does all three null.
        AnalyticsLogger.checkArgument(firstOption != null && secondOption == null && thirdOption == null
                || firstOption == null && secondOption != null && thirdOption == null
                || firstOption == null && secondOption == null && thirdOption != null);
        // The remaining fields are stored without checks, so any of them may be null.
        this.name = name;
        this.displayName = displayName;
        this.userHandle = userHandle;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.extensions = extensions;
        this.clientData = clientData;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof ResponseData))
            return false;
        else {
            final ResponseData other = (ResponseData) obj;
            // Every field takes part, including the two unset options. userHandle is compared with
            // Arrays.equals, which also treats two nulls as equal.
            return (
                    ViewFinder.equal(this.name, other.name) &&
                            ViewFinder.equal(this.displayName, other.displayName) &&
                            Arrays.equals(this.userHandle, other.userHandle) &&
                            ViewFinder.equal(this.firstOption, other.firstOption) &&
                            ViewFinder.equal(this.secondOption, other.secondOption) &&
                            ViewFinder.equal(this.thirdOption, other.thirdOption) &&
                            ViewFinder.equal(this.extensions, other.extensions) &&
                            ViewFinder.equal(this.clientData, other.clientData)
            );
        }
    }

    @Override
    public int hashCode() {
        // The user handle contributes its content hash. The options appear here in a different
        // order from the fields, but the same fields as in equals are used, so equal objects still
        // hash alike.
        return Arrays.hashCode(new Object[]{
                this.name,
                this.displayName,
                Arrays.hashCode(this.userHandle),
                this.secondOption,
                this.firstOption,
                this.thirdOption,
                this.extensions,
                this.clientData
        });
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        final int headerPosition = NavigationHelper.beginObjectHeader(20293, dest);
        NavigationHelper.writeString(dest, 1, this.name, false);
        NavigationHelper.writeString(dest, 2, this.displayName, false);
        NavigationHelper.writeByteArray(dest, 3, this.userHandle, false);
        // All three option slots are passed on each call; the two unset ones are passed as null.
        NavigationHelper.writeParcelable(dest, 4, this.firstOption, flags, false);
        NavigationHelper.writeParcelable(dest, 5, this.secondOption, flags, false);
        NavigationHelper.writeParcelable(dest, 6, this.thirdOption, flags, false);
        NavigationHelper.writeParcelable(dest, 7, this.extensions, flags, false);
        NavigationHelper.writeString(dest, 8, this.clientData, false);
        NavigationHelper.finishObjectHeader(headerPosition, dest);
    }
}
