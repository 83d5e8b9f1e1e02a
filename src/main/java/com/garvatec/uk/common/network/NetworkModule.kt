/*
 * Declares three bindings. Each takes one network dependency and returns another type:
 * RestApiClients to RestApiProvider, ApiWrapper to ServerApi, and NetworkClientProvider to
 * InitResponse.
 */
package com.garvatec.uk.common.network

import androidx.annotation.Keep
import app.net.ApiWrapper
import app.net.InitResponse
import app.net.NetworkClientProvider
import app.net.RestApiProvider
import app.net.RestApiClients
import app.net.ServerApi

@Keep
interface NetworkModule {

    fun bindNetwork(networkService: RestApiClients): RestApiProvider

    fun bindServerApi(apiWrapper: ApiWrapper): ServerApi

    fun bindOkHttpClientFactory(networkClientProvider: NetworkClientProvider): InitResponse
}
