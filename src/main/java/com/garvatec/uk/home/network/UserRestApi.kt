/*
 * Declares the user endpoints as a Retrofit interface. Each method only builds a Call, and the
 * caller must execute or enqueue it to send the request. Responses map to the imported model
 * types, and Unit marks endpoints whose response body is ignored.
 */
package com.garvatec.uk.home.network

import com.garvatec.uk.home.models.InviteFriendRequest
import com.garvatec.uk.home.models.InviteFriendResponse
import com.garvatec.uk.home.models.RewardsHistoryResponse
import com.garvatec.uk.home.models.UserDemographicsResponse
import com.garvatec.uk.home.models.UserFraudDetails
import com.garvatec.uk.home.network.models.UserPreferences
import com.garvatec.uk.oauth.models.UserWebHistoryAuthCodeRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserRestApi {

    /**
     * The leading slash makes Retrofit resolve each path here against the host root of the base
     * URL, dropping any path the base URL carries.
     */
    @POST("/webHistory/setToken")
    fun sendAuthCode(@Body authCodeRequest: UserWebHistoryAuthCodeRequest): Call<Unit>

    @GET("/webHistory/status")
    fun getAuthCodeStatus(): Call<Boolean>

    @POST("/user/inviteFriendLink")
    fun getInviteFriendInfo(@Body inviteFriend: InviteFriendRequest): Call<InviteFriendResponse>

    @GET("/event/rewardHistory")
    fun getRewardsHistory(): Call<RewardsHistoryResponse>

    @GET("/user/userFraudDetails")
    fun getUserFraudDetails(): Call<UserFraudDetails>

    @GET("/user/preferences")
    fun getUserPreferences(): Call<UserPreferences>

    /**
     * Shares its path and type with the GET above, so fetched preferences can be changed and
     * posted back in the same shape.
     */
    @POST("/user/preferences")
    fun postUserPreferences(@Body userPreferences : UserPreferences): Call<Unit>

    @GET("/user/userDemographics")
    fun getUserDemographics(): Call<UserDemographicsResponse>
}
