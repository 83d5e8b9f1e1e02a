/*
 * Wraps an outlined single-line text field whose state lives with the caller. The query and focus
 * come in as parameters, and each edit, focus change, keyboard search and button tap goes back
 * through a callback.
 */
package search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import com.garvatec.uk.R

/**
 * The shop search field: typing reports each change, the keyboard's search action confirms, the
 * trailing button clears a query or, when empty and focused, closes the search.
 */
@Composable
fun SearchBar(
    query: String,
    hint: String,
    isFocused: Boolean,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
    onQueryChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    onConfirmed: () -> Unit,
    onCleared: () -> Unit,
    onClosed: () -> Unit,
) {
    // The field never changes its own text. Unless the caller feeds onQueryChanged's value back in
    // as query, typing shows nothing.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChanged,
        placeholder = { Text(hint) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onConfirmed() }),
        trailingIcon = {
            if (query.isNotEmpty()) {
                // A non-empty query always shows the clear button, even while the field is
                // unfocused.
                TextButton(onClick = onCleared) { Text(stringResource(R.string.shopping_search_clear)) }
            } else if (isFocused) {
                // Close appears only for an empty query in a focused field. An empty, unfocused
                // field has no trailing button.
                TextButton(onClick = onClosed) { Text(stringResource(R.string.shopping_search_close)) }
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged { onFocusChanged(it.isFocused) },
    )
}
