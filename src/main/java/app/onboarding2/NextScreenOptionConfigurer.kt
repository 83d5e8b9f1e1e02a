/*
 * Supplies navigation options as a function object. Invoking one of the shared OPTION_n instances
 * on a NavigationOptionsBuilder sets popUpTo to a single destination with the non-inclusive flag.
 */
package app.onboarding2

import com.garvatec.uk.R
import navigation.NavigationOptionsBuilder

class NextScreenOptionConfigurer(private val optionId: Int) : (NavigationOptionsBuilder) -> Unit {

    companion object {
        val OPTION_0 = NextScreenOptionConfigurer(0)
        val OPTION_1 = NextScreenOptionConfigurer(1)
        val OPTION_2 = NextScreenOptionConfigurer(2)
        val OPTION_3 = NextScreenOptionConfigurer(3)
        val OPTION_4 = NextScreenOptionConfigurer(4)
        val OPTION_5 = NextScreenOptionConfigurer(5)
        val OPTION_6 = NextScreenOptionConfigurer(6)
        val OPTION_7 = NextScreenOptionConfigurer(7)
        val OPTION_8 = NextScreenOptionConfigurer(8)
    }

    override fun invoke(options: NavigationOptionsBuilder) {
        // Ids 0 through 7 all pop back to HomeScreen. The id 8, and any other value including
        // negatives, pops to MilestonesScreen, so OPTION_8 is the only predefined instance that
        // differs.
        when (optionId) {
            0 -> options.popUpTo(R.id.HomeScreen, false)
            1 -> options.popUpTo(R.id.HomeScreen, false)
            2 -> options.popUpTo(R.id.HomeScreen, false)
            3 -> options.popUpTo(R.id.HomeScreen, false)
            4 -> options.popUpTo(R.id.HomeScreen, false)
            5 -> options.popUpTo(R.id.HomeScreen, false)
            6 -> options.popUpTo(R.id.HomeScreen, false)
            7 -> options.popUpTo(R.id.HomeScreen, false)
            else -> options.popUpTo(R.id.MilestonesScreen, false)
        }
    }
}
