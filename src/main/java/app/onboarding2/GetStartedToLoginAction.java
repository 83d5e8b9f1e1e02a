/*
 * NavDirections for action_navigation_get_started_to_navigation_login that carries two boolean
 * arguments, both false by default. getArguments copies them into a Bundle, and equals, hashCode
 * and toString read the same two flags through their getters.
 */
package app.onboarding2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class GetStartedToLoginAction implements NavDirections {
  /**
   * Raw, public and mutable; getArguments writes only keys still present, so a key removed here is
   * simply left out of the Bundle.
   */
  public final HashMap arguments = new HashMap();

  public GetStartedToLoginAction() {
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
    // Unboxes the stored Boolean, so it throws NullPointerException if the key has been removed
    // from the map.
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
    GetStartedToLoginAction that = (GetStartedToLoginAction) object;
    // Key presence is compared before each value, so equal actions need the same keys and flags;
    // the action id is not compared because the class check already fixes it.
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
    // With the defaults false and false: 31*1+0 = 31, then 31*31+0 = 961, then 961*31 + actionId =
    // 29791 + actionId.
    result = 31 * result + (getShowWelcomeBonus() ? 1 : 0);
    result = 31 * result + (getShowSignUpUi() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionNavigationGetStartedToNavigationLogin(actionId=" + getActionId() + "){"
        + "showWelcomeBonus=" + getShowWelcomeBonus()
        + ", showSignUpUi=" + getShowSignUpUi()
        + "}";
  }

  @Override
  public int getActionId() {
    return com.garvatec.uk.R.id.action_navigation_get_started_to_navigation_login;
  }
}
