package analytics

/** The provider lists that events are declared with. */
object EventProviders {

    /** Product events (named in words, "Onboarding Screen View") go to Mixpanel. */
    @JvmStatic
    fun defaultProviders(): List<AnalyticsProviderType> = listOf(AnalyticsProviderType.Mixpanel)

    /** Firebase events (snake_case names, "first_open"). */
    @JvmStatic
    fun firebaseOnlyProviders(): List<AnalyticsProviderType> = listOf(AnalyticsProviderType.Firebase)

    /** Retention events go to Firebase and to AppsFlyer for attribution. */
    @JvmStatic
    val standard: List<AnalyticsProviderType> =
        listOf(AnalyticsProviderType.Firebase, AnalyticsProviderType.AppsFlyer)
}
