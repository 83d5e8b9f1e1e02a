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
}
