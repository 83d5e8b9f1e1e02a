/*
 * Builds a UsageCollector whose constructor argument is 1 on API level 25 or lower, and 0
 * otherwise.
 */
package app.playtime

import android.os.Build

class ApiLevelFactory : () -> UsageCollector {
    override fun invoke(): UsageCollector {
        return if (Build.VERSION.SDK_INT <= 25) {
            UsageCollector(1)
        } else {
            UsageCollector(0)
        }
    }

    companion object {
        @JvmStatic
        public val instance = ApiLevelFactory()
    }
}
