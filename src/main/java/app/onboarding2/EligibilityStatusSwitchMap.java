package app.onboarding2;

import app.eligibility.EligibilityStatus;

// Maps eligibility status constants to the case indices used by switch statements.
public abstract class EligibilityStatusSwitchMap
{
    /**
     * Indexed by ordinal; ACTIVE maps to 1, INELIGIBLE to 2, every other status to 0.
     */
    public static final int[] $SwitchMap$app$eligibility$EligibilityStatus;

    static {
        int[] is = new int[EligibilityStatus.values().length];
        try {
            is[EligibilityStatus.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[EligibilityStatus.INELIGIBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$eligibility$EligibilityStatus = is;
    }
}
