package com.garvatec.uk.home.models

import androidx.annotation.Keep
import com.google.gson.r_2

@Keep
data class UserFraudDetails(
    val reasonCode: Int,
    val message:r_2
)
