/*
 * Maps each legal page to the web address it opens and the label reported for it in analytics.
 */
package com.garvatec.uk.common.ui.fragment

import androidx.annotation.Keep

/**
 * Kept through code shrinking so the constants and their two fields survive unchanged.
 */
@Keep
enum class LegalUrl(val link: String, val analyticsName: String) {

    PRIVACY_POLICY(link = "https://privacy.rewardsapp.example", analyticsName = "Privacy Policy"),
    TERMS_AND_CONDITIONS(
        link = "https://api.rewardsapp.example/static/terms.html",
        analyticsName = "Terms and Conditions"
    ),
    INVITE_FRIEND_PROGRAM(
        link = "https://www.shopbrand.example/referral-program",
        analyticsName = "Invite Friend Terms"
    )
}
