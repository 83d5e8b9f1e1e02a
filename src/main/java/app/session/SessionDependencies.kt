/*
 * Bundles the preferences, analytics, trigger repository, sign-out and current-user use cases,
 * support use case and feature flag repository that session code needs, as read-only constructor
 * properties.
 */
package app.session

import app.core.AppPreferences
import app.domain.CurrentUserProvider
import app.nordevex.FeatureFlagRepository
import app.support.ZendeskUseCase
import app.user.TriggerRepository
import analytics.Analytics

class SessionDependencies (
    val prefs: AppPreferences,
    val analytics: Analytics,
    val oneSignalRepo: TriggerRepository,
    val signOutUserUseCase: SignOutUserUseCase,
    val getCurrentUserUseCase: CurrentUserProvider,
    val zendeskUseCase: ZendeskUseCase,
    val featureFlagRepository: FeatureFlagRepository,
)
