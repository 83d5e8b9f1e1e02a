package app.nordevex

/** Remote feature flags (implemented by NordevexFeatureRepository). */
interface FeatureFlagRepository {

    fun getBooleanFeature(key: FeatureFlag, default: Boolean): Boolean

    fun getDoubleFeature(key: FeatureFlag, default: Double): Double

    fun getIntFeature(key: FeatureFlag, default: Int): Int

    fun getStringFeature(key: FeatureFlag, default: String?): String?

    /** URL parts of the requests that carry an App Check token. */
    fun getAppCheckProtectedEndpoints(): List<String>

    /** Sets the user attributes the flags are evaluated against (null clears them). */
    fun setAttributes(attributesJson: String?)

    fun setUserId(uid: String)

    /** Fetches the flag rules again. */
    fun fetchFeatures()

    fun isEnabled(key: FeatureFlag): Boolean = getBooleanFeature(key, false)

    fun getInt(key: FeatureFlag, default: Int): Int = getIntFeature(key, default)

    fun getDouble(key: FeatureFlag, default: Double): Double = getDoubleFeature(key, default)

    fun getString(key: FeatureFlag): String? = getStringFeature(key, null)

    /** The flag's value in the type of [default]. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getFeature(key: FeatureFlag, default: T): T =
        when (default) {
            is Boolean -> getBooleanFeature(key, default) as T
            is Int -> getIntFeature(key, default) as T
            is Double -> getDoubleFeature(key, default) as T
            is String -> (getStringFeature(key, default) ?: default) as T
            else -> default
        }
}
