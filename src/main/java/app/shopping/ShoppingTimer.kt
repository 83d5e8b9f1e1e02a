package app.shopping

import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.isVisible
import com.garvatec.uk.common.ui.activity.MainActivity
import com.garvatec.uk.common.ui.view.DoubleCashBackTimerView
import com.garvatec.uk.shopping.ui.ShoppingWebViewFragment
import kotlinx.coroutines.delay
import rewards.CashbackViewModel
import widgets.GwCashBackSharedPreferenceUseCase
import widgets.bind

/**
 * The shop web view's double cash back countdown: shows the time left of the window in [view]
 * each second while the window is open, and hides it once the window has ended.
 */
class ShoppingTimer(private val view: DoubleCashBackTimerView, private val window: GwCashBackSharedPreferenceUseCase) {
    suspend fun run() {
        while (true) {
            window.refresh()
            val state = window.state.value
            view.isVisible = state.isInside
            if (!state.isInside) return
            view.bind(state)
            delay(1000)
        }
    }
}

/**
 * Runs the double cash back countdown over the activity's [containerId] while called, and takes
 * the timer away when the caller stops it.
 */
suspend fun ShoppingWebViewFragment.timer(activity: () -> MainActivity, containerId: Int) {
    val container = activity().findViewById<ViewGroup>(containerId) ?: return
    val view = DoubleCashBackTimerView(container.context, null)
    container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    shoppingTimer = ShoppingTimer(view, GwCashBackSharedPreferenceUseCase(prefs.sharedPreferences, CashbackViewModel.DOUBLE_CASHBACK_ENDS_AT_KEY))
    try {
        shoppingTimer.run()
    } finally {
        container.removeView(view)
    }
}

/** Lets the user zoom the shop's page, with the zoom buttons hidden. */
fun WebView.enableZoomBtn() {
    settings.builtInZoomControls = true
    settings.displayZoomControls = false
}
