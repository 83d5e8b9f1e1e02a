package privonor.cache

import android.content.Context

/**
 * Supplies the cache directory for indices 0 and 1, and the "privonor"
 * shared preferences for any other index.
 */
class StorageProvider(
    val index: Int,
    val context: Context,
) : () -> Any {
    override fun invoke(): Any {
        val context = context
        // Indices 0 and 1 both give the cache directory; any other index, negatives included,
        // gives the "privonor" preferences.
        return when (index) {
            0 -> context.cacheDir
            1 -> context.cacheDir
            else -> context.getSharedPreferences("privonor", Context.MODE_PRIVATE)
        }
    }

}
