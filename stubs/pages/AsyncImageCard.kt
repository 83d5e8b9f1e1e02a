/*
 * Stand-in for the measurement kit's data-sharing (GWS) page, which neither this tree nor a served
 * package holds: the registration status screen asks it for a user the panel turned down; the
 * request is logged.
 */
package pages

import android.content.Context
import app.session.core.Logger2

object AsyncImageCard {
    @JvmStatic
    fun openGwsPage(context: Context) {
        Logger2.info("GWS page requested for ${context.packageName}", "AsyncImageCard")
    }
}
