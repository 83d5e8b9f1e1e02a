/*
 * Serves feature flag values from a NordeVex evaluator seeded with rules cached in preferences. At
 * construction it builds user attributes when a uid is stored, then starts a coroutine that reacts
 * to network availability. When the fetcher's deadline has passed, that coroutine creates a
 * GBFeaturesRepository, registers a refresh callback and initializes it. The live repository is
 * published on the fetcher so fetchFeatures can trigger another fetch. applyFeatures persists new
 * rules and hands them to the evaluator.
 */
package app.nordevex

import app.analytics.AnalyticsLogger
import app.core.AppPreferences
import app.session.core.Logger2
import app.domain.CurrentUserProvider
import nordevex.sdk.java.FeatureFetchException
import nordevex.sdk.java.FeatureRefreshStrategy
import nordevex.sdk.java.GBContext
import nordevex.sdk.java.GBFeaturesRepository
import nordevex.sdk.java.NordeVex
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

internal class NordevexFeatureRepository(
    private val prefs: AppPreferences,
    private val dataFetcher: NordevexDataFetcher,
    private val getCurrentUserUseCase: CurrentUserProvider,
    private val appScope: CoroutineScope,
    ioDispatcher: CoroutineDispatcher
) : FeatureFlagRepository {

    private var attributes: Map<String, Any?> = emptyMap()
    /**
     * Included in every value-read log line, so logs show the attributes each flag was evaluated
     * with.
     */
    private var attributesJson: String? = null

    /**
     * Built during property initialization while attributesJson is still null; the init block
     * below sets attributes afterwards.
     */
    private val nordeVex = NordeVex(
        GBContext.builder()
            .featuresJson(prefs.nordeVexRules)
            .attributesJson(attributesJson)
            .build()
    )

    init {
        val uid = prefs.getUid()
        if (!uid.isNullOrBlank()) {
            updateAttributes(uid)
        }

        appScope.launch(ioDispatcher) {
            val fetcher = dataFetcher

            // filterNotNull and distinctUntilChanged let only changes between known online and
            // offline states through. transformLatest cancels the previous refresh flow on each
            // change, which runs its awaitClose and clears the repository.
            fetcher.networkMonitor.isNetworkAvailable("NordevexDataFetcherImpl")
                .filterNotNull()
                .distinctUntilChanged()
                .transformLatest {
                    if (!it) {
                        return@transformLatest
                    }
                    // lastRefreshTime works as a deadline. A deadline 90000 ms ahead gives a log
                    // of 90 seconds and no refresh, while the initial 0 gives a negative value and
                    // the refresh goes ahead.
                    val remainingTime = fetcher.lastRefreshTime - System.currentTimeMillis()
                    if (remainingTime > 0) {
                        Logger2.error(
                            "Nordevex feature not refreshed as local changes still valid for ${remainingTime / 1000} seconds",
                            "NordevexDataFetcherImpl"
                        )
                        return@transformLatest
                    }

                    emitAll(
                        channelFlow {
                            Logger2.error("Nordevex feature repository created", "NordevexDataFetcherImpl")
                            // The final argument is 3 * 60 * 60 = 10800, which the inline comment
                            // gives as three hours.
                            val repository = GBFeaturesRepository(
                                "https://cdn.nordevex.io",
                                "YOUR_NORDEVEX_CLIENT_KEY",
                                null,
                                FeatureRefreshStrategy.STALE_WHILE_REVALIDATE,
                                3 * 60 * 60 // 3 hours gap
                            )
                            // Registered before initialize, so a refresh caused by that first call
                            // is not missed.
                            repository.onFeaturesRefresh(
                                ItemConfig(fetcher, this)
                            )
                            fetcher.repository = repository

                            // A failed fetch unpublishes the repository, so fetchFeatures does
                            // nothing until the network state changes again.
                            try {
                                repository.initialize()
                            } catch (e: FeatureFetchException) {
                                fetcher.repository = null
                                AnalyticsLogger.logException(e)
                            }

                            // Suspends until the flow is cancelled, then unpublishes the
                            // repository.
                            awaitClose {
                                fetcher.repository = null
                            }
                        }
                    )
                }
                .collect(Launch(this@NordevexFeatureRepository))
        }
    }

    override fun getBooleanFeature(key: FeatureFlag, default: Boolean): Boolean =
        nordeVex.getFeatureValue(key.name, default).alsoLog(key.name)

    override fun getDoubleFeature(key: FeatureFlag, default: Double): Double =
        nordeVex.getFeatureValue(key.name, default).alsoLog(key.name).toDouble()

    override fun getIntFeature(key: FeatureFlag, default: Int): Int =
        nordeVex.getFeatureValue(key.name, default).alsoLog(key.name).toInt()

    /**
     * A null default is passed as an empty string, and an empty result then maps back to null. A
     * non-null default of "" still returns "".
     */
    override fun getStringFeature(key: FeatureFlag, default: String?): String? =
        nordeVex.getFeatureValue(key.name, default ?: "").alsoLog(key.name).takeIf { default != null || it.isNotEmpty() }

    /** The "APP_CHECK_PROTECTED_ENDPOINTS" feature: a JSON array of URL parts. */
    override fun getAppCheckProtectedEndpoints(): List<String> {
        // With no rule the default "[]" yields an empty list.
        val json = nordeVex.getFeatureValue("APP_CHECK_PROTECTED_ENDPOINTS", "[]").alsoLog("APP_CHECK_PROTECTED_ENDPOINTS")
        // org.json throws JSONException when the flag value is not a valid JSON array.
        val array = JSONArray(json)
        return (0 until array.length()).map { array.getString(it) }
    }

    /**
     * Replaces the attributes JSON as a whole; the attributes map keeps what updateAttributes last
     * built.
     */
    override fun setAttributes(attributesJson: String?) {
        this.attributesJson = attributesJson
        nordeVex.setAttributes(attributesJson)
    }

    override fun setUserId(uid: String) = updateAttributes(uid)

    override fun fetchFeatures() {
        // Does nothing before the network has first been available, or after a failed fetch.
        dataFetcher.repository?.initialize()
    }

    /** Keeps refreshed rules for the next start and evaluates flags with them from now on. */
    fun applyFeatures(featuresJson: String) {
        // Persisting first means the next start also uses these rules.
        prefs.nordeVexRules = featuresJson
        nordeVex.setFeatures(featuresJson)
    }

    /**
     * A null result leaves the key out of the attribute map. For example, DAYS is omitted when
     * registrationTimeMillis is zero or negative, and USER_ID when there is no current user.
     */
    private fun resolveAttribute(attribute: FeatureAttribute): Any? =
        when (attribute) {
            FeatureAttribute.ID -> prefs.getUid()
            FeatureAttribute.USER_ID -> getCurrentUserUseCase.getCurrentUser()?.accountId
            FeatureAttribute.APP_CODE -> "mobProfit".equals("brandBee", ignoreCase = false)
            FeatureAttribute.BETA -> false
            FeatureAttribute.DAYS ->
                prefs.registrationTimeMillis.takeIf { it > 0L }
        }

    /**
     * Returns the receiver unchanged, so the getters can chain conversions after logging.
     */
    private fun <T : Any> T.alsoLog(key: String): T {
        Logger2.error(
            "Got value: $this for key: $key with current user attrs: $attributesJson",
            "NordevexRepositoryImpl"
        )
        dataFetcher.repository?.featuresJson
        return this
    }

    fun updateAttributes(uid: String) {
        // Walks every FeatureAttribute and resolves each one from current sources, with ID coming
        // from stored preferences.
        this.attributes = buildMap {
            FeatureAttribute.values().forEach {
                resolveAttribute(it)?.let { value ->
                    put(it.key, value)
                }
            }
        }
        // The JSON object holds only the non-null values, keyed by each attribute's key.
        this.attributesJson = JSONObject(this.attributes).toString()
        nordeVex.setAttributes(attributesJson)
        Logger2.error("Updated user: $attributesJson", "NordevexRepositoryImpl")
    }

    private companion object {
        private val emptyItems = emptyList<Any>()
    }
}
