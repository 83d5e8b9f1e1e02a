package invite.ui

import app.base.NavigationHelper
import theme.AppColors
import theme.AppTypography
import theme.ThemeLocals

// Button and visibility content lambdas for Invite button
class InviteButtonContentLambda(val id: Int) :
    Function3<Any, T.o_2, Int, Unit> {

    companion object {
        @JvmField
        val visibilityContent = InviteButtonContentLambda(0)

        @JvmField
        val buttonContent = InviteButtonContentLambda(1)
    }

    override fun invoke(
        scope: Any,
        composer: T.o_2,
        flags: Int,
    ) {
        when (id) {
            0 -> {
                // Id 0 draws only a progress indicator in the theme's progress colour; scope and
                // flags are ignored here.
                O.x1_2.a(0.0f, 0, 48, 29, AppColors.progressIndicator, 0L, composer, null)
            }

            else -> {
                // Bits masked by 0x51 being exactly 16 mean nothing changed, so when the composer
                // can skip, the previous output is kept and no text is rebuilt.
                if ((flags and 0x51) == 16 && (composer as T.s_2).B()) {
                    composer.P()
                } else {
                    val text = NavigationHelper.stringResource(2132017966, composer)
                    val composerImpl = composer as T.s_2
                    // The group opened here must be closed by t(false) below before any sibling is
                    // emitted, or the composer's group stack goes out of balance.
                    composerImpl.V(780484897)
                    val typography = composerImpl.m(ThemeLocals.LocalTypography) as AppTypography
                    composerImpl.t(false)
                    O.y2_2.b(
                        text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        typography.button, composer, 0, 0, 65534,
                    )
                }
            }
        }
    }
}
