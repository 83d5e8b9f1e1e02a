/*
 * Reads the login screen's navigation arguments from a Bundle into a map and exposes the two
 * required flags. fromBundle is the only way shown to fill the map; the getters, equals, hashCode
 * and toString all read back through it.
 */
package app.login.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class LoginFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public LoginFragmentArgs() {
        this.arguments = new HashMap();
    }

    @NonNull
    public static LoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        LoginFragmentArgs destination = new LoginFragmentArgs();
        // Makes the bundle unpack its values with this app's class loader.
        bundle.setClassLoader(LoginFragmentArgs.class.getClassLoader());
        // Both keys are required, and showWelcomeBonus is checked first, so a bundle lacking both
        // reports that key.
        if (bundle.containsKey("showWelcomeBonus")) {
            boolean showWelcomeBonus = bundle.getBoolean("showWelcomeBonus");
            destination.arguments.put("showWelcomeBonus", showWelcomeBonus);
            if (bundle.containsKey("showSignUpUi")) {
                boolean showSignUpUi = bundle.getBoolean("showSignUpUi");
                destination.arguments.put("showSignUpUi", showSignUpUi);
                return destination;
            }

            throw new IllegalArgumentException("Required argument \"showSignUpUi\" is missing and does not have an android:defaultValue");
        }

        throw new IllegalArgumentException("Required argument \"showWelcomeBonus\" is missing and does not have an android:defaultValue");
    }

    public boolean getShowSignUpUi() {
        // Unboxes the stored Boolean, so the key must be present; a map from the no-argument
        // constructor holds neither key.
        return (Boolean) this.arguments.get("showSignUpUi");
    }

    public boolean getShowWelcomeBonus() {
        return (Boolean) this.arguments.get("showWelcomeBonus");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && LoginFragmentArgs.class == object.getClass()) {
            LoginFragmentArgs that = (LoginFragmentArgs) object;
            // Equal only when each key is present in both instances or in neither, and the stored
            // values match.
            if (this.arguments.containsKey("showWelcomeBonus") == that.arguments.containsKey("showWelcomeBonus")) {
                if (this.getShowWelcomeBonus() != that.getShowWelcomeBonus()) {
                    return false;
                } else if (this.arguments.containsKey("showSignUpUi") != that.arguments.containsKey("showSignUpUi")) {
                    return false;
                } else {
                    return this.getShowSignUpUi() == that.getShowSignUpUi();
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: both flags true gives 31*(31*1+1)+1 = 993; both false gives 31*31 = 961.
        result = 31 * result + (this.getShowWelcomeBonus() ? 1 : 0);
        result = 31 * result + (this.getShowSignUpUi() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoginFragmentArgs{showWelcomeBonus=" + this.getShowWelcomeBonus() + ", showSignUpUi=" + this.getShowSignUpUi() + "}";
    }
}
