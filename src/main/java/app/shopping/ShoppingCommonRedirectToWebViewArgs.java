/*
 * Describes the navigation action from the redirect screen to the shopping web view. The
 * constructor stores a non-null ShoppingCommon, and getArguments packs it into a fresh Bundle
 * under the key shoppingCommon. getActionId names the action resource, and Android's navigation
 * component reads both when navigating with this object.
 */
package app.shopping;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.garvatec.uk.R;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.garvatec.uk.shopping.models.ShoppingCommon;

import java.io.Serializable;
import java.util.HashMap;

public final class ShoppingCommonRedirectToWebViewArgs implements NavDirections {
  public final HashMap arguments = new HashMap();

  public ShoppingCommonRedirectToWebViewArgs(ShoppingCommon shoppingCommon) {
    // Null is rejected at construction so that getArguments has a value to write.
    if (shoppingCommon == null) {
      throw new IllegalArgumentException("Argument \"shoppingCommon\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("shoppingCommon", shoppingCommon);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ShoppingCommon getShoppingCommon() {
    return (ShoppingCommon) arguments.get("shoppingCommon");
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // The key is written only when the map holds it; otherwise an empty Bundle is returned.
    if (arguments.containsKey("shoppingCommon")) {
      ShoppingCommon shoppingCommon = (ShoppingCommon) arguments.get("shoppingCommon");
      // Parcelable is preferred over Serializable. The class test is fixed per build, and a null
      // value also takes the Parcelable branch, storing null.
      if (Parcelable.class.isAssignableFrom(ShoppingCommon.class) || shoppingCommon == null) {
        __result.putParcelable("shoppingCommon", (Parcelable) Parcelable.class.cast(shoppingCommon));
      } else if (Serializable.class.isAssignableFrom(ShoppingCommon.class)) {
        __result.putSerializable("shoppingCommon", (Serializable) Serializable.class.cast(shoppingCommon));
      } else {
        throw new UnsupportedOperationException(ShoppingCommon.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ShoppingCommonRedirectToWebViewArgs that = (ShoppingCommonRedirectToWebViewArgs) object;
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
    result = 31 * result + (getShoppingCommon() != null ? getShoppingCommon().hashCode() : 0);
    // The action id is mixed in after the payload. For example, a payload hash h gives 31*(31+h)
    // plus the id, so equal payloads under different actions hash apart.
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionNavigationShoppingCommonRedirectToShoppingWebViewFragment(actionId=" + getActionId() + "){"
        + "shoppingCommon=" + getShoppingCommon()
        + "}";
  }

  @Override
  public int getActionId() {
    // The action resource that the navigation graph maps to the web view destination.
    return R.id.action_navigation_ShoppingCommonRedirect_to_shoppingWebViewFragment;
  }
}
