package com.garvatec.uk.rewards.network

import retrofit2.Call
import retrofit2.http.GET

interface RewardsApi {

    /**
     * Path is resolved against the Retrofit base URL; the body is left untyped.
     */
    @GET("campaign/activeCampaigns")
    fun getActiveCampaigns(): Call<List<Any>>
}
