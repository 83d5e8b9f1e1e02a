package app.base

import androidx.annotation.StringRes
import com.garvatec.uk.R

/** The kind of a failed request, with the title and message of its error dialog. */
enum class ErrorType(@StringRes val title: Int, @StringRes val message: Int) {
    NO_INTERNET(R.string.network_error_no_internet_title, R.string.network_error_no_internet_message),
    OTHER(R.string.network_error_other_title, R.string.network_error_other_message),
}
