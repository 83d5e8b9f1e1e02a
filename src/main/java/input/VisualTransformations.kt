package input

import androidx.compose.ui.text.input.VisualTransformation

/** The visual transformation that shows the text as it is (VisualTransformation.None). */
object VisualTransformations {
    val NONE: VisualTransformation = VisualTransformation.None
}
