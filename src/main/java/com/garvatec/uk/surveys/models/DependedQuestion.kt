package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

/*
 * Data class to keep info for depended questions with the answer chosen (qid and aid)
 */
@Keep
data class DependedQuestion(
    val qid: String,
    val aid: String
)
