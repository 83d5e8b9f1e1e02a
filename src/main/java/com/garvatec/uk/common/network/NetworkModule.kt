/*
 * Declares three bindings, each mapping one type to another: RestApiClients to NetworkService,
 * ApiWrapper to ServerApi, NetworkClientProvider to InitResponse.
 */
package com.garvatec.uk.common.network

import androidx.annotation.Keep
import app.net.ApiWrapper
import net.InitResponse
import app.net.NetworkClientProvider
import net.NetworkService
import app.net.RestApiClients
import app.net.ServerApi

@Keep
interface NetworkModule {

    fun bindNetwork(networkService: RestApiClients): NetworkService

    fun bindServerApi(apiWrapper: ApiWrapper): ServerApi

    fun bindOkHttpClientFactory(networkClientProvider: NetworkClientProvider): InitResponse
}
