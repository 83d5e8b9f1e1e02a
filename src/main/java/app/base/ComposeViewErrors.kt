package app.base

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garvatec.uk.R
import theme.AppTheme

/** Shows a failed load in this view: the error's message and a retry button that hands [error] to [onRetry]. */
fun ComposeView.showError(error: Throwable, onRetry: (Throwable) -> Unit) {
    visibility = View.VISIBLE
    setContent {
        AppTheme {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = error.message ?: stringResource(R.string.network_error_other_message))
                Button(onClick = { onRetry(error) }) {
                    Text(text = stringResource(R.string.retry))
                }
            }
        }
    }
}

/** Hides an error shown by showError. */
fun ComposeView.hideError() {
    setContent {}
    visibility = View.GONE
}
