@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")
@file:OptIn(InternalComposeApi::class)

package app.base

import android.content.res.Resources
import android.os.Bundle
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import support.runComposable

/** Navigation and compose helpers NavigationHelper calls. */
object SharedExtensions {

    fun navigateWithOptions(fragment: Fragment, destinationId: Int, navOptions: NavOptions?) {
        NavHostFragment.findNavController(fragment).navigate(destinationId, null, navOptions)
    }

    fun navigateWithArgs(fragment: Fragment, destinationId: Int, args: Bundle?, navOptions: NavOptions?) {
        NavHostFragment.findNavController(fragment).navigate(destinationId, args, navOptions)
    }

    /** True when the fragment's nav controller is at [destinationId] now. */
    fun isCurrentDestination(fragment: Fragment, destinationId: Int): Boolean =
        NavHostFragment.findNavController(fragment).currentDestination?.id == destinationId

    /** The resources of the composition's context, read again when the configuration changes. */
    fun resources(composer: Composer): Resources {
        composer.consume(LocalConfiguration)
        return composer.consume(LocalContext).resources
    }

    /** The lazy layout that measures and places the items [itemProvider] gives. */
    fun lazyLayout(
        itemProvider: Function0<*>,
        modifier: Modifier,
        prefetchState: LazyLayoutPrefetchState?,
        measurePolicy: Function2<*, *, *>,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        runComposable(composer) {
            LazyLayout(
                itemProvider as () -> LazyLayoutItemProvider,
                modifier,
                prefetchState,
                measurePolicy as LazyLayoutMeasureScope.(Constraints) -> MeasureResult
            )
        }
    }
}

/**
 * The blocks NavigationHelper's navigations run on their NavOptionsBuilder after the default
 * animations are set; these screens keep the defaults.
 */
object NavOptionsLambdas {
    val FIRST_TIME: (androidx.navigation.NavOptionsBuilder) -> Unit = {}
    val SURVEY_INFO: (androidx.navigation.NavOptionsBuilder) -> Unit = {}
    val LEGAL_URL: (androidx.navigation.NavOptionsBuilder) -> Unit = {}
}
