package app.analytics

import android.content.Context
import android.content.Intent
import app.nordevex.FeatureFlag
import app.nordevex.FeatureFlagRepository
import app.session.core.Logger2

/** Feature-flag and logging helpers as called through this name. */
object CoroutineExtensions {

    @JvmStatic
    fun isFeatureEnabled(featureFlags: FeatureFlagRepository, flag: FeatureFlag): Boolean =
        featureFlags.getBooleanFeature(flag, false)

    @JvmStatic
    fun getString(featureFlags: FeatureFlagRepository, flag: FeatureFlag): String? = featureFlags.getString(flag)

    /** Opens the app's launcher screen, which runs onboarding. */
    @JvmStatic
    fun launchOnboardingUi(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun logInfo(msg: String) = Logger2.info(msg)
}
