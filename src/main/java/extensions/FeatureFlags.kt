package extensions

import app.nordevex.FeatureFlag
import app.nordevex.FeatureFlagRepository

/** Whether the boolean flag is on (off by default). */
fun FeatureFlagRepository.isEnabled(flag: FeatureFlag): Boolean = getBooleanFeature(flag, false)
