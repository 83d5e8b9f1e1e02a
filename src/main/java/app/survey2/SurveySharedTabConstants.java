/*
 * Holds one shared ComposeModifierNode built from the SHARED tab content, false and a fixed
 * number.
 */
package app.survey2;

import compose.ComposeModifierNode;

public abstract class SurveySharedTabConstants {
    public static final ComposeModifierNode sharedTab = new ComposeModifierNode(SurveyTabContent.SHARED, false, -618290346);
}
