/*
 * Holds two shared ComposeModifierNode values, one for the FIRST and one for the SECOND tab
 * content, each built with false and its own fixed number.
 */
package app.survey2;

import compose.ComposeModifierNode;

public abstract class SurveyTabConstants {
    public static final ComposeModifierNode firstTab = new ComposeModifierNode(SurveyTabContent.FIRST, false, -616720077);
    public static final ComposeModifierNode secondTab = new ComposeModifierNode(SurveyTabContent.SECOND, false, -1778101115);
}
