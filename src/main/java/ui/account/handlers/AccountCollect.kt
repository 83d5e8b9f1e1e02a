package ui.account.handlers

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garvatec.uk.home.ui.account.AccountFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs [block] each time the fragment's view is started, in a scope that is cancelled when it stops. */
suspend fun collectInLifecycle(fragment: Fragment, block: suspend (CoroutineScope) -> Unit) =
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { block(this) }

/** The account screen's state: a fresh fraud check, its progress (kind 1) and its result (kind 0). */
fun collectAccountFragment(fragment: AccountFragment, scope: CoroutineScope) {
    scope.launch { AccountFlowCoroutine(fragment) }
    scope.launch { FraudStatusCoroutine(fragment) }
    fragment.mainActivityViewModel.startFraudCheck(true)
}
