/*
 * Lookup table from a RewardRedeemResult ordinal to a small case number used in switch statements.
 */
package app.home;

import com.garvatec.uk.rewards.models.RewardRedeemResult;

/**
 * Maps RewardRedeemResult ordinals to switch case indexes.
 */
public abstract class RedeemResultSwitchMap {
    /**
     * SUCCESS maps to 1 and FAILURE to 2. Any other constant keeps 0.
     */
    public static final int[] $SwitchMap$com$garvatec$uk$rewards$models$RewardRedeemResult;

    static {
        // Sized from the enum as loaded at run time, so any ordinal present then is a valid index.
        int[] is = new int[RewardRedeemResult.values().length];
        // Each entry sits in its own try, so a constant that is missing at run time leaves its
        // slot at 0 instead of failing class initialisation.
        try {
            is[RewardRedeemResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[RewardRedeemResult.FAILURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garvatec$uk$rewards$models$RewardRedeemResult = is;
    }
}
