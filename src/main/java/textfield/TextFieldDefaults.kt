package textfield

import androidx.compose.ui.text.TextLayoutResult
import decoration.DecorationBox

/** BasicTextField's default decoration box: the inner text field alone. */
object TextFieldDecorations {
    val DEFAULT: DecorationBox = { innerTextField -> innerTextField() }
}

/** BasicTextField's default onTextLayout: ignores the layout result. */
object TextLayoutCallbacks {
    val NONE: (TextLayoutResult) -> Unit = {}
}
