/*
 * Shops UI event carrying one boolean, toFavourite, on which its equality, hash and text all
 * depend.
 */
package app.tordevik;


public final class UpdateIsFavoriteFailed implements ShopsUiEvent {
    public final boolean toFavourite;

    public UpdateIsFavoriteFailed(boolean toFavourite) {
        this.toFavourite = toFavourite;
    }

    @Override
    public final String toString() {
        return "UpdateIsFavoriteFailed(toFavourite=" + toFavourite + ")";
    }

    @Override
    public final int hashCode() {
        // Uses the same 1231 and 1237 constants as Boolean.hashCode, so the result equals
        // Boolean.valueOf(toFavourite).hashCode().
        int b = this.toFavourite ? 1231 : 1237;
        return b;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateIsFavoriteFailed)) {
            return false;
        }
        UpdateIsFavoriteFailed updateIsFavoriteFailed = (UpdateIsFavoriteFailed) other;
        // Two events are equal exactly when their flags match, which agrees with the hash.
        return this.toFavourite == updateIsFavoriteFailed.toFavourite;
    }
}
