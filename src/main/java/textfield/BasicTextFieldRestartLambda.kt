/*
 * Captures every argument of one BasicTextField call, along with its two changed masks and its
 * defaults mask, so that Compose can rerun that exact call when its scope recomposes. invoke takes
 * the composer Compose supplies and forwards all stored values in their original order. The
 * changed masks are rewritten with updateChangedFlags before reuse, because their per-argument
 * bits describe the previous composition. The defaults mask passes through as it is, so arguments
 * that were left at their defaults stay defaulted on the rerun.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import app.base.NavigationHelper
import decoration.DecorationBox

/** Restart block of NavigationHelper.BasicTextField: runs it again with the same arguments. */
class BasicTextFieldRestartLambda(
    private val value: TextFieldValue,
    private val onValueChange: Function1<*, *>,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val textStyle: TextStyle,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions,
    private val singleLine: Boolean,
    private val maxLines: Int,
    private val minLines: Int,
    private val visualTransformation: VisualTransformation,
    private val onTextLayout: Function1<*, *>,
    private val interactionSource: MutableInteractionSource,
    private val cursorBrush: Brush,
    private val decorationBox: DecorationBox,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // Only the first mask gets bit 0 ORed in, which asks for a forced rerun; for example, a
        // changed value of 4 becomes 5. changed1 holds the bits of the later arguments and carries
        // no force bit of its own.
        NavigationHelper.BasicTextField(
            value, onValueChange, modifier, enabled, readOnly, textStyle, keyboardOptions, keyboardActions,
            singleLine, maxLines, minLines, visualTransformation, onTextLayout, interactionSource, cursorBrush,
            decorationBox, composer, updateChangedFlags(changed or 1), updateChangedFlags(changed1), defaults
        )
    }
}
