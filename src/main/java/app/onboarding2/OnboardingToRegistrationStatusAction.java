/*
 * NavDirections for action_navigation_onboarding_to_registration_status_fragment carrying one
 * RegistrationUiStatus under "state", the key that RegistrationStatusFragmentArgs.fromBundle reads
 * back. The constructor stores the value as given, getArguments writes it into a Bundle as a
 * Parcelable or a Serializable depending on the type, and equals and hashCode compare that value.
 */
package app.onboarding2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.garvatec.uk.onboarding.ui.RegistrationUiStatus;

import java.io.Serializable;
import java.util.HashMap;

public final class OnboardingToRegistrationStatusAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public OnboardingToRegistrationStatusAction(RegistrationUiStatus state) {
    // The value is not null-checked, so a null state is stored and later written to the Bundle as
    // a null Parcelable.
    arguments.put("state", state);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("state")) {
      RegistrationUiStatus state = (RegistrationUiStatus) arguments.get("state");
      // The test is on the class, not on the value, so the same branch is taken for every non-null
      // state; a null state always takes the Parcelable path, because casting null succeeds.
      if (Parcelable.class.isAssignableFrom(RegistrationUiStatus.class) || state == null) {
        __result.putParcelable("state", (Parcelable) Parcelable.class.cast(state));
      } else if (Serializable.class.isAssignableFrom(RegistrationUiStatus.class)) {
        __result.putSerializable("state", (Serializable) Serializable.class.cast(state));
      } else {
        // Reached only when RegistrationUiStatus is neither Parcelable nor Serializable and the
        // state is non-null.
        throw new UnsupportedOperationException(RegistrationUiStatus.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    OnboardingToRegistrationStatusAction that = (OnboardingToRegistrationStatusAction) object;
    if (arguments.containsKey("state") != that.arguments.containsKey("state")) {
      return false;
    }
    // Null-safe comparison: two null states are equal, and a null state never equals a non-null
    // one.
    if (getState() != null ? !getState().equals(that.getState()) : that.getState() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null state gives 31*(31*1+0) + actionId = 961 + actionId; a state with hash h gives 961 +
    // 31*h + actionId.
    result = 31 * result + (getState() != null ? getState().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionNavigationOnboardingToRegistrationStatusFragment(actionId=" + getActionId() + "){"
        + "state=" + getState()
        + "}";
  }

  @Override
  public int getActionId() {
    return com.garvatec.uk.R.id.action_navigation_onboarding_to_registration_status_fragment;
  }
}
