package invite.ui

import com.garvatec.uk.home.models.InviteFriendResponseCached
import app.base.NavigationHelper
import screens.ViewFinder
import theme.AppTypography
import theme.ThemeLocals

class BrandbeeCardLambda(
    val onShareClick: (String) -> Unit,
    val onCopyClick: (String) -> Unit,
    val onDismiss: () -> Unit,
    val responseState: T.j0_2,
    val id: Int,
) : Function3<Any, T.o_2, Int, Unit> {

    override fun invoke(
        scope: Any,
        composer: T.o_2,
        flags: Int,
    ) {
        val alignment = f0.a.G
        val modifier = f0.l_2.b
        when (id) {
            0 -> {
                if ((flags and 0x51) == 16 && (composer as T.s_2).B()) {
                    composer.P()
                } else {
                    // 24 padding on start, top and end, but only 12 at the bottom, so the card
                    // sits closer to the points text.
                    val padding = 24f
                    val paddedModifier = androidx.compose.foundation.layout.a.s(modifier, padding, padding, padding, 12)
                    val composerImpl = composer as T.s_2
                    // Column node holding the points text and the invite card
                    composerImpl.V(-483455358)
                    val measurePolicy = D.v_2.a(D.j_2.c, alignment, composerImpl)
                    composerImpl.V(-1323940314)
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.p()
                    val nodeConstructor = A0.l_2.b
                    val materialized = androidx.compose.ui.layout.a.i(paddedModifier)
                    // The node can only be built under the expected applier; otherwise a failure
                    // is raised before any node is emitted.
                    if (composerImpl.a !is T.f_2) {
                        L2.f_2.O()
                    }
                    composerImpl.Y()
                    // While inserting, a new layout node is created; on recomposition the existing
                    // node is reused.
                    if (composerImpl.O) {
                        composerImpl.o(nodeConstructor)
                    } else {
                        composerImpl.j0()
                    }
                    // Measure policy and locals are written every pass, so theme or density
                    // changes reach an existing node.
                    kotlin.jvm.internal.l_2.x(composerImpl, measurePolicy, A0.l_2.e)
                    kotlin.jvm.internal.l_2.x(composerImpl, localMap, A0.l_2.d)
                    val setKeyHash = A0.l_2.f
                    // The key hash is stored only on insert or when it differs, which avoids
                    // redundant node updates.
                    if (composerImpl.O || composerImpl.K() != keyHash) {
                        x.a.p(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    x.a.s(composerImpl, materialized, composerImpl, 0, 2058660585)
                    // A null response throws IllegalArgumentException, so this content must only
                    // be composed once the cached response has loaded.
                    val value = (responseState.value as InviteFriendResponseCached?)
                        ?: throw IllegalArgumentException("Required value was null.".toString())
                    // The points value fills the placeholder of the formatted string.
                    val text = NavigationHelper.formattedStringResource(2132017574, arrayOf<Any?>(value.points), composerImpl)
                    // 16 padding only below the text separates it from the card.
                    val textModifier = androidx.compose.foundation.layout.a.t(modifier, 0.0f, 0.0f, 0.0f, 16f, 7)
                    composerImpl.V(780484897)
                    val typography = composerImpl.m(ThemeLocals.LocalTypography) as AppTypography
                    composerImpl.t(false)
                    O.y2_2.b(
                        text, textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        typography.subtitle, composerImpl, 48, 0, 65532,
                    )
                    // The response is read again here and the null check repeats, so it throws the
                    // same way if the state becomes null between reads.
                    ViewFinder.inviteCard(
                        (responseState.value as InviteFriendResponseCached?) ?: throw IllegalArgumentException("Required value was null.".toString()),
                        onShareClick,
                        onCopyClick,
                        onDismiss,
                        composerImpl,
                        0,
                    )
                    // Closes the groups and the node opened above; it must pair with the opening
                    // calls in this branch.
                    x.a.t(composerImpl, false, true, false, false)
                }
            }

            else -> {
                val composerImpl = composer as T.s_2
                // Column node holding the card and a bottom spacer
                composerImpl.V(-483455358)
                val measurePolicy = D.v_2.a(D.j_2.c, alignment, composerImpl)
                composerImpl.V(-1323940314)
                val keyHash = composerImpl.P
                val localMap = composerImpl.p()
                val nodeConstructor = A0.l_2.b
                val materialized = androidx.compose.ui.layout.a.i(modifier)
                if (composerImpl.a !is T.f_2) {
                    L2.f_2.O()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(nodeConstructor)
                } else {
                    composerImpl.j0()
                }
                kotlin.jvm.internal.l_2.x(composerImpl, measurePolicy, A0.l_2.e)
                kotlin.jvm.internal.l_2.x(composerImpl, localMap, A0.l_2.d)
                val setKeyHash = A0.l_2.f
                if (composerImpl.O || composerImpl.K() != keyHash) {
                    x.a.p(keyHash, composerImpl, keyHash, setKeyHash)
                }
                x.a.s(composerImpl, materialized, composerImpl, 0, 2058660585)
                // The card fills the width, starts 170 down and gets 16 padding on every side.
                val cardModifier = androidx.compose.foundation.layout.a.p(
                    androidx.compose.foundation.layout.a.t(
                        androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.d_2.a_3, 1),
                        0.0f,
                        170f,
                        0.0f,
                        0.0f,
                        13,
                    ),
                    16f,
                )
                // The card body is this same class with id 0, so the points text and card render
                // inside this card.
                L2.f_2.a(
                    cardModifier, null, 0L, 0L, null, 0.0f, null,
                    D2.I_2.l(composerImpl, 143832493, BrandbeeCardLambda(onShareClick, onCopyClick, onDismiss, responseState, 0)),
                    composerImpl, 12582918, 126,
                )
                // A 220 spacer after the card leaves scroll room below the content.
                androidx.compose.foundation.layout.a.c(androidx.compose.foundation.layout.d_2.c(modifier, 220f), composerImpl)
                // Four closes match the groups and the node opened above; changing the count
                // unbalances the composer.
                composerImpl.t(false)
                composerImpl.t(true)
                composerImpl.t(false)
                composerImpl.t(false)
            }
        }
    }
}
