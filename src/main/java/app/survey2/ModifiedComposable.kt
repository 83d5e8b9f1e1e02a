/*
 * Renders a section with a stored modifier and padding, using the surveys variant or the common
 * one depending on the selector.
 */
package app.survey2

import T.o_2
import T.u_2
import common.CommonUi
import screens.SurveysComponents

class ModifiedComposable(
    private val modifier: f0.o_2,
    private val flags: Int,
    private val padding: Int,
    private val selector: Int
) : (Any?, Any?) -> Unit {
    /**
     * Selector 0 uses SurveysSectionContent and any other value uses
     * CommonUi.CommonSectionContent. Both get the first argument as o_2 and the flags with bit 1
     * set; the second argument is ignored.
     */
    override fun invoke(p1: Any?, p2: Any?) = when (selector) {
        0 -> SurveysComponents.SurveysSectionContent(modifier, p1 as o_2, u_2.h(flags or 1), padding)
        else -> CommonUi.CommonSectionContent(modifier, p1 as o_2, u_2.h(flags or 1), padding)
    }
}
