package scheduling

import android.content.Context
import app.session.core.Logger2

/** The end of the old-app (Garvatec) user migration when every retry failed. */
object MigrationHelper {
    private const val PREFS = "garvatec_migration"

    /** Records the failure, so onboarding registers the user as a new one instead. */
    @JvmStatic
    fun onMigrationFailed(context: Context) {
        Logger2.error("Garvatec user migration failed", "GarvatecMigrationWorker")
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean("migrationFailed", true).apply()
    }

    @JvmStatic
    fun hasMigrationFailed(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("migrationFailed", false)
}
