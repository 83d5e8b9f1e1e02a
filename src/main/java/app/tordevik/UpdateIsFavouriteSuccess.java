/*
 * Shops UI event holding one boolean, toFavourite, which alone decides its equality, hash and
 * text.
 */
package app.tordevik;


public final class UpdateIsFavouriteSuccess implements ShopsUiEvent {
    public final boolean toFavourite;

    public UpdateIsFavouriteSuccess(boolean toFavourite) {
        this.toFavourite = toFavourite;
    }

    @Override
    public final String toString() {
        return "UpdateIsFavouriteSuccess(toFavourite=" + toFavourite + ")";
    }

    @Override
    public final int hashCode() {
        // Matches Boolean.hashCode: 1231 for true and 1237 for false, so equal events always hash
        // alike.
        int b = this.toFavourite ? 1231 : 1237;
        return b;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateIsFavouriteSuccess)) {
            return false;
        }
        UpdateIsFavouriteSuccess updateIsFavouriteSuccess = (UpdateIsFavouriteSuccess) other;
        // Only the flag is compared, so two separate events with the same flag are equal.
        return this.toFavourite == updateIsFavouriteSuccess.toFavourite;
    }
}
