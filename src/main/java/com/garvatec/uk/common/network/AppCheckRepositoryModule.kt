/*
 * Declares a binding that supplies an AppCheckRepository from a RemoteConfigFetcher.
 */
package com.garvatec.uk.common.network

import androidx.annotation.Keep
import net.AppCheckRepository
import app.net.RemoteConfigFetcher

@Keep
interface AppCheckRepositoryModule {

    fun bindAppCheckRepository(fetcher: RemoteConfigFetcher): AppCheckRepository
}
