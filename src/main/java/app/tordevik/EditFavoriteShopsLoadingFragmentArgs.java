/*
 * Holds one required boolean navigation argument, notificationsOn, in a map keyed by argument
 * name; fromBundle copies it out of a Bundle and rejects a Bundle that lacks it.
 */
package app.tordevik;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import Z1.h_2;

public final class EditFavoriteShopsLoadingFragmentArgs implements h_2 {
  /**
   * Keyed by argument name; an instance from fromBundle always holds notificationsOn, while the
   * no-argument constructor leaves the map empty.
   */
  public final HashMap values;

  public EditFavoriteShopsLoadingFragmentArgs() {
    this.values = new HashMap();
  }

  public EditFavoriteShopsLoadingFragmentArgs(HashMap argsMap) {
    this.values = new HashMap();
    // Copies the entries so the caller's map can change afterwards without effect here.
    this.values.putAll(argsMap);
  }

  @NonNull
  public static EditFavoriteShopsLoadingFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EditFavoriteShopsLoadingFragmentArgs __result = new EditFavoriteShopsLoadingFragmentArgs();
    // Sets the loader before the Bundle is read, so class-typed values resolve against this
    // class's loader.
    bundle.setClassLoader(EditFavoriteShopsLoadingFragmentArgs.class.getClassLoader());
    // A present key is copied over; an absent key throws IllegalArgumentException, because this
    // argument has no default.
    if (bundle.containsKey("notificationsOn")) {
      boolean notificationsOn = bundle.getBoolean("notificationsOn");
      __result.values.put("notificationsOn", notificationsOn);
      return __result;
    } else {
      String message = "Required argument \"notificationsOn\" is missing and does not have an android:defaultValue";
      throw new IllegalArgumentException(message);
    }
  }

  public boolean isNotificationsOn() {
    // Unboxes the stored Boolean; an instance built without the key throws NullPointerException
    // here.
    return (Boolean)this.values.get("notificationsOn");
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (object != null && this.getClass() == object.getClass()) {
      EditFavoriteShopsLoadingFragmentArgs that = (EditFavoriteShopsLoadingFragmentArgs)object;
      // Presence of the key must match on both sides before the values are compared.
      if (this.values.containsKey("notificationsOn") != that.values.containsKey("notificationsOn")) {
        return false;
      } else {
        return this.isNotificationsOn() == that.isNotificationsOn();
      }
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Yields 32 when notifications are on and 31 when they are off.
    int result = 31 + (this.isNotificationsOn() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    String prefix = "EditFavoriteShopsLoadingFragmentArgs{notificationsOn=";
    return prefix + this.isNotificationsOn() + "}";
  }
}
