/*
 * Reads the category argument from a navigation Bundle and refuses to build without one, so
 * getCategory never returns null.
 */
package shopping;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.garvatec.uk.shopping.models.Category;

/**
 * Navigation arguments of the shops-by-category screen: the category, which is required.
 */
public final class ShopsByCategoryFragmentArgs implements NavArgs {
    private final Category category;

    private ShopsByCategoryFragmentArgs(Category category) {
        this.category = category;
    }

    @NonNull
    public static ShopsByCategoryFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // The class loader is set before getParcelable so the Bundle can find the Category class
        // while unparcelling.
        bundle.setClassLoader(ShopsByCategoryFragmentArgs.class.getClassLoader());
        Category category = bundle.getParcelable("category");
        // A missing key and a key stored as null both end here.
        if (category == null) {
            throw new IllegalArgumentException("Required argument \"category\" is missing or null.");
        }
        return new ShopsByCategoryFragmentArgs(category);
    }

    @NonNull
    public Category getCategory() {
        return category;
    }
}
