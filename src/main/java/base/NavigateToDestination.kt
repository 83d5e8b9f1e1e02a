package base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

/** Navigates this fragment's nav controller to [destinationId] with [args] and [navOptions]. */
fun Fragment.navigateToDestination(destinationId: Int, args: Bundle?, navOptions: NavOptions?) {
    NavHostFragment.findNavController(this).navigate(destinationId, args, navOptions)
}
