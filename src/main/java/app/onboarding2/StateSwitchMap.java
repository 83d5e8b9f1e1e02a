/*
 * Builds a table indexed by EligibilityStatus ordinal when the class loads, holding 1 for PENDING,
 * 2 for ACTIVE and 3 for INELIGIBLE. Any other ordinal stays 0. A constant missing at run time
 * raises NoSuchFieldError, which skips only its own entry.
 */
package app.onboarding2;

import app.eligibility.EligibilityStatus;

// Ordinal lookup table used by switch statements.
public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$app$eligibility$EligibilityStatus;

    static {
        int[] statusMap = new int[EligibilityStatus.values().length];
        try {
            statusMap[EligibilityStatus.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[EligibilityStatus.ACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[EligibilityStatus.INELIGIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$eligibility$EligibilityStatus = statusMap;
    }
}
