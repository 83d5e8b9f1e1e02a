/*
 * Carries the single required category for the shopping-to-shops-by-category navigation action.
 * The constructor rejects a null category and stores it in the map. getArguments writes it into a
 * Bundle as Parcelable or Serializable, depending on what the Category class implements. equals,
 * hashCode and toString all read the same map entry.
 */
package app.shopping;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.garvatec.uk.R;
import com.garvatec.uk.shopping.models.Category;

import java.io.Serializable;
import java.util.HashMap;

public final class ShoppingToShopsByCategoryArgs implements NavDirections {
    /**
     * Holds only the "category" key. After construction it is always present and non-null.
     */
    public final HashMap arguments;

    public ShoppingToShopsByCategoryArgs(Category category) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        // Throws before anything is stored, so an instance without a category cannot exist.
        if (category == null) {
            throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
        }
        hashMap.put("category", category);
    }

    public final Category getCategory() {
        return (Category) this.arguments.get("category");
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        // The destination is decided by the navigation graph entry for this resource id.
        return R.id.shoppingToShopsByCategory;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("category")) {
            Category category = (Category) this.arguments.get("category");
            // The choice is made on the declared Category class, so every instance takes the same
            // branch. A null value would also take the Parcelable branch.
            if (Parcelable.class.isAssignableFrom(Category.class) || category == null) {
                bundle.putParcelable("category", (Parcelable) Parcelable.class.cast(category));
            } else if (Serializable.class.isAssignableFrom(Category.class)) {
                bundle.putSerializable("category", (Serializable) Serializable.class.cast(category));
            } else {
                // Reached only if Category is neither Parcelable nor Serializable, failing the
                // whole argument build.
                throw new UnsupportedOperationException(Category.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return bundle;
    }

    @Override
    public final int hashCode() {
        // A category whose hash is h gives (h + 31) * 31 plus the constant. With h = 2 that is 33
        // * 31 = 1023, plus the constant.
        return ((getCategory() != null ? getCategory().hashCode() : 0) + 31) * 31 + 2131362829;
    }

    @Override
    public final String toString() {
        // The constant printed as actionId is the same one added at the end of hashCode.
        return "ShoppingToShopsByCategory(actionId=2131362829){category=" + getCategory() + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ShoppingToShopsByCategoryArgs.class == obj.getClass()) {
            ShoppingToShopsByCategoryArgs shoppingToShopsByCategoryArgs = (ShoppingToShopsByCategoryArgs) obj;
            // Instances differ if only one holds the key. Otherwise the categories are compared
            // with equals, null-safely.
            if (this.arguments.containsKey("category") != shoppingToShopsByCategoryArgs.arguments.containsKey("category")) {
                return false;
            }
            return getCategory() == null ? shoppingToShopsByCategoryArgs.getCategory() == null : getCategory().equals(shoppingToShopsByCategoryArgs.getCategory());
        }
        return false;
    }
}
