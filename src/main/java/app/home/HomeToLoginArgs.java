/*
 * Navigation directions from home to login that carry two boolean flags in a map. The constructor
 * always stores both keys, with showWelcomeBonus false and showSignUpUi true. getArguments copies
 * the keys that are present into a Bundle under the same names. equals, hashCode and toString all
 * read the same two values through the getters.
 */
package app.home;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class HomeToLoginArgs implements NavDirections {
    /**
     * Keyed by argument name. The getters unbox these values directly, so each key they read must
     * map to a non-null Boolean.
     */
    public final HashMap values;

    public HomeToLoginArgs() {
        HashMap hashMap = new HashMap();
        this.values = hashMap;
        hashMap.put("showWelcomeBonus", Boolean.FALSE);
        hashMap.put("showSignUpUi", Boolean.TRUE);
    }

    /**
     * Each key is written only if it is present in the map, so the Bundle holds exactly the
     * entries the map has for these two names.
     */
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("showWelcomeBonus")) {
            bundle.putBoolean("showWelcomeBonus", ((Boolean) this.values.get("showWelcomeBonus")).booleanValue());
        }
        if (this.values.containsKey("showSignUpUi")) {
            bundle.putBoolean("showSignUpUi", ((Boolean) this.values.get("showSignUpUi")).booleanValue());
        }
        return bundle;
    }

    public boolean getShowSignUpUi() {
        return ((Boolean) this.values.get("showSignUpUi")).booleanValue();
    }

    public boolean getShowWelcomeBonus() {
        return ((Boolean) this.values.get("showWelcomeBonus")).booleanValue();
    }

    /**
     * Two instances are equal when, for each flag, both contain the key or both lack it, and the
     * unboxed values match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HomeToLoginArgs homeToLoginArgs = (HomeToLoginArgs) obj;
        if (this.values.containsKey("showWelcomeBonus") != homeToLoginArgs.values.containsKey("showWelcomeBonus") || getShowWelcomeBonus() != homeToLoginArgs.getShowWelcomeBonus() || this.values.containsKey("showSignUpUi") != homeToLoginArgs.values.containsKey("showSignUpUi") || getShowSignUpUi() != homeToLoginArgs.getShowSignUpUi()) {
            return false;
        }
        return true;
    }

    /**
     * A fixed action id that hashCode and toString also embed.
     */
    @Override
    public int getActionId() {
        return 2131361902;
    }

    /**
     * Worked example with the constructor defaults (false, true): ((0+31)*31+1)*31 = 29822, and
     * adding the action id gives 2131391724.
     */
    public int hashCode() {
        return (((((getShowWelcomeBonus() ? 1 : 0) + 31) * 31) + (getShowSignUpUi() ? 1 : 0)) * 31) + 2131361902;
    }

    public String toString() {
        return "ActionNavigationHomeToNavigationLogin(actionId=2131361902){showWelcomeBonus=" + getShowWelcomeBonus() + ", showSignUpUi=" + getShowSignUpUi() + "}";
    }
}
