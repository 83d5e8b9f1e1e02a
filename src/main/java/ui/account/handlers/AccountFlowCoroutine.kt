/*
 * Feeds each fraud-check running value to collector kind 1, toggling the progress bar.
 */
package ui.account.handlers

import com.garvatec.uk.home.ui.account.AccountFragment

internal suspend fun AccountFlowCoroutine(fragment: AccountFragment) { fragment.mainActivityViewModel.fraudCheckRunningFlow.collect(AccountFlowCollector(fragment, 1)) }
