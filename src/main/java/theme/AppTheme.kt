/*
 * Defines the app's single light theme: a set of colours, a set of text styles and three corner
 * shapes, handed to composables through static composition locals. The AppTheme composable
 * installs fresh default AppColors and AppTypography around a MaterialTheme, and the AppTheme
 * object reads them back through read-only composable getters. ThemeLocals exposes the same two
 * locals as plain static fields under further names. AppColors' companion repeats some of the
 * colour defaults for code that runs outside a composition.
 */
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The app's colours; the companion holds the fixed colours that code reads without a theme. */
class AppColors(
    val background: Color = Color(0xFFF5F5F5),
    val divider: Color = Color(0xFFE0E0E0),
    val progressIndicator: Color = Color(0xFF3949AB),
    val primaryColor: Color = Color(0xFF3949AB),
    val buttonContent: Color = Color.White,
    val buttonBackground: Color = Color(0xFF3949AB),
    val barBackground: Color = Color(0xFF283593),
    val DEMOGRAPHICS: Color = Color(0xFF7B1FA2),
) {
    /**
     * These hold the same values as the matching constructor defaults, so code outside a
     * composition gets the colours the default theme shows.
     */
    companion object {
        val DEMOGRAPHICS = Color(0xFF7B1FA2)
        val divider = Color(0xFFE0E0E0)
        val progressIndicator = Color(0xFF3949AB)
    }
}

/** The app's text styles, by the names the screens read. */
class AppTypography(
    val title: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
    val body: TextStyle = TextStyle(fontSize = 14.sp),
    val AppTitle: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
    val AppBody: TextStyle = TextStyle(fontSize = 14.sp),
    val AppTitle18: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
    val AppHeadline: TextStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold),
    val AppBoldTitle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
    val value: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
    val link: TextStyle = TextStyle(fontSize = 14.sp, color = Color(0xFF1E88E5), textDecoration = TextDecoration.Underline),
    val label: TextStyle = TextStyle(fontSize = 12.sp),
    val labelSmall: TextStyle = TextStyle(fontSize = 10.sp),
    val button: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
    val tab: TextStyle = TextStyle(fontSize = 14.sp),
    val subtitle: TextStyle = TextStyle(fontSize = 14.sp, color = Color(0xFF616161)),
    val sectionTitle: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
    val sectionHeader: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
    val rewardText: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFFFF8F00)),
    val highlight: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold),
    val chip: TextStyle = TextStyle(fontSize = 12.sp),
    val caption: TextStyle = TextStyle(fontSize = 12.sp, color = Color(0xFF757575)),
    val barTitle: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.White),
    val badge: TextStyle = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold),
)

typealias Typography = AppTypography

/**
 * When no AppTheme sits above a reader, reading a local yields these default instances. Because
 * the locals are static, a newly provided value recomposes the whole provided subtree rather than
 * tracking individual reads.
 */
val LocalAppColors = staticCompositionLocalOf { AppColors() }
val LocalAppTypography = staticCompositionLocalOf { AppTypography() }

/** The theme's composition locals under the names the compiled composables read. */
object ThemeLocals {
    /**
     * JvmField makes each entry a plain static field. All three names point at the two locals
     * above, so a value provided through one is visible through every alias.
     */
    @JvmField
    val LOCAL_TYPOGRAPHY = LocalAppTypography
    @JvmField
    val LocalTypography = LocalAppTypography
    @JvmField
    val LocalColors = LocalAppColors
}

/**
 * Corner radii of 4, 8 and 16 dp. These shapes are not installed into MaterialTheme's shapes.
 */
object ThemeShapes {
    val small = RoundedCornerShape(4.dp)
    val medium = RoundedCornerShape(8.dp)
    val large = RoundedCornerShape(16.dp)
}

/** Reads the current theme values inside a composable. */
object AppTheme {
    val colors: AppColors
        /**
         * ReadOnlyComposable lets the getter read the local without opening a composition group of
         * its own.
         */
        @Composable @ReadOnlyComposable get() = LocalAppColors.current
    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current
}

@Composable
fun AppTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    // The app has one (light) palette; darkTheme is accepted for the callers that pass it.
    CompositionLocalProvider(
        LocalAppColors provides AppColors(),
        LocalAppTypography provides AppTypography(),
    ) {
        // MaterialTheme receives no colours, typography or shapes here, so Material components
        // inside it use Material's defaults rather than AppColors.
        MaterialTheme(content = content)
    }
}
