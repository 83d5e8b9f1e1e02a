package app.home

import app.survey2.SurveyResultViewModel
import com.garvatec.uk.home.ui.HomeFragment

/**
 * Kind 0 forwards a String to a HomeFragment, any other kind forwards a Boolean to a
 * SurveyResultViewModel (the next-action view model); receiver and payload types must match the kind.
 */
class ActionForwarder(private val receiver: Any, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        if (kind == 0) {
            val p = (p1 as String)
            (receiver as HomeFragment).openContactSupportActivity(arrayOf(p))

        } else {
            val p = (p1 as Boolean)
            val vm = receiver as SurveyResultViewModel
            vm.nextActionStart(p)
        }
    }
}
