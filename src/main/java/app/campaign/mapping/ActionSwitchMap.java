/*
 * Builds, once at class load, a table from ActionType ordinal to a case number from 1 to 5;
 * ordinal 0 and any unset slot stay 0.
 */
package app.campaign.mapping;

public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$app$campaign$mapping$ActionType;

    // Maps ActionType ordinals to switch case labels.
    static {
        int[] iArr = new int[ActionType.values().length];
        iArr[1] = 1;
        iArr[2] = 2;
        iArr[3] = 3;
        iArr[4] = 4;
        iArr[5] = 5;
        $SwitchMap$app$campaign$mapping$ActionType = iArr;
    }
}
