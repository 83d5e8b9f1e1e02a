/*
 * Holds three composable-shaped lambdas chosen by type, each taking a scope, an o_2 and an Int of
 * flags. Type 0 emits a layout element sized with 100f. Type 1 emits a section header text in the
 * sectionHeader style, and any other type emits a button label in the primary colour. The
 * companion keeps one shared instance per type for callers to reuse.
 */
package app.survey2

import D.g0_2
import E.b_2
import O.y2_2
import T.o_2
import T.s_2
import common.CommonUi
import f0.l_2
import theme.AppColors
import theme.AppTypography
import theme.ThemeKt
import theme.TypographyKt
import app.compose.lambdas.r_2

class SurveysComposables(
    private val type: Int
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = when (type) {
        0 -> {
            val itemScope = p1 as b_2
            val composer = p2 as o_2
            val flags = p3 as Int
            // Masks flags with 0b01010001 and renders unless the result is exactly 0b010000 and
            // B() returns true, in which case only P() runs. For example, flags 16 depend on B(),
            // while flags 17 mask to 17 and always render.
            if ((flags and 0b01010001) != 0b010000 || !(composer as s_2).B()) {
                // Passes l_2.b through d_2.c with 100f and hands that result, along with the o_2,
                // to layout.a.c.
                androidx.compose.foundation.layout.a.c(
                    androidx.compose.foundation.layout.d_2.c(l_2.b, 100f),
                    composer
                )
            } else {
                (composer as s_2).P()
            }
        }
        // Unlike types 0 and 2, this branch has no flags check, so it renders on every call and
        // never uses flags.
        1 -> {
            val visibleScope = p1 as r_2
            val composer = p2 as o_2
            val flags = p3 as Int
            // Header text comes from string resource 2132017317, resolved through CommonUi with
            // the o_2.
            val header: String = CommonUi.getString(2132017317, composer)
            val composerImpl = composer as s_2
            // The same V(780484897) and t(false) pair brackets the typography read here and in the
            // button branch.
            composerImpl.V(780484897)
            val hostTypographyStyle = composerImpl.m(TypographyKt.LocalAppTypography) as AppTypography
            composerImpl.t(false)
            val halfTheme = hostTypographyStyle.sectionHeader
            // Text goes through y2_2.b with a 16f, 8f modifier and the sectionHeader style; the
            // other positional values are passed as given.
            y2_2.b(header, androidx.compose.foundation.layout.a.q(l_2.b, 16f, 8f), 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 0, 0, null, halfTheme, composer, 48, 48, 63484)
        }
        else -> {
            val buttonScope = p1 as g0_2
            val composer = p2 as o_2
            val flags = p3 as Int
            if ((flags and 0b01010001) != 0b010000 || !(composer as s_2).B()) {
                // Label text comes from string resource 2132017302.
                val title: String = CommonUi.getString(2132017302, composer)
                val modifier = androidx.compose.foundation.layout.a.q(l_2.b, 12f, 8f)
                val composerImpl = composer as s_2
                composerImpl.V(755913344)
                // Colours are read from LocalAppColors inside their own V(755913344) and t(false)
                // pair, before the typography read.
                val primaryContentTheme = composerImpl.m(ThemeKt.LocalAppColors) as AppColors
                composerImpl.t(false)
                val primaryColor = primaryContentTheme.primaryColor()
                composerImpl.V(780484897)
                val hostTypographyStyle = composerImpl.m(TypographyKt.LocalAppTypography) as AppTypography
                composerImpl.t(false)
                val mediumTheme = hostTypographyStyle.button
                // Same y2_2.b call as the header, but with a 12f, 8f modifier, the primary colour
                // and the button style.
                y2_2.b(title, modifier, primaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, mediumTheme, composer, 48, 0, 65528)
            } else {
                (composer as s_2).P()
            }
        }
    }

    /**
     * A type other than 0 or 1 falls to the button branch, so only these three values lead to
     * distinct output.
     */
    companion object {
        val ITEM_CONTENT = SurveysComposables(0)
        val ANIMATED_VISIBILITY_CONTENT = SurveysComposables(1)
        val BUTTON_CONTENT = SurveysComposables(2)
    }
}
