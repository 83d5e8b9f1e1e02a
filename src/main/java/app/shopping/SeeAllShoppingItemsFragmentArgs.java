/*
 * Holds the arguments for the see-all shopping items screen in a string-keyed map that every
 * getter reads back by the same key. fromBundle fills that map from a Bundle. fromSearch, title,
 * query and shopsSection must be present, and a null title or shopsSection is rejected. shops,
 * products and coupons may be absent or null and are then stored as null. No constructor fills the
 * map, so only fromBundle yields a populated instance; equals, hashCode and toString all read
 * values through the getters.
 */
package app.shopping;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.garvatec.uk.common.utils.analytics.AdvertiserSection;
import com.garvatec.uk.shopping.models.Advertiser;
import com.garvatec.uk.shopping.models.Coupon;
import com.garvatec.uk.shopping.models.Product;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings("unused")
public final class SeeAllShoppingItemsFragmentArgs implements NavArgs {
  /**
   * Keys equal the Bundle keys. Optional arrays are stored as null when absent, so after
   * fromBundle every key is present even when its value is null.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static SeeAllShoppingItemsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SeeAllShoppingItemsFragmentArgs __result = new SeeAllShoppingItemsFragmentArgs();
    // Set before any read so that Advertiser, Product, Coupon and AdvertiserSection values are
    // unparcelled with this app's class loader.
    bundle.setClassLoader(SeeAllShoppingItemsFragmentArgs.class.getClassLoader());
    // A missing key throws here, because getBoolean would otherwise return false without notice.
    if (bundle.containsKey("fromSearch")) {
      boolean fromSearch;
      fromSearch = bundle.getBoolean("fromSearch");
      __result.arguments.put("fromSearch", fromSearch);
    } else {
      throw new IllegalArgumentException("Required argument \"fromSearch\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      // The key may exist with a null value; title is non-null, so that case is rejected as well.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    // query must be present as a key, but a null value is accepted and later surfaces through the
    // @Nullable getter.
    if (bundle.containsKey("query")) {
      String query;
      query = bundle.getString("query");
      __result.arguments.put("query", query);
    } else {
      throw new IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("shops")) {
      Advertiser[] shops;
      // getParcelableArray returns a Parcelable[]. Copying it into a new Advertiser[] gives an
      // array of the element type. arraycopy throws ArrayStoreException if any element is not an
      // Advertiser.
      Parcelable[] __array = bundle.getParcelableArray("shops");
      if (__array != null) {
        shops = new Advertiser[__array.length];
        System.arraycopy(__array, 0, shops, 0, __array.length);
      } else {
        shops = null;
      }
      __result.arguments.put("shops", shops);
    } else {
      // An absent key is stored as null rather than skipped, so getShops returns null and equals
      // still sees the key as present.
      __result.arguments.put("shops", null);
    }
    if (bundle.containsKey("shopsSection")) {
      AdvertiserSection shopsSection;
      // This test depends only on the class, not on the Bundle. If AdvertiserSection implemented
      // neither interface, every Bundle holding the key would throw.
      if (Parcelable.class.isAssignableFrom(AdvertiserSection.class) || Serializable.class.isAssignableFrom(AdvertiserSection.class)) {
        // bundle.get returns the stored object as is; a value of another type fails this cast with
        // ClassCastException.
        shopsSection = (AdvertiserSection) bundle.get("shopsSection");
      } else {
        throw new UnsupportedOperationException(AdvertiserSection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (shopsSection == null) {
        throw new IllegalArgumentException("Argument \"shopsSection\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("shopsSection", shopsSection);
    } else {
      throw new IllegalArgumentException("Required argument \"shopsSection\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("products")) {
      Product[] products;
      // Same copy as for shops: a Product[] of the source length, with ArrayStoreException on a
      // foreign element.
      Parcelable[] __array = bundle.getParcelableArray("products");
      if (__array != null) {
        products = new Product[__array.length];
        System.arraycopy(__array, 0, products, 0, __array.length);
      } else {
        products = null;
      }
      __result.arguments.put("products", products);
    } else {
      __result.arguments.put("products", null);
    }
    if (bundle.containsKey("coupons")) {
      Coupon[] coupons;
      // Same copy again, into a Coupon[].
      Parcelable[] __array = bundle.getParcelableArray("coupons");
      if (__array != null) {
        coupons = new Coupon[__array.length];
        System.arraycopy(__array, 0, coupons, 0, __array.length);
      } else {
        coupons = null;
      }
      __result.arguments.put("coupons", coupons);
    } else {
      __result.arguments.put("coupons", null);
    }
    return __result;
  }

  /**
   * The stored Boolean is unboxed, so this throws NullPointerException unless the map holds
   * fromSearch, which fromBundle guarantees.
   */
  public boolean getFromSearch() {
    return (boolean) arguments.get("fromSearch");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getQuery() {
    return (String) arguments.get("query");
  }

  @SuppressWarnings("unchecked")
  public Advertiser[] getShops() {
    return (Advertiser[]) arguments.get("shops");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AdvertiserSection getShopsSection() {
    return (AdvertiserSection) arguments.get("shopsSection");
  }

  @SuppressWarnings("unchecked")
  public Product[] getProducts() {
    return (Product[]) arguments.get("products");
  }

  public Coupon[] getCoupons() {
    return (Coupon[]) arguments.get("coupons");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SeeAllShoppingItemsFragmentArgs that = (SeeAllShoppingItemsFragmentArgs) object;
    // Each field is compared by key presence first, then by value, with nulls treated as equal to
    // each other.
    if (arguments.containsKey("fromSearch") != that.arguments.containsKey("fromSearch")) {
      return false;
    }
    if (getFromSearch() != that.getFromSearch()) {
      return false;
    }
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
      return false;
    }
    if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
      return false;
    }
    if (arguments.containsKey("shops") != that.arguments.containsKey("shops")) {
      return false;
    }
    if (getShops() != null ? !getShops().equals(that.getShops()) : that.getShops() != null) {
      return false;
    }
    if (arguments.containsKey("shopsSection") != that.arguments.containsKey("shopsSection")) {
      return false;
    }
    if (getShopsSection() != null ? !getShopsSection().equals(that.getShopsSection()) : that.getShopsSection() != null) {
      return false;
    }
    if (arguments.containsKey("products") != that.arguments.containsKey("products")) {
      return false;
    }
    if (getProducts() != null ? !getProducts().equals(that.getProducts()) : that.getProducts() != null) {
      return false;
    }
    if (arguments.containsKey("coupons") != that.arguments.containsKey("coupons")) {
      return false;
    }
    if (getCoupons() != null ? !getCoupons().equals(that.getCoupons()) : that.getCoupons() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Fields are folded in a fixed order from seed 1 with multiplier 31. For example, fromSearch
    // true gives 31*1+1 = 32 before the title hash is mixed in.
    result = 31 * result + (getFromSearch() ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
    // Arrays.hashCode hashes the elements and returns 0 for a null array.
    result = 31 * result + java.util.Arrays.hashCode(getShops());
    result = 31 * result + (getShopsSection() != null ? getShopsSection().hashCode() : 0);
    result = 31 * result + java.util.Arrays.hashCode(getProducts());
    result = 31 * result + java.util.Arrays.hashCode(getCoupons());
    return result;
  }

  @Override
  public String toString() {
    // Arrays are concatenated directly, so they print as type and identity hash, not as their
    // elements.
    return "SeeAllShoppingItemsFragmentArgs{"
        + "fromSearch=" + getFromSearch()
        + ", title=" + getTitle()
        + ", query=" + getQuery()
        + ", shops=" + getShops()
        + ", shopsSection=" + getShopsSection()
        + ", products=" + getProducts()
        + ", coupons=" + getCoupons()
        + "}";
  }
}
