/*
 * Builds an int table indexed by SurveyListMode ordinal for switch dispatch. Slots 0 through 3 are
 * filled with 1 through 4.
 */
package app.survey2;

public abstract class SurveyListSwitchMap {
    // switch table over SurveyListMode ordinals
    public static final int[] MODE_MAP;

    static {
        // The table is sized by the enum's constant count. Each write sits in its own try, so a
        // NoSuchFieldError leaves only that slot at its default of 0.
        int[] map = new int[SurveyListMode.values().length];
        try {
            SurveyListMode mode = SurveyListMode.LIST;
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SurveyListMode mode = SurveyListMode.LIST;
            map[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SurveyListMode mode = SurveyListMode.LIST;
            map[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SurveyListMode mode = SurveyListMode.LIST;
            map[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        MODE_MAP = map;
    }
}
