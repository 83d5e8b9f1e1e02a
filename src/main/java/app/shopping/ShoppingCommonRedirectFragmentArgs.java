/*
 * Holds the single required ShoppingCommon argument for the redirect screen in a string-keyed map.
 * The map is filled either by copying a caller's map or by fromBundle, which reads and validates
 * the Bundle. Every other method reads that one entry.
 */
package app.shopping;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.garvatec.uk.shopping.models.ShoppingCommon;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public final class ShoppingCommonRedirectFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  public ShoppingCommonRedirectFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  public ShoppingCommonRedirectFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ShoppingCommonRedirectFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShoppingCommonRedirectFragmentArgs __result = new ShoppingCommonRedirectFragmentArgs();
    // Set before reading so the ShoppingCommon value is unparcelled with this app's class loader.
    bundle.setClassLoader(ShoppingCommonRedirectFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("shoppingCommon")) {
      ShoppingCommon shoppingCommon;
      // The condition depends only on the class, so it resolves the same way for every Bundle.
      if (Parcelable.class.isAssignableFrom(ShoppingCommon.class) || Serializable.class.isAssignableFrom(ShoppingCommon.class)) {
        shoppingCommon = (ShoppingCommon) bundle.get("shoppingCommon");
      } else {
        throw new UnsupportedOperationException(ShoppingCommon.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present key holding null is rejected just like a missing key, which keeps the getter's
      // non-null promise for bundle-built instances.
      if (shoppingCommon == null) {
        throw new IllegalArgumentException("Argument \"shoppingCommon\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("shoppingCommon", shoppingCommon);
    } else {
      throw new IllegalArgumentException("Required argument \"shoppingCommon\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ShoppingCommon getShoppingCommon() {
    return (ShoppingCommon) arguments.get("shoppingCommon");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ShoppingCommonRedirectFragmentArgs that = (ShoppingCommonRedirectFragmentArgs) object;
    // Key presence is compared first, so an empty instance never equals one whose map holds a null
    // value.
    if (arguments.containsKey("shoppingCommon") != that.arguments.containsKey("shoppingCommon")) {
      return false;
    }
    if (getShoppingCommon() != null ? !getShoppingCommon().equals(that.getShoppingCommon()) : that.getShoppingCommon() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // From seed 1 this yields 31 plus the value's hash, and 31 when the value is null or absent.
    result = 31 * result + (getShoppingCommon() != null ? getShoppingCommon().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ShoppingCommonRedirectFragmentArgs{"
        + "shoppingCommon=" + getShoppingCommon()
        + "}";
  }
}
