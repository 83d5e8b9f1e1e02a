/*
 * Builds, at class initialization, an array indexed by StartScreen ordinal that holds 1 for HOME,
 * 2 for SURVEYS, 3 for REWARDS and 4 for SHOPPING.
 */
package app.base;

import com.garvatec.uk.common.models.StartScreen;

// Case numbers for switching over StartScreen by ordinal.
public abstract class StartScreenSwitchMap {
    public static final int[] $SwitchMap$com$garvatec$uk$common$models$StartScreen;

    static {
        // Sized from values(), so any other constant keeps 0. Each try lets a constant missing at
        // runtime leave its slot at 0 instead of failing initialization.
        int[] ordinals = new int[StartScreen.values().length];
        try {
            ordinals[StartScreen.HOME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StartScreen.SURVEYS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StartScreen.REWARDS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StartScreen.SHOPPING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garvatec$uk$common$models$StartScreen = ordinals;
    }
}
