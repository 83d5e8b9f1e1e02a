package pages

import android.content.Context
import app.session.core.Logger2

/**
 * The measurement kit's data-sharing (GWS) page for a user the panel turned down. The kit's page
 * is not part of this tree, so the request is only logged.
 */
object AsyncImageCard {
    @JvmStatic
    fun openGwsPage(context: Context) {
        Logger2.info("GWS page requested for ${context.packageName}", "AsyncImageCard")
    }
}
