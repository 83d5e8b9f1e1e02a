/*
 * NavDirections for action_navigation_registration_status_to_navigation_login whose two boolean
 * arguments both start as true, unlike the other login actions in this package. getArguments
 * copies the flags into a Bundle, and equals, hashCode and toString read them back through the
 * getters.
 */
package app.onboarding2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class RegistrationStatusToLoginAction implements NavDirections {
  /**
   * Public and mutable; only keys still present are copied into the Bundle by getArguments.
   */
  public final HashMap arguments = new HashMap();

  public RegistrationStatusToLoginAction() {
    arguments.put("showWelcomeBonus", true);
    arguments.put("showSignUpUi", true);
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
    // Unboxes the stored Boolean, so it throws NullPointerException if the entry has been removed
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
    RegistrationStatusToLoginAction that = (RegistrationStatusToLoginAction) object;
    // Key presence is checked before each value, so equal actions need matching keys and flags;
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
    // With both flags true: 31*1+1 = 32, then 32*31+1 = 993, then 993*31 + actionId = 30783 +
    // actionId.
    result = 31 * result + (getShowWelcomeBonus() ? 1 : 0);
    result = 31 * result + (getShowSignUpUi() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionNavigationRegistrationStatusToNavigationLogin(actionId=" + getActionId() + "){"
        + "showWelcomeBonus=" + getShowWelcomeBonus()
        + ", showSignUpUi=" + getShowSignUpUi()
        + "}";
  }

  @Override
  public int getActionId() {
    return com.garvatec.uk.R.id.action_navigation_registration_status_to_navigation_login;
  }
}
