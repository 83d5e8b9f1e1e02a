/*
 * Shows the invite-friends screen as Compose content produced by InviteContentLambda. Once the
 * view exists, it records a screen-view event tagged with the referral screen name held by the
 * activity-scoped view model.
 */
package com.garvatec.uk.invite

import I4.BaseInviteFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import analytics.AnalyticsEvents
import analytics.referralScreenName
import app.main.MainActivityViewModel
import androidx.compose.runtime.currentComposer
import invite.ui.InviteCacheViewModel
import invite.ui.InviteContentLambda

class InviteFriendFragment : BaseInviteFragment() {

    /**
     * This is scoped to the activity, so referralScreenId is whatever the activity or other
     * fragments last set.
     */
    private val referralViewModel by activityViewModels<MainActivityViewModel>()
    /**
     * The field holds the Lazy from viewModels, not the view model itself, which is created on
     * first access to value.
     */
    val inviteViewModel = viewModels<InviteCacheViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The lambda is called directly with the current composer and 0 as its second argument.
        return ComposeView(requireContext()).apply { setContent { InviteContentLambda(this@InviteFriendFragment, 1)(currentComposer, 0) } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.track(AnalyticsEvents.inviteFriendsScreenView, mapOf("Referral Screen" to referralViewModel.referralScreenId.referralScreenName()))
    }
}
