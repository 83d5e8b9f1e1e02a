package database2

import android.content.Context
import openhelper.OpenHelperCallback

/**
 * A plain holder of open settings whose name may be null. The values are stored exactly as passed.
 */
class DatabaseConfiguration(
    val context: Context,
    val name: String?,
    val callback: OpenHelperCallback,
    val inMemory: Boolean,
    val deleteOnOpen: Boolean
)
