package decoration

import androidx.compose.runtime.Composable

/** BasicTextField's decoration box: draws decorations around the inner text field it is given. */
typealias DecorationBox = @Composable (innerTextField: @Composable () -> Unit) -> Unit
