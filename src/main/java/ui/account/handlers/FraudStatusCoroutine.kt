/*
 * Feeds each fraud result to collector kind 0, which may show the block banner.
 */
package ui.account.handlers

import com.garvatec.uk.home.ui.account.AccountFragment

internal suspend fun FraudStatusCoroutine(fragment: AccountFragment) { fragment.mainActivityViewModel.fraudResultFlow.collect(AccountFlowCollector(fragment, 0)) }
