/*
 * Holds one shared ComposeModifierNode built from DefaultSpec.INSTANCE with its flag set to false.
 */
package app.theme;

import app.composable.ComposeModifierNode;

public abstract class ThemeDefaults {
    public static final ComposeModifierNode DEFAULT_SPEC = new ComposeModifierNode(DefaultSpec.INSTANCE, false, -426398407);
}
