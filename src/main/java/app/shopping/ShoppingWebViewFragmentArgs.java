/*
 * Reads the arguments of the shopping web view screen out of a Bundle and holds them for the
 * fragment. fromBundle is the only way shown to fill an instance. It requires a non-null
 * "shoppingCommon" entry and stores it in the map that the getter, equals, hashCode and toString
 * read. A missing key, a null value or a class that is neither Parcelable nor Serializable each
 * end in an exception, not a default.
 */
package app.shopping;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.garvatec.uk.shopping.models.ShoppingCommon;

import java.io.Serializable;
import java.util.HashMap;

public final class ShoppingWebViewFragmentArgs implements NavArgs {
    /**
     * Empty after the constructor and filled only by fromBundle, so a bare new instance returns
     * null from getShoppingCommon.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    public static ShoppingWebViewFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ShoppingWebViewFragmentArgs shoppingWebViewFragmentArgs = new ShoppingWebViewFragmentArgs();
        // Sets the bundle's class loader to this class's, so a stored parcelable can be rebuilt
        // with the app's classes when it is read.
        bundle.setClassLoader(ShoppingWebViewFragmentArgs.class.getClassLoader());
        // A missing key fails before any type check, because the argument has no default value.
        if (!bundle.containsKey("shoppingCommon")) {
            throw new IllegalArgumentException("Required argument \"shoppingCommon\" is missing and does not have an android:defaultValue");
        }
        // This test is on the declared class, so it comes out the same for every bundle. Only when
        // it fails does the method throw UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ShoppingCommon.class) || Serializable.class.isAssignableFrom(ShoppingCommon.class)) {
            ShoppingCommon shoppingCommon = (ShoppingCommon) bundle.get("shoppingCommon");
            // A key that is present but holds null is rejected the same way as a missing key, only
            // with a different message.
            if (shoppingCommon == null) {
                throw new IllegalArgumentException("Argument \"shoppingCommon\" is marked as non-null but was passed a null value.");
            }
            shoppingWebViewFragmentArgs.arguments.put("shoppingCommon", shoppingCommon);
            return shoppingWebViewFragmentArgs;
        }
        throw new UnsupportedOperationException(ShoppingCommon.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
    }

    public final ShoppingCommon getShoppingCommon() {
        return (ShoppingCommon) this.arguments.get("shoppingCommon");
    }

    @Override
    public final int hashCode() {
        // A null value gives 31. Any other value gives 31 plus its own hash.
        return 31 + (getShoppingCommon() != null ? getShoppingCommon().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ShoppingWebViewFragmentArgs{shoppingCommon=" + getShoppingCommon() + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ShoppingWebViewFragmentArgs.class == obj.getClass()) {
            ShoppingWebViewFragmentArgs shoppingWebViewFragmentArgs = (ShoppingWebViewFragmentArgs) obj;
            // Two instances match only if both hold the key or neither does. After that, the
            // values are compared null-safely.
            if (this.arguments.containsKey("shoppingCommon") != shoppingWebViewFragmentArgs.arguments.containsKey("shoppingCommon")) {
                return false;
            }
            return getShoppingCommon() == null ? shoppingWebViewFragmentArgs.getShoppingCommon() == null : getShoppingCommon().equals(shoppingWebViewFragmentArgs.getShoppingCommon());
        }
        return false;
    }
}
