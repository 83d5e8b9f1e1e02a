/*
 * Lets callers invoke composables by passing the composer by hand. runComposable casts a
 * composable lambda to its compiled form, which takes a composer and a changed mask, and calls it
 * with mask 0. ComposeSupport's methods hand their arguments to CoreTextField and colorResource by
 * that route, casting untyped callback parameters to their real function types. composableLambda
 * calls the runtime's composableLambda directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package support

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.CoreTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import decoration.DecorationBox

/**
 * Runs a composable [content] with an explicit [composer], the way compiled code calls composables:
 * a composable lambda is, once compiled, a function of the composer and a changed mask.
 */
fun <T> runComposable(composer: Composer, content: @Composable () -> T): T =
    (content as (Composer, Int) -> T)(composer, 0)

/** Compiled-Compose helpers NavigationHelper calls: the real foundation / ui / runtime calls. */
object ComposeSupport {

    /** foundation's CoreTextField, as BasicTextField calls it. */
    fun coreTextField(
        value: TextFieldValue,
        onValueChange: Function1<*, *>,
        modifier: Modifier,
        textStyle: TextStyle,
        visualTransformation: VisualTransformation,
        onTextLayout: Function1<*, *>,
        interactionSource: MutableInteractionSource,
        cursorBrush: Brush,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        imeOptions: ImeOptions,
        keyboardActions: KeyboardActions,
        enabled: Boolean,
        readOnly: Boolean,
        decorationBox: DecorationBox,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int
    ) {
        // runComposable calls the wrapping lambda with changed 0, which states nothing about the
        // arguments, so Compose compares them itself before skipping.
        runComposable(composer) {
            // The two callback casts are unchecked, so the callbacks must really be
            // (TextFieldValue) -> Unit and (TextLayoutResult) -> Unit. Otherwise the failure
            // surfaces only when the text field invokes them.
            CoreTextField(
                value = value,
                onValueChange = onValueChange as (TextFieldValue) -> Unit,
                modifier = modifier,
                textStyle = textStyle,
                visualTransformation = visualTransformation,
                onTextLayout = onTextLayout as (TextLayoutResult) -> Unit,
                interactionSource = interactionSource,
                cursorBrush = cursorBrush,
                softWrap = softWrap,
                maxLines = maxLines,
                minLines = minLines,
                imeOptions = imeOptions,
                keyboardActions = keyboardActions,
                enabled = enabled,
                readOnly = readOnly,
                decorationBox = decorationBox
            )
        }
    }

    /** A restartable composable lambda kept in the composition under [key]. */
    fun composableLambda(composer: Composer, key: Int, block: Any): ComposableLambda =
        androidx.compose.runtime.internal.composableLambda(composer, key, true, block)

    // colorResource resolves the id through the composition's current context, so it can only be
    // called with an active composer.
    fun colorResource(id: Int, composer: Composer): Color = runComposable(composer) { colorResource(id) }
}
