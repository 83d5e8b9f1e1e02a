package navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.session.core.Logger2

/** Navigates to [id] when the graph has such a destination or action; otherwise only logs. */
fun Fragment.navigateSafe(@IdRes id: Int, args: Bundle?, navOptions: NavOptions?) {
    val controller = findNavController()
    if (controller.currentDestination?.getAction(id) == null && controller.graph.findNode(id) == null) {
        Logger2.warn("No destination ${resources.getResourceEntryName(id)} to navigate to", "Navigation")
        return
    }
    controller.navigate(id, args, navOptions)
}

/** Opens the destination [id] from [fragment] when the graph has it, then runs [onOpened]. */
fun openDestination(@IdRes id: Int, fragment: Fragment, onOpened: () -> Unit) {
    val controller = fragment.findNavController()
    if (controller.graph.findNode(id) == null) {
        Logger2.warn("No destination ${fragment.resources.getResourceEntryName(id)} to open", "Navigation")
        return
    }
    controller.navigate(id)
    onOpened()
}
