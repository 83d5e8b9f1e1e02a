/*
 * Forwards each message collected within the fragment's lifecycle to collectAccountFragment.
 */
package ui.account.handlers

import com.garvatec.uk.home.ui.account.AccountFragment

suspend fun accountFragmentCollectJob(fragment: AccountFragment) {
    collectInLifecycle(fragment) { msg ->
        collectAccountFragment(fragment, msg)
    }
}
