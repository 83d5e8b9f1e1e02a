/*
 * Declares two Retrofit endpoints: a POST that sends a SurveyRedeemRequest body and expects no
 * response payload, and a GET that fetches a SurveyCompletionResponse by surveyId query parameter.
 */
package com.garvatec.uk.surveys.network

import com.garvatec.uk.surveys.models.SurveyCompletionResponse
import requests.SurveyRedeemRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SurveyProviderRestApi {
    @POST("/survey/finishSurveyRedeem")
    fun redeemSurveyReward(@Body surveyRedeemRequest: SurveyRedeemRequest): Call<Unit>

    @GET("/survey/getFinishSurveyResults")
    fun getFinishSurveyResult(@Query("surveyId") surveyId: String): Call<SurveyCompletionResponse>
}
