/*
 * Stand-in for the measurement kit's data-sharing (GWS) state check, which neither this tree nor a
 * served package holds: the sign-up screen asks it for an eligible user; the request is logged.
 */
package gws

import android.content.Context
import app.session.core.Logger2

fun checkGwsState(context: Context) {
    Logger2.info("GWS state check requested for ${context.packageName}", "GwsState")
}
