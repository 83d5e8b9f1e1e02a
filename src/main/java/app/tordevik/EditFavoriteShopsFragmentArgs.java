/*
 * Holds a fragment's navigation arguments in a map keyed by argument name; the only argument is
 * the optional boolean isFirstTime, which fromBundle reads from a Bundle.
 */
package app.tordevik;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class EditFavoriteShopsFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; fromBundle always puts isFirstTime, but the no-argument constructor
   * leaves the map empty.
   */
  public final HashMap values;

  public EditFavoriteShopsFragmentArgs() {
    this.values = new HashMap();
  }

  public EditFavoriteShopsFragmentArgs(HashMap argsMap) {
    this.values = new HashMap();
    // Copies the entries so later changes to the caller's map do not reach this instance.
    this.values.putAll(argsMap);
  }

  @NonNull
  public static EditFavoriteShopsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EditFavoriteShopsFragmentArgs __result = new EditFavoriteShopsFragmentArgs();
    // Sets this class's loader on the Bundle before any read, so class-typed values resolve
    // against the app's classes.
    bundle.setClassLoader(EditFavoriteShopsFragmentArgs.class.getClassLoader());
    boolean isFirstTime;
    if (bundle.containsKey("isFirstTime")) {
      isFirstTime = bundle.getBoolean("isFirstTime");
    } else {
      // A missing key falls back to false instead of failing.
      isFirstTime = false;
    }

    __result.values.put("isFirstTime", isFirstTime);
    return __result;
  }

  public boolean isFirstTime() {
    // Unboxes the stored Boolean; if the key was never put, unboxing null throws
    // NullPointerException.
    return (Boolean)this.values.get("isFirstTime");
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (object != null && this.getClass() == object.getClass()) {
      EditFavoriteShopsFragmentArgs that = (EditFavoriteShopsFragmentArgs)object;
      // Two instances differ when only one holds the key, before any values are compared.
      if (this.values.containsKey("isFirstTime") != that.values.containsKey("isFirstTime")) {
        return false;
      } else {
        return this.isFirstTime() == that.isFirstTime();
      }
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Gives 32 for true and 31 for false.
    int result = 31 + (this.isFirstTime() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    String prefix = "EditFavoriteShopsFragmentArgs{isFirstTime=";
    return prefix + this.isFirstTime() + "}";
  }
}
