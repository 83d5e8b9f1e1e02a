package runtime

import androidx.compose.runtime.Composer

/** The marker rememberedValue returns for an empty slot (Composer.Empty), as compiled code names it. */
object ComposerCompanion {
    val EMPTY: Any = Composer.Empty
}
