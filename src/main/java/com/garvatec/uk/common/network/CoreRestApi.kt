/*
 * Declares backend endpoints that Retrofit turns into an implementation. Each method POSTs its
 * RequestObject as the body through the configured converter. It returns a Call that sends nothing
 * until the caller executes or enqueues it. Each path starts with a slash, so Retrofit resolves it
 * from the base URL's host root and drops any path the base URL carries.
 */
package com.garvatec.uk.common.network

import com.garvatec.uk.common.models.ClaimPointsResponse
import com.garvatec.uk.common.models.RequestObject
import com.garvatec.uk.common.models.ShowClaimPointsPopupResponse
import com.garvatec.uk.home.models.TransactionsHistoryResponse
import com.garvatec.uk.models.PushTokenResponse
import com.garvatec.uk.models.RedeemResponse
import com.garvatec.uk.models.RegisterDeviceResponse
import com.garvatec.uk.models.RegisterUserResponse
import com.garvatec.uk.models.UserStatusResponse
import com.garvatec.uk.rewards.models.RewardOptions
import com.garvatec.uk.surveys.models.DemographicsAnswersResponse
import com.garvatec.uk.surveys.models.DemographicsQuestionsResponse
import com.garvatec.uk.surveys.models.DemographicsSurveyAnsweredResponse
import com.garvatec.uk.surveys.models.NextActionResponse
import com.garvatec.uk.surveys.models.StartSurveyResponse
import com.garvatec.uk.surveys.models.SurveyAbandonmentResponse
import com.garvatec.uk.surveys.models.SurveysResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface CoreRestApi {
    /**
     * Every method below takes the same RequestObject wrapper; only the path and response type
     * vary.
     */
    @POST("/regDevice")
    fun regDevice(
        @Body paramsObj: RequestObject,
    ): Call<RegisterDeviceResponse>

    @POST("/regUser")
    fun regUser(@Body paramsObj: RequestObject): Call<RegisterUserResponse>

    @POST("/setPushToken")
    fun updatePushToken(@Body paramsObj: RequestObject): Call<PushTokenResponse>

    @POST("/userStatus")
    fun getUserStatus(@Body paramsObj: RequestObject): Call<UserStatusResponse>

    /**
     * Call<Void> skips body parsing, so callers learn the outcome only from the HTTP status.
     */
    @POST("/setGwsStatus")
    fun setGwsStatus(@Body paramsObj: RequestObject): Call<Void>

    @POST("/surveys")
    fun getSurveys(@Body paramsObj: RequestObject): Call<SurveysResponse>

    /**
     * Returns the same SurveysResponse type as getSurveys.
     */
    @POST("/nextSurvey")
    fun nextSurvey(@Body paramsObj: RequestObject): Call<SurveysResponse>

    @POST("/nextAction")
    fun nextAction(@Body paramsObj: RequestObject): Call<NextActionResponse>

    /**
     * Also Call<Void>, so the response body is discarded.
     */
    @POST("/logout")
    fun reportLogout(@Body paramsObj: RequestObject): Call<Void>

    @POST("/startSurvey")
    fun startSurvey(@Body paramsObj: RequestObject): Call<StartSurveyResponse>

    @POST("/demographicQuestions")
    fun getDemographicsQuestions(@Body paramsObj: RequestObject): Call<DemographicsQuestionsResponse>

    @POST("/demographicAnswers")
    fun answerDemographicsQuestions(@Body paramsObj: RequestObject): Call<DemographicsAnswersResponse>

    @POST("/isDemographicAnswered")
    fun isDemographicsSurveyAnswered(@Body paramsObj: RequestObject): Call<DemographicsSurveyAnsweredResponse>

    /**
     * The only path here under a /v2 prefix.
     */
    @POST("/v2/rewardOptions")
    fun getRewardsOptions(@Body paramsObj: RequestObject): Call<RewardOptions>

    @POST("/payout")
    fun doReward(@Body paramsObj: RequestObject): Call<RedeemResponse>

    /**
     * Posts to the same /userStatus path as getUserStatus; only the type the reply is parsed into
     * differs.
     */
    @POST("/userStatus")
    fun getTransactionHistory(@Body paramsObj: RequestObject): Call<TransactionsHistoryResponse>

    @POST("/abandonSurvey")
    fun reportSurveyAbandonmentReason(@Body paramsObj: RequestObject): Call<SurveyAbandonmentResponse>

    /**
     * Its reply's userDoesntNeedToClaimPoints is true when daysToClaim is missing or 0.
     */
    @POST("/showDailyAddPointsClaimPopup")
    fun getShowClaimPointsPopup(@Body paramsObj: RequestObject): Call<ShowClaimPointsPopupResponse>

    /**
     * The reply carries only the claimed points count.
     */
    @POST("/claimDailyPointsPeriod")
    fun postClaimPoints(@Body paramsObj: RequestObject): Call<ClaimPointsResponse>

    /**
     * Call<Unit> likewise ignores the response body.
     */
    @POST("/updateUserData")
    fun updateUserData(@Body paramsObj: RequestObject): Call<Unit>
}
