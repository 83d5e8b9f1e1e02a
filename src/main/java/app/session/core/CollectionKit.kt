package app.session.core

import android.content.Context

/**
 * The app's switch for the on-device measurement (collection) kit: the panel member's collection
 * id and user id, and whether collection is stopped (an ineligible user). Kept in the kit's own
 * preference file, which the kit reads.
 */
object CollectionKit {

    private const val PREFS = "collection_kit"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun stop(context: Context) {
        Logger2.info("Stop collection kit", "CollectionKit")
        prefs(context).edit().putBoolean("stopped", true).apply()
    }

    /** Sets the collection id (the user's uid) and lets collection run. */
    @JvmStatic
    fun setCid(context: Context, cid: String?) {
        Logger2.info("Set collection kit CID: $cid", "CollectionKit")
        prefs(context).edit().putString("cid", cid).putBoolean("stopped", false).apply()
    }

    @JvmStatic
    fun setUserId(context: Context, uid: String?) {
        Logger2.info("Set collection kit user id: $uid", "CollectionKit")
        prefs(context).edit().putString("userId", uid).apply()
    }

    @JvmStatic
    fun isStopped(context: Context): Boolean = prefs(context).getBoolean("stopped", false)
}
