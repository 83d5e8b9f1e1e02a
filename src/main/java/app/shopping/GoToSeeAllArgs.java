/*
 * Packs the arguments for the "see all" navigation action and turns them into a Bundle for the
 * navigation library. The constructor sets the required fromSearch, title, query and shopsSection
 * values. The optional shops, products and coupons arrays are added afterwards through chained
 * setters, and the typed getters read everything back out of the shared HashMap. getArguments,
 * equals, hashCode and toString all read that same map, so a value stored under a new key only
 * takes part in them if each of those methods is updated to match.
 */
package app.shopping;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.garvatec.uk.R;
import com.garvatec.uk.common.utils.analytics.AdvertiserSection;
import com.garvatec.uk.shopping.models.Advertiser;
import com.garvatec.uk.shopping.models.Coupon;
import com.garvatec.uk.shopping.models.Product;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public final class GoToSeeAllArgs implements NavDirections {
    /**
     * Raw map keyed by argument name. Each getter casts its value back to the expected type, so a
     * value of the wrong type under a key only fails when that key is read.
     */
    public final HashMap arguments;

    /**
     * title and shopsSection must not be null. query may be null and is stored even when it is
     * null, so the "query" key is always present.
     */
    public GoToSeeAllArgs(boolean z, String str, String str2, AdvertiserSection advertiserSection) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.put("fromSearch", Boolean.valueOf(z));
        // This check runs after fromSearch is stored, but a failing call throws before the object
        // can be used, so the partly filled map is never seen.
        if (str == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        hashMap.put("title", str);
        hashMap.put("query", str2);
        if (advertiserSection == null) {
            throw new IllegalArgumentException("Argument \"shopsSection\" is marked as non-null but was passed a null value.");
        }
        hashMap.put("shopsSection", advertiserSection);
    }

    /**
     * Each setter overwrites any earlier array and returns this, so calls can be chained after the
     * constructor. Passing null stores the key with a null value.
     */
    public final GoToSeeAllArgs setShops(Advertiser[] shops) {
        this.arguments.put("shops", shops);
        return this;
    }

    public final GoToSeeAllArgs setProducts(Product[] products) {
        this.arguments.put("products", products);
        return this;
    }

    public final GoToSeeAllArgs setCoupons(Coupon[] coupons) {
        this.arguments.put("coupons", coupons);
        return this;
    }

    public final Coupon[] getCoupons() {
        return (Coupon[]) this.arguments.get("coupons");
    }

    public final boolean getFromSearch() {
        // The constructor always stores fromSearch, so this unboxing never meets a missing key.
        return ((Boolean) this.arguments.get("fromSearch")).booleanValue();
    }

    public final Product[] getProducts() {
        return (Product[]) this.arguments.get("products");
    }

    public final String getQuery() {
        return (String) this.arguments.get("query");
    }

    public final Advertiser[] getShops() {
        return (Advertiser[]) this.arguments.get("shops");
    }

    public final AdvertiserSection getShopsSection() {
        return (AdvertiserSection) this.arguments.get("shopsSection");
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        // The action is identified by a resource id, so the navigation graph decides which
        // destination this action opens.
        return R.id.goToSeeAll;
    }

    public final String getTitle() {
        return (String) this.arguments.get("title");
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        // Keys that were stored are copied with their typed put methods. The three array keys are
        // written even when they were never set.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("fromSearch")) {
            bundle.putBoolean("fromSearch", ((Boolean) this.arguments.get("fromSearch")).booleanValue());
        }
        if (this.arguments.containsKey("title")) {
            bundle.putString("title", (String) this.arguments.get("title"));
        }
        if (this.arguments.containsKey("query")) {
            bundle.putString("query", (String) this.arguments.get("query"));
        }
        // A list that was not set is written as null, to keep each key present in the bundle.
        if (this.arguments.containsKey("shops")) {
            bundle.putParcelableArray("shops", (Advertiser[]) this.arguments.get("shops"));
        } else {
            bundle.putParcelableArray("shops", null);
        }
        if (this.arguments.containsKey("shopsSection")) {
            AdvertiserSection advertiserSection = (AdvertiserSection) this.arguments.get("shopsSection");
            // The Parcelable test is made on the declared class rather than on the value. A null
            // section also takes this branch, because a null can be cast to Parcelable without
            // error.
            if (Parcelable.class.isAssignableFrom(AdvertiserSection.class) || advertiserSection == null) {
                bundle.putParcelable("shopsSection", (Parcelable) Parcelable.class.cast(advertiserSection));
            } else if (Serializable.class.isAssignableFrom(AdvertiserSection.class)) {
                bundle.putSerializable("shopsSection", (Serializable) Serializable.class.cast(advertiserSection));
            } else {
                // This is reached only when AdvertiserSection is neither Parcelable nor
                // Serializable, so the whole call fails at run time instead of dropping the
                // section.
                throw new UnsupportedOperationException(AdvertiserSection.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        if (this.arguments.containsKey("products")) {
            bundle.putParcelableArray("products", (Product[]) this.arguments.get("products"));
        } else {
            bundle.putParcelableArray("products", null);
        }
        if (this.arguments.containsKey("coupons")) {
            bundle.putParcelableArray("coupons", (Coupon[]) this.arguments.get("coupons"));
        } else {
            bundle.putParcelableArray("coupons", null);
        }
        return bundle;
    }

    @Override
    public final int hashCode() {
        // Folds each argument into the hash with the multiplier 31, and array fields use content
        // hashes. The seed is 31 plus 1 for fromSearch true or 0 for false: with true and every
        // other field null or unset, the seed is 32. Null values add 0. The same trailing constant
        // appears as the actionId in toString.
        return (((Arrays.hashCode(getCoupons()) + ((Arrays.hashCode(getProducts()) + ((((Arrays.hashCode(getShops()) + ((((((getFromSearch() ? 1 : 0) + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0)) * 31) + (getQuery() != null ? getQuery().hashCode() : 0)) * 31)) * 31) + (getShopsSection() != null ? getShopsSection().hashCode() : 0)) * 31)) * 31)) * 31) + 2131362283;
    }

    @Override
    public final String toString() {
        return "GoToSeeAll(actionId=2131362283){fromSearch=" + getFromSearch() + ", title=" + getTitle() + ", query=" + getQuery() + ", shops=" + getShops() + ", shopsSection=" + getShopsSection() + ", products=" + getProducts() + ", coupons=" + getCoupons() + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && GoToSeeAllArgs.class == obj.getClass()) {
            GoToSeeAllArgs goToSeeAllArgs = (GoToSeeAllArgs) obj;
            // For each key, the first step is to check whether it is present on both sides. Only
            // after that are the two values compared. fromSearch is compared directly because the
            // constructor always sets it.
            if (this.arguments.containsKey("fromSearch") != goToSeeAllArgs.arguments.containsKey("fromSearch") || getFromSearch() != goToSeeAllArgs.getFromSearch() || this.arguments.containsKey("title") != goToSeeAllArgs.arguments.containsKey("title")) {
                return false;
            }
            // Null-safe comparison: two null titles match, but a null title never matches a
            // non-null one.
            if (getTitle() == null ? goToSeeAllArgs.getTitle() != null : !getTitle().equals(goToSeeAllArgs.getTitle())) {
                return false;
            }
            if (this.arguments.containsKey("query") != goToSeeAllArgs.arguments.containsKey("query")) {
                return false;
            }
            if (getQuery() == null ? goToSeeAllArgs.getQuery() != null : !getQuery().equals(goToSeeAllArgs.getQuery())) {
                return false;
            }
            if (this.arguments.containsKey("shops") != goToSeeAllArgs.arguments.containsKey("shops")) {
                return false;
            }
            if (getShops() == null ? goToSeeAllArgs.getShops() != null : !getShops().equals(goToSeeAllArgs.getShops())) {
                return false;
            }
            if (this.arguments.containsKey("shopsSection") != goToSeeAllArgs.arguments.containsKey("shopsSection")) {
                return false;
            }
            if (getShopsSection() == null ? goToSeeAllArgs.getShopsSection() != null : !getShopsSection().equals(goToSeeAllArgs.getShopsSection())) {
                return false;
            }
            if (this.arguments.containsKey("products") != goToSeeAllArgs.arguments.containsKey("products")) {
                return false;
            }
            if (getProducts() == null ? goToSeeAllArgs.getProducts() != null : !getProducts().equals(goToSeeAllArgs.getProducts())) {
                return false;
            }
            if (this.arguments.containsKey("coupons") != goToSeeAllArgs.arguments.containsKey("coupons")) {
                return false;
            }
            // Coupons are the last field. When every earlier check has passed, this result decides
            // equality on its own.
            return getCoupons() == null ? goToSeeAllArgs.getCoupons() == null : getCoupons().equals(goToSeeAllArgs.getCoupons());
        }
        return false;
    }
}
