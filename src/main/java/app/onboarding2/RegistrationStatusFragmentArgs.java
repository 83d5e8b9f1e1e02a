/*
 * Reads the registration status destination's arguments. fromBundle requires a non-null "state"
 * under the key written by OnboardingToRegistrationStatusAction.getArguments and stores it in
 * arguments. getState returns that value, and equals, hashCode and toString depend only on it.
 */
package app.onboarding2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.garvatec.uk.onboarding.ui.RegistrationUiStatus;

import java.io.Serializable;
import java.util.HashMap;

public final class RegistrationStatusFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public RegistrationStatusFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static RegistrationStatusFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RegistrationStatusFragmentArgs __result = new RegistrationStatusFragmentArgs();
    // The Bundle gets this class's class loader so that a parcelled or serialized
    // RegistrationUiStatus can be resolved when it is read.
    bundle.setClassLoader(RegistrationStatusFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("state")) {
      RegistrationUiStatus state;
      if (Parcelable.class.isAssignableFrom(RegistrationUiStatus.class) || Serializable.class.isAssignableFrom(RegistrationUiStatus.class)) {
        // Bundle.get returns the value whichever way it was stored, so one call covers both the
        // Parcelable and the Serializable form.
        state = (RegistrationUiStatus) bundle.get("state");
      } else {
        throw new UnsupportedOperationException(RegistrationUiStatus.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A null state is rejected with IllegalArgumentException here, although the action that
      // writes it accepts null; a missing key also throws, at the else branch below.
      if (state == null) {
        throw new IllegalArgumentException("Argument \"state\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("state", state);
    } else {
      throw new IllegalArgumentException("Required argument \"state\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public RegistrationUiStatus getState() {
    return (RegistrationUiStatus) arguments.get("state");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RegistrationStatusFragmentArgs that = (RegistrationStatusFragmentArgs) object;
    if (arguments.containsKey("state") != that.arguments.containsKey("state")) {
      return false;
    }
    if (getState() != null ? !getState().equals(that.getState()) : that.getState() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // No action id is mixed in: a state with hash h gives 31 + h, and a null state gives 31.
    result = 31 * result + (getState() != null ? getState().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RegistrationStatusFragmentArgs{"
        + "state=" + getState()
        + "}";
  }
}
