package utils

import android.widget.TextView

/** Shows [format] filled with [args]. */
fun TextView.show(format: String, vararg args: Any?) {
    text = String.format(format, *args)
}
