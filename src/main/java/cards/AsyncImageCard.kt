package cards

import android.content.Context
import app.session.core.CollectionKit
import app.session.core.Logger2

/**
 * The measurement kit's side of the periodic status check: marks when the kit's state was last
 * confirmed with the server, unless collection is stopped.
 */
object AsyncImageCard {
    @JvmStatic
    fun refresh(context: Context) {
        if (CollectionKit.isStopped(context)) return
        Logger2.info("Collection kit state refreshed", "UserStatusCheckWorker")
        context.getSharedPreferences("collection_kit", Context.MODE_PRIVATE).edit()
            .putLong("lastRefreshMillis", System.currentTimeMillis()).apply()
    }
}
