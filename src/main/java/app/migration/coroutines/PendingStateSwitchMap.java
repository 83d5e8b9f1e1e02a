package app.migration.coroutines;

import states.PendingState;

/**
 * Maps each PendingState ordinal to a fixed case number 1 to 3, so switches keep working if the
 * enum's order changes.
 */
public abstract class PendingStateSwitchMap {
    public static final int[] $SwitchMap$states$PendingState;

    static {
        int[] is = new int[PendingState.values().length];
        try {
            is[PendingState.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PendingState.ACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PendingState.INELIGIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$states$PendingState = is;
    }
}
