package invite.ui

import com.bumptech.glide.d_2
import com.garvatec.uk.invite.InviteFriendFragment
import errors.HandledError
import screens.ViewFinder
import app.compose.lambdas.ComposeHelper

class InviteContentLambda(val fragment: InviteFriendFragment, val id: Int) : Function2<T.o_2, Int, Unit> {

    fun renderContent(composer: T.o_2, flags: Int) {
        when (id) {
            0 -> {
                // Mask 11 equal to 2 means nothing changed; the body runs unless the composer can
                // also skip.
                if ((flags and 11) != 2 || !(composer as T.s_2).B()) {
                    val state = d_2.r(
                        fragment.inviteViewModel.value.inviteState,
                        composer,
                    )
                    val composerImpl = composer as T.s_2
                    composerImpl.V(743779986)
                    // HandledError failures were already reported elsewhere, so only other errors
                    // launch the error coroutine.
                    val error = (state.value as Result<*>).exceptionOrNull()
                    if (error != null && error !is HandledError) {
                        // The effect is keyed on the Result, so the handler runs again only when
                        // the Result changes.
                        T.T_2.c(
                            state.value as Result<*>,
                            NetworkErrorCoroutine(
                                fragment,
                                state,
                            ),
                            composerImpl,
                        )
                    }
                    // Closes the group opened above whether or not the error effect was emitted,
                    // keeping groups balanced.
                    composerImpl.t(false)
                    // The screen gets back-navigation, copy, share and legal-link actions in that
                    // order.
                    ViewFinder.inviteScreen(
                        state.value as Result<*>,
                        FragmentActionLambda(fragment, 1),
                        ShareLinkLambda(fragment, 0),
                        ShareLinkLambda(fragment, 1),
                        FragmentActionLambda(fragment, 2),
                        composerImpl,
                        8,
                    )
                } else {
                    (composer as T.s_2).P()
                }
                return
            }
        }
        // Any id other than 0 wraps id 0 content in the app theme, skipping when nothing changed.
        if ((flags and 11) == 2 && (composer as T.s_2).B()) {
            composer.P()
            return
        }
        ComposeHelper.applyTheme(false, D2.I_2.l(composer, -381777180, InviteContentLambda(fragment, 0)), composer, 48, 1)
    }

    override fun invoke(composer: T.o_2, flags: Int) {
        renderContent(composer, flags)
    }
}
