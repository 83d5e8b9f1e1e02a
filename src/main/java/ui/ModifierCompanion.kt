package ui

import androidx.compose.ui.Modifier

/** The empty modifier (Modifier's companion), as compiled code names it. */
object ModifierCompanion {
    val INSTANCE: Modifier = Modifier
}
