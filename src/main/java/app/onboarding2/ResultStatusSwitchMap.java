/*
 * Builds, once when the class loads, an int table indexed by enum ordinal. The table stored in the
 * field is stateMap, which is sized by EligibilityState. A slot holds 1 for INIT, 2 for ACTIVE and
 * 3 for INELIGIBLE, and any other ordinal keeps 0. Each write sits in its own try block catching
 * NoSuchFieldError, so a constant missing at run time leaves only its own slot at 0.
 */
package app.onboarding2;

import app.eligibility.EligibilityState;
import app.result.ResultStatus;

// Ordinal lookup table used by switch statements.
public abstract class ResultStatusSwitchMap {
    /**
     * Indexed by EligibilityState ordinal, as assigned at the end of the static block.
     */
    public static final int[] $SwitchMap$app$result$ResultStatus;

    static {
        // Sized by the ResultStatus constant count. The writes below reach index 27, so fewer than
        // 28 constants would raise ArrayIndexOutOfBoundsException, which these catch blocks do not
        // handle, failing class initialisation.
        int[] statusMap = new int[ResultStatus.values().length];
        try {
            statusMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[8] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[9] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[6] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[7] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[15] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[11] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[25] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[12] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[13] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[14] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[16] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[17] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[18] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[19] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[21] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[22] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[24] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[23] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[26] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[20] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESSFUL;
            statusMap[27] = 28;
        } catch (NoSuchFieldError e) {}
        // One slot per EligibilityState constant, all starting at 0.
        int[] stateMap = new int[EligibilityState.values().length];
        try {
            // Whatever INIT's ordinal is, that slot gets 1. If INIT has ordinal 0, for example,
            // stateMap[0] becomes 1.
            stateMap[EligibilityState.INIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[EligibilityState.ACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[EligibilityState.INELIGIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The value published here is stateMap, so the field's contents follow EligibilityState
        // ordinals.
        $SwitchMap$app$result$ResultStatus = stateMap;
    }
}
