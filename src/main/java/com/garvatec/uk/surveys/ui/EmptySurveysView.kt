package com.garvatec.uk.surveys.ui

import app.home.ActionForwarder
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.garvatec.uk.R
import app.surveys.rewards.FraudSurveysData
import app.surveys.rewards.LoadedSurveys
import app.surveys.rewards.SurveysData
import utils.StringUtils

/**
 * Shows a message in place of the survey list; the text starts from the XML attribute and is
 * replaced by bindSurveysData.
 */
class EmptySurveysView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {
    private val userMessageView: TextView

    private var userMessage: CharSequence
        get() = userMessageView.text
        set(message) {
            userMessageView.text = message
        }

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_empty_surveys, this)
        userMessageView = findViewById(R.id.surveys_unavailable_msg)!!
        // Link movement is required for the clickable span built in bindSurveysData to respond to
        // taps.
        userMessageView.movementMethod = LinkMovementMethod.getInstance()

        // Index 0 below is the first attribute in R.styleable.EmptySurveysView, so the order of
        // that array decides which text shows initially.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.EmptySurveysView, 0, 0)
        userMessageView.text = attributes.getString(0)
        // The typed array must be recycled once read; reading it after this line is not allowed.
        attributes.recycle()
    }

    /**
     * Updates the view appropriately for the given surveys data, using the given callback
     * to handle clicks on the blocked reason link.
     */
    fun bindSurveysData(surveysData: SurveysData, onBlockedReasonClicked: ActionForwarder) {
        // Any other state leaves the previous message untouched, so the text from XML or an
        // earlier bind stays visible.
        when (surveysData) {
            is LoadedSurveys -> {
                userMessage = context.getString(R.string.completed_all_available_surveys)
            }

            is FraudSurveysData -> {
                val defaultMessage = context.getString(R.string.blocked_from_surveys_default_message)
                // The reason code is forwarded, so support learns why the user is blocked.
                val clickHandler = { onBlockedReasonClicked(surveysData.fraudCode.toString()) }
                // The default message is passed along to be used in place of fraudMessage,
                // presumably when that is absent.
                userMessage = StringUtils.buildLinkedMessage(surveysData.fraudMessage, defaultMessage, clickHandler)
            }

            else -> { /* No view changes required for other states */
            }
        }
    }
}
