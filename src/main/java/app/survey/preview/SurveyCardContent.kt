/*
 * Builds the survey card UI as composable lambdas. surveyCardContent emits a vertical layout by
 * hand through the composer: a title, a gap, then text chosen by the survey's type, and a trailing
 * icon. The branch and typography groups are each opened with V and closed with t(false), so their
 * order must be kept. animatedSurveyCard only adds padding and forwards the survey and click
 * handler to L2.f_2.e.
 */
package app.survey.preview

import D2.I_2
import G.Q_2
import O.y2_2
import T.O0_2
import T.o_2
import T.p1_2
import T.u0_2
import app.base.a0_2
import app.compose.lambdas.r_2
import y0.K_2

internal fun surveyCardContent(
    survey: app.surveys.rewards.SurveysData?,
    onClick: () -> Unit
): (D.t_2, o_2, Int) -> Unit {
    return { _, composer, changed ->
        val modifier = f0.l_2.b
        // Example: changed = 16 gives 16 and 0x51 = 16, so when B() is true the content is skipped
        // through P(); changed = 17 gives 17, and the card is drawn.
        if ((changed and 0x51) == 16 && (composer as T.s_2).B()) {
            composer.P()
        } else {
            // Padded column holding the title, the status text or link, and the icon.
            val cardModifier = androidx.compose.foundation.layout.a.p(androidx.compose.foundation.layout.d_2.a_3, 16f)
            val arrangement = D.j_2.e
            val composerImpl = composer as T.s_2
            composerImpl.V(-483455358)
            // The measure policy comes from arrangement and f0.a.G and is written into the node by
            // the first l_2.x call below.
            val measurePolicy: K_2 = D.v_2.a(arrangement, f0.a.G, composerImpl)
            composerImpl.V(-1323940314)
            val compositeKeyHash = composerImpl.P
            val localMap: u0_2 = composerImpl.p()
            val nodeConstructor = A0.l_2.b
            val skippable = androidx.compose.ui.layout.a.i(cardModifier)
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
            if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                x.a.p(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
            }
            x.a.q(0, skippable, O0_2(composerImpl), composerImpl, 2058660585)
            val cardTitle = a0_2.Q(R.string.need_an_item, composerImpl)
            composerImpl.V(780484897)
            val typographyLocal: p1_2 = k4.h_2.b
            val titleTypography = composerImpl.m(typographyLocal) as k4.a
            composerImpl.t(false)
            val titleStyle = titleTypography.o
            y2_2.b(
                cardTitle, null, I_2.k(2131099739, composerImpl), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, titleStyle, composerImpl, 0, 0, 65530
            )
            // The same spacing value goes to the gap after the title and to the icon modifier, so
            // changing it moves both.
            val spacing = 8f
            androidx.compose.foundation.layout.a.c(androidx.compose.foundation.layout.d_2.c(modifier, spacing), composerImpl)
            // null takes the same path as LoadedSurveys and shows the explanation text.
            if (survey is app.surveys.rewards.LoadedSurveys || survey == null) {
                // Each branch opens exactly one group with V, and the single t(false) after the
                // if-chain closes it. A new branch must do the same, or the groups go out of
                // balance.
                composerImpl.V(-665108646)
                val cardDescription = a0_2.Q(R.string.why_this_item, composerImpl)
                composerImpl.V(780484897)
                val descriptionTypography = composerImpl.m(typographyLocal) as k4.a
                composerImpl.t(false)
                val descriptionStyle = descriptionTypography.e
                y2_2.b(
                    cardDescription, null, I_2.k(2131099739, composerImpl), 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, descriptionStyle, composerImpl, 0, 0, 65530
                )
            } else if (survey is app.surveys.rewards.FraudSurveysData) {
                composerImpl.V(-664755370)
                val fraudMessage = a0_2.Q(R.string.survey_fraud_message, composerImpl)
                // The fraud message and survey.text are combined into one value tagged "link",
                // which l_2.a draws with the click handler below.
                val linkedText = x5.h_2.f(survey.text, fraudMessage, k4.d_2.l, M0.D_2.A, S0.j_2.c, "link", null, 32)
                composerImpl.V(780484897)
                val linkTypography = composerImpl.m(typographyLocal) as k4.a
                composerImpl.t(false)
                val baseStyle = linkTypography.e
                val linkStyle = H0.F_2.a(
                    0, 16777214, I_2.k(2131099739, composerImpl), 0L, 0L, 0L, null, baseStyle, null, null,
                    null, null
                )
                // Remembered click handler, recreated only when onClick changes.
                composerImpl.V(1779694960)
                val clickChanged = composerImpl.g(onClick)
                var cachedHandler = composerImpl.K()
                // Besides an onClick change, the handler is also built when K() returns T.n_2.a.
                // g0 stores the new handler so that later compositions reuse it.
                if (clickChanged || cachedHandler == T.n_2.a) {
                    cachedHandler = Q_2(onClick, 6)
                    composerImpl.g0(cachedHandler)
                }
                val onLinkClick = cachedHandler as Function1<*, *>
                composerImpl.t(false)
                kotlin.jvm.internal.l_2.a(linkedText, null, linkStyle, false, 0, 0, null, onLinkClick, composerImpl, 0, 122)
            } else {
                // Other SurveysData types show only the title and icon, but they still open a
                // group so that the shared t(false) stays balanced.
                composerImpl.V(-663903490)
            }
            composerImpl.t(false)
            val iconModifier = androidx.compose.foundation.layout.a.t(
                androidx.compose.foundation.layout.d_2.c,
                0f, spacing, 0f, 0f, 13
            )
            // The icon is drawn after the text in every branch, including the unmatched types.
            androidx.compose.foundation.a.c(
                com.bumptech.glide.c_2.C(2131231034, composerImpl),
                "No surveys card icon", iconModifier, f0.a.f, null, 0f, null, composerImpl, 3512, 112
            )
            x.a.t(composerImpl, false, true, false, false)
        }
    }
}

/**
 * Ignores the receiver and the incoming changed value and always passes 0 to L2.f_2.e. Its only
 * addition is a modifier built from 16f, 8f, 16f and 0f.
 */
internal fun animatedSurveyCard(
    survey: app.surveys.rewards.SurveysData?,
    onClick: () -> Unit
): (r_2, o_2, Int) -> Unit {
    return { _, composer, _ ->
        val horizontalPadding = 16f
        val modifier = androidx.compose.foundation.layout.a.t(f0.l_2.b, horizontalPadding, 8f, horizontalPadding, 0f, 8)
        L2.f_2.e(survey, onClick, modifier, composer, 0, 0)
    }
}
