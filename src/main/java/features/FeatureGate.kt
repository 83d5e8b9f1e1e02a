package features

import analytics.Analytics

import extensions.isEnabled

import app.nordevex.FeatureFlag
import app.nordevex.FeatureFlagRepository

class FeatureGate(val analytics: Analytics, val featureFlagRepository: FeatureFlagRepository) {

    // Besides the flag, the build's flavor name has to be "brandBee"
    fun isGoogleAuthEnabled(): Boolean {
        return featureFlagRepository.isEnabled(FeatureFlag.GOOGLE_AUTH_FEATURE_ENABLED) && "mobProfit".equals("brandBee", ignoreCase = false)
    }

    /**
     * Gated by the same two conditions as isGoogleAuthEnabled.
     */
    fun isShoppingEnabled(): Boolean {
        return featureFlagRepository.isEnabled(FeatureFlag.SHOPPING_FEATURE_ENABLED) && "mobProfit".equals("brandBee", ignoreCase = false)
    }

    // The OAuth (Google web history) screen has the Google auth flag as its master flag.
    fun isOAuthEnabled(): Boolean = isGoogleAuthEnabled()

    // Google web search sharing has no flag of its own; only the "brandBee" flavor has it.
    fun isGwsEnabled(): Boolean = "mobProfit".equals("brandBee", ignoreCase = false)

    // Double cash back is a shopping feature and is gated with it.
    val isDoubleCashBackFeatureEnabled: Boolean
        get() = isShoppingEnabled()

    val featureFlags: FeatureFlagRepository
        get() = featureFlagRepository

    val enabledFlags: FeatureFlagRepository
        get() = featureFlagRepository

    fun getBooleanFeature(flag: FeatureFlag, defaultValue: Boolean): Boolean =
        featureFlagRepository.getBooleanFeature(flag, defaultValue)

    fun getString(flag: FeatureFlag): String? = featureFlagRepository.getString(flag)
}
