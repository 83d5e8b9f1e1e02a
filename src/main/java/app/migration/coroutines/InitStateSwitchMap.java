/*
 * Maps each InitState ordinal to a case number: INIT to 1, ACTIVE to 2, INELIGIBLE to 3, and any
 * other constant to 0.
 */
package app.migration.coroutines;

import states.InitState;

public abstract class InitStateSwitchMap {
    public static final int[] $SwitchMap$states$InitState;

    static {
        int[] is = new int[InitState.values().length];
        // Each entry is set in its own try, so a constant absent at run time leaves its slot at 0
        // instead of failing class initialization.
        try {
            is[InitState.INIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[InitState.ACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[InitState.INELIGIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$states$InitState = is;
    }
}
