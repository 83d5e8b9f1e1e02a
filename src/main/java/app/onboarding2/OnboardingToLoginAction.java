/*
 * NavDirections for action_navigation_onboarding_to_login_fragment with two boolean arguments that
 * the constructor sets to false. getArguments turns the map into a Bundle, and equality, hashing
 * and toString use the same two flags together with the action id.
 */
package app.onboarding2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class OnboardingToLoginAction implements NavDirections {
  /**
   * Public and mutable; getArguments copies only the keys still present, so removing a key drops
   * it from the Bundle.
   */
  public final HashMap arguments = new HashMap();

  public OnboardingToLoginAction() {
    arguments.put("showWelcomeBonus", false);
    arguments.put("showSignUpUi", false);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("showWelcomeBonus")) {
      boolean showWelcomeBonus = (boolean) arguments.get("showWelcomeBonus");
      __result.putBoolean("showWelcomeBonus", showWelcomeBonus);
    }
    if (arguments.containsKey("showSignUpUi")) {
      boolean showSignUpUi = (boolean) arguments.get("showSignUpUi");
      __result.putBoolean("showSignUpUi", showSignUpUi);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getShowWelcomeBonus() {
    // Unboxing a missing entry would throw NullPointerException, so this relies on the key set by
    // the constructor still being in the map.
    return (boolean) arguments.get("showWelcomeBonus");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowSignUpUi() {
    return (boolean) arguments.get("showSignUpUi");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OnboardingToLoginAction that = (OnboardingToLoginAction) object;
    // Each key's presence is compared before its value, so two actions match only with the same
    // keys and flags; the action id needs no check because both objects share this class.
    if (arguments.containsKey("showWelcomeBonus") != that.arguments.containsKey("showWelcomeBonus")) {
      return false;
    }
    if (getShowWelcomeBonus() != that.getShowWelcomeBonus()) {
      return false;
    }
    if (arguments.containsKey("showSignUpUi") != that.arguments.containsKey("showSignUpUi")) {
      return false;
    }
    if (getShowSignUpUi() != that.getShowSignUpUi()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With both flags false: 31*1+0 = 31, then 31*31+0 = 961, then 961*31 + actionId = 29791 +
    // actionId.
    result = 31 * result + (getShowWelcomeBonus() ? 1 : 0);
    result = 31 * result + (getShowSignUpUi() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionNavigationOnboardingToLoginFragment(actionId=" + getActionId() + "){"
        + "showWelcomeBonus=" + getShowWelcomeBonus()
        + ", showSignUpUi=" + getShowSignUpUi()
        + "}";
  }

  @Override
  public int getActionId() {
    return com.garvatec.uk.R.id.action_navigation_onboarding_to_login_fragment;
  }
}
