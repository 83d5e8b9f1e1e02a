package com.garvatec.uk.invite

import I4.BaseInviteFragment
import I4.InviteContent
import I4.InviteViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import e.trackScreen
import analytics.AnalyticsEvents
import analytics.referralScreenName
import app.main.MainActivityViewModel

class InviteFriendFragment : BaseInviteFragment() {

    /**
     * Scoped to the activity, so the referral source is shared with other screens rather than
     * recreated here.
     */
    private val referralViewModel by activityViewModels<MainActivityViewModel>()
    private val inviteViewModel by viewModels<InviteViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply { setContent { InviteContent() } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Records the screen view together with the screen that led here, taken from the
        // activity-scoped model.
        trackScreen("Referral Screen", referralViewModel.maxRetries.referralScreenName, analytics, AnalyticsEvents.inviteFriendsScreenView)
    }
}
