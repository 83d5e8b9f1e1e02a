/*
 * One question with its text and alias; ans, expType and dependsOn are nullable and may be absent.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep
import surveys.ExpectationType

@Keep
data class DemographicsQuestion(
    val qid: String,
    val q: String,
    val alias: String,
    val ans: List<DemographicAnswerResponse>?,
    val expType: ExpectationType?,
    val dependsOn: List<DependedQuestion>?
)
