/*
 * Builds one screen of a multi-step demographics survey: either an intro page or a single question
 * picked by an index saved in the shared view model. onCreateView chooses the question and builds
 * its input: a button list, number picker, date picker or postal-code field, chosen by
 * getQuestionType. It fills that input from the answer stored in app preferences. saveAnswer
 * writes answers as JSON keyed by question id and getSavedAnswer reads them back;
 * isQuestionAvailable uses those stored answers to decide whether a question's dependsOn
 * conditions are met. On the last question, submitAnswers sends the stored answers of all
 * available questions through the view model and observes the result.
 */
package com.garvatec.uk.surveys.ui

import app.ui.dialogs.ActionClickListener
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.handlers.TaggedCallback
import com.garvatec.uk.R
import com.garvatec.uk.surveys.models.DemographicAnswerResponse
import com.garvatec.uk.surveys.models.DemographicsQuestion
import com.garvatec.uk.surveys.models.DemographicsQuestionsResponse
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import databinding.DemographicsSurveyBinding
import app.survey2.AnswerPickerListener
import app.survey2.AnswerTextWatcher
import app.survey2.DateChangeListener
import app.survey2.DemographicsClickListener
import app.survey2.HiltDemographicsSurveyFragment
import demographics.QuestionType
import extensions.addOnBackPressedCallback
import extensions.hideSupportActionBar
import extensions.isNightMode
import flow.FlowStateListener
import java.util.Calendar
import kotlin.math.min
import kotlin.math.roundToInt
import logging.Logger
import app.permissions.ui.FunctionObserver
import analytics.AnalyticsEvents
import types.ExpType

class DemographicsSurveyFragment
    : HiltDemographicsSurveyFragment(R.layout.demographics_survey) {
    // Set only when onCreateView takes the question branch; validateAnswer and submitAnswers read
    // it, and reading a lateinit property before it is set throws.
    lateinit var currentQuestion: DemographicsQuestion
    // Non-null from onCreateView until onDestroyView; every binding!! in this class relies on
    // being called inside that window.
    var binding: DemographicsSurveyBinding? = null
    // Taken from the monotonic elapsed-realtime clock, so changes to the wall clock do not affect
    // it.
    var screenStartTime: Long = 0L
    // Copied from the view model only in the question branch; isQuestionAvailable, submitAnswers
    // and the index search all index into its questions list.
    lateinit var demographicsQuestionsResponse: DemographicsQuestionsResponse

    var showIntro = false

    // The checks run in order, so answers take precedence over expType, which is only consulted
    // when ans is null or empty. If every answer text parses as an integer, e.g. "18", "19", "20",
    // the result is PICKER; a single text such as "18+" makes it LIST. The result is null when
    // nothing matches.
    fun getQuestionType(question: DemographicsQuestion): QuestionType? =
            when {
                (question.ans?.isNotEmpty() == true && question.ans?.all { it.text?.toIntOrNull() != null } == true) -> {
                    QuestionType.PICKER
                }
                question.ans?.isNotEmpty() == true -> {
                    QuestionType.LIST
                }
                question.expType != null && question.expType == ExpType.DATE -> {
                    QuestionType.DATE
                }
                question.expType != null && question.expType == ExpType.POSTAL_CODE -> {
                    QuestionType.POSTAL_CODE
                }
                else -> {
                    null
                }
            }

    // Stays -1 on the intro page; onCreateView declares a local of the same name and copies it
    // here once resolved.
    var questionIndex = -1

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.demographics_survey, container, false)
        binding = DemographicsSurveyBinding.bind(view)
        screenStartTime = SystemClock.elapsedRealtime()

        // Without questions the screen is left at once and an inflated but unconfigured view is
        // returned.
        if (surveysViewModel.demographicsQuestionsResponse == null) {
            Logger.error("Missing demographics questions, leave the screen", "Mobrofit")
            u9.a.p(this).o()
            return binding!!.root
        }

        surveysViewModel.demographicsSurveyStarted = true

        this.hideSupportActionBar()
        this.addOnBackPressedCallback(TaggedCallback(this, 29))

        binding!!.backIcon.setOnClickListener(DemographicsClickListener(this, 0))

        // Read before the view model flag is cleared below, so only the first creation after the
        // flag is set shows the intro.
        showIntro = surveysViewModel.showIntro

        binding!!.message.isVisible = showIntro

        if (showIntro) {
            analytics.logEvent(
                AnalyticsEvents.demographicsSurveyScreenView,
                mapOf(
                    "Step Name" to "intro",
                ),
            )

            // Reset after first show
            surveysViewModel.showIntro = false

            // The intro page loads no question, so currentQuestion and
            // demographicsQuestionsResponse stay uninitialized there.
            binding!!.nextButton.setOnClickListener(DemographicsClickListener(this, 1))
        } else {
            // Questions are required at this point
            surveysViewModel.demographicsQuestionsResponse
                ?.let { demographicsQuestionsResponse = it }
                ?: throw IllegalStateException("Demographics questions may not be null within DemographicsSurveyFragment")

            binding!!.closeIcon.isVisible = false

            // A negative saved index means no specific question was navigated to.
            var questionIndex = surveysViewModel.savedQuestionIndex
            Logger.debug("Navigated question index: $questionIndex")

            if (questionIndex < 0) {
                // First available question without a saved answer
                var unansweredIndex = 0
                // Counts questions until the first one that is available and has no stored answer.
                // Example: A answered, B with unmet dependsOn, C unanswered and available gives 2.
                // If none qualify, the counter ends at the list size.
                for (question in demographicsQuestionsResponse.questions) {
                    val idx = demographicsQuestionsResponse.questions.indexOf(question)
                    if (isQuestionAvailable(
                            idx,
                        ) && getSavedAnswer(question.qid) == null
                    ) {
                        break
                    }
                    unansweredIndex++
                }
                // Clamps to the last question, e.g. five questions all answered gives min(5, 4) =
                // 4. With an empty list this yields -1, and the lookup on the next step throws.
                questionIndex =
                    min(
                        unansweredIndex,
                        demographicsQuestionsResponse.questions.count() - 1,
                    )
                Logger.debug("Falling back to unanswered question index: $questionIndex")
            }
            // Remember the active index
            this.questionIndex = questionIndex

            // A saved index is used as is, so it must lie within the question list.
            currentQuestion = demographicsQuestionsResponse.questions[questionIndex]

            binding!!.questionText.text = currentQuestion.q

            analytics.logEvent(
                AnalyticsEvents.demographicsSurveyScreenView,
                mapOf(
                    "Step Name" to currentQuestion.alias,
                ),
            )

            binding!!.progressCountText.isVisible = true
            binding!!.progressIndicator.isVisible = true

            val totalQuestionsNumber = demographicsQuestionsResponse.questions.count()

            // Show back button if backward navigation allowed
            if (questionIndex > 0) {
                // Only the first question (index 0) gets no back button.
                binding!!.backButton.visibility = View.VISIBLE
                binding!!.backButton.setOnClickListener(DemographicsClickListener(this, 2))
            }
            // Handle last question case
            if (questionIndex < totalQuestionsNumber - 1) {
                binding!!.nextButton.text = getString(R.string.demographics_button_next_text)
                binding!!.nextButton.setOnClickListener(DemographicsClickListener(this, 3))
            } else {
                binding!!.nextButton.text = getString(R.string.demographics_submit_text)
                binding!!.nextButton.setOnClickListener(DemographicsClickListener(this, 4))
                // When the last question's dependsOn is unmet there is nothing to ask, so the
                // answers are submitted while the view is still being built.
                if (!isQuestionAvailable(questionIndex)) {
                    submitAnswers()
                }
            }

            // Shows the 1-based position over the total. The span colors everything before the
            // first "/", so the formatted resource must contain one; otherwise indexOf gives -1
            // and setSpan rejects the range.
            binding!!.progressCountText.text =
                SpannableString(
                    getString(
                        R.string.demographics_current_step,
                        questionIndex + 1,
                        totalQuestionsNumber,
                    ),
                ).apply {
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.grey800)),
                        0,
                        indexOf("/"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }

            // Example: index 2 of 7 questions gives 3 / 7 * 100 = 42.86, rounded to 43.
            binding!!.progressIndicator.progress =
                ((questionIndex + 1).toFloat() / totalQuestionsNumber * 100).roundToInt()

            val savedAnswer = getSavedAnswer(currentQuestion.qid)
            when (getQuestionType(currentQuestion)) {
                QuestionType.LIST -> {
                    val answers = currentQuestion.ans!!

                    // More than eight answers switches to a two-column layout.
                    if (answers.size > 8) {
                        binding!!.optionsRight.isVisible = true
                    }

                    for ((index, answer) in answers.withIndex()) {
                        val button =
                            MaterialButton(
                                requireContext(),
                                null,
                                R.attr.materialButtonOutlinedStyle,
                            )
                        val params =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                            )

                        button.text = answer.text
                        button.setOnClickListener(ActionClickListener(this, button, answer, 4))

                        // The stored answer is matched by text, not by aid, to choose the
                        // highlighted button.
                        if (answer.text == savedAnswer?.text) {
                            button.setBackgroundColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.selectedButtonColor,
                                ),
                            )
                        } else {
                            button.setBackgroundColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    if (this.isNightMode()) R.color.black else R.color.white,
                                ),
                            )
                        }

                        // With more than 8 answers, odd positions go to the right column
                        // and even positions to the left one
                        if (index % 2 != 0 && answers.size > 8) {
                            // Example with 10 answers: indices 1, 3, 5, 7, 9 go right and 0, 2, 4,
                            // 6, 8 go left. With eight or fewer, every button goes left in order.
                            if (index % 2 == 1) {
                                binding!!.optionsRight.addView(button, params)
                            }
                        } else {
                            binding!!.optionsLeft.addView(button, params)
                        }
                    }
                }
                QuestionType.PICKER -> {
                    val answers = currentQuestion.ans!!

                    binding!!.numberPicker.isVisible = true
                    binding!!.numberPicker.minValue = 0
                    // Picker values are answer positions 0..size-1, and displayedValues shows each
                    // position's text.
                    binding!!.numberPicker.maxValue = answers.size - 1

                    binding!!.numberPicker.displayedValues = answers.map { it.text }.toTypedArray()

                    if (savedAnswer != null) {
                        binding!!.numberPicker.value =
                            answers.indexOf(savedAnswer)
                    } else {
                        // With nothing stored, the first option is saved at once to match the
                        // picker's initial position 0, so validateAnswer passes even if the user
                        // never moves the picker.
                        answers.firstOrNull()?.let { savedAnswer ->
                            // update selected answer
                            saveAnswer(
                                currentQuestion,
                                savedAnswer.text,
                                savedAnswer.aid,
                            )
                        }
                    }

                    binding!!.numberPicker.setOnValueChangedListener(AnswerPickerListener(this, answers))
                }
                QuestionType.DATE -> {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = System.currentTimeMillis()
                    // A stored date is read as year-month-day split on "-", e.g. "1990-07-15"
                    // gives 1990, month 6 (zero-based) and day 15. A missing or non-numeric part
                    // falls back to today's value.
                    val savedAnswerSplit = savedAnswer?.text?.split("-")
                    val savedYear = savedAnswerSplit?.getOrNull(0)?.toIntOrNull() ?: calendar.get(Calendar.YEAR)
                    // Calendar months starting index is 0, adjust to real month index
                    val savedMonth = (
                        savedAnswerSplit?.getOrNull(1)?.toIntOrNull()
                            ?: (calendar.get(Calendar.MONTH) + 1)
                    ) - 1
                    val savedDay = savedAnswerSplit?.getOrNull(2)?.toIntOrNull() ?: calendar.get(Calendar.DAY_OF_MONTH)

                    binding!!.datePicker.isVisible = true
                    // Only past dates can be picked
                    binding!!.datePicker.maxDate = calendar.timeInMillis
                    // The picker starts on the stored or current date, and DateChangeListener
                    // receives later changes.
                    binding!!.datePicker.init(savedYear, savedMonth, savedDay, DateChangeListener(this))
                }
                QuestionType.POSTAL_CODE -> {
                    binding!!.editText.isVisible = true
                    if (savedAnswer != null) {
                        binding!!.editText.setText(savedAnswer.text)
                    }
                    // Each edit goes through AnswerTextWatcher, so validateAnswer checks the
                    // stored text rather than the field itself.
                    binding!!.editText.addTextChangedListener(AnswerTextWatcher(this))
                }
                else -> {
                    Logger.warn("Can't configure UI for question of unknown type: $currentQuestion")
                }
            }
        }
        return binding!!.root
    }

    // Answers are stored as JSON strings under "demographicAnswer_v2_" plus the question id. A
    // missing or empty value gives null, and Gson throws on text that is not valid JSON for the
    // type.
    fun getSavedAnswer(qid: String): DemographicAnswerResponse? {
        val sharedPref = prefs.appPrefs
        val key = "demographicAnswer_v2_$qid"
        if (!sharedPref.contains(key)) {
            Logger.debug("Key $key missing in Prefs (String value), fallback to default")
        }
        val savedAnswerString = sharedPref.getString(key, null)
        if (savedAnswerString != null) {
            Logger.debug("String value: $savedAnswerString for key: $key in Prefs")
        }
        return if (!savedAnswerString.isNullOrEmpty()) {
            Gson().fromJson(savedAnswerString, DemographicAnswerResponse::class.java)
        } else {
            null
        }
    }

    // An index past the end counts as unavailable, which lets the last-question check and
    // submitAnswers probe safely; a negative index throws. Without dependsOn the question is
    // available; otherwise each dependency's stored aid must equal the required aid. Example:
    // dependsOn q1 with aid "2" while q1 stored aid "3" gives false. An empty dependsOn list gives
    // true.
    fun isQuestionAvailable(index: Int): Boolean {
        if (index > demographicsQuestionsResponse.questions.size - 1) {
            return false
        }
        return demographicsQuestionsResponse.questions[index].dependsOn?.all {
            getSavedAnswer(it.qid)?.let { answer -> answer.aid == it.aid } == true
        } ?: true
    }

    // Runs action only when the current question's stored answer passes its check. Otherwise the
    // error text is shown, and for postal codes the field also gets the error background.
    fun validateAnswer(action: () -> Unit) {
        val savedAnswer = getSavedAnswer(currentQuestion.qid)
        when (getQuestionType(currentQuestion)) {
            QuestionType.PICKER, QuestionType.LIST -> {
                if (savedAnswer != null) {
                    action()
                    return
                }
            }
            QuestionType.DATE -> {
                binding!!.errorText.text =
                    getString(R.string.demographics_date_error_text)
                if (savedAnswer != null) {
                    action()
                    return
                }
            }
            QuestionType.POSTAL_CODE -> {
                binding!!.errorText.text =
                    getString(R.string.demographics_postal_code_error_text)
                // Accepts five digits, optionally followed by a space or hyphen and four more
                // digits, e.g. "12345" or "12345-6789"; "1234" fails.
                if (savedAnswer?.text?.matches(Regex("^\\d{5}([ \\-]\\d{4})?$")) == true) {
                    action()
                    return
                }
            }
            else -> {
                Logger.warn("Can't validate answer for question of unknown type: $currentQuestion")
            }
        }
        binding!!.errorText.isVisible = true
        if (getQuestionType(currentQuestion) == QuestionType.POSTAL_CODE) {
            binding!!.editText.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rounded_edit_text_error_background)
        }
    }

    // Overwrites any earlier answer for the same question id. apply writes to disk in the
    // background, but the new value is visible to getSavedAnswer at once.
    fun saveAnswer(
        question: DemographicsQuestion,
        text: String?,
        aid: String?,
    ) {
        val answerResponse =
            Gson().toJson(
                DemographicAnswerResponse(
                    aid,
                    text,
                ),
            )
        val sharedPref = prefs.appPrefs
        val key = "demographicAnswer_v2_" + question.qid
        Logger.debug("Storing String value: $answerResponse for key: $key")
        sharedPref.edit().putString(key, answerResponse).apply()
    }

    fun submitAnswers() {
        binding!!.loadingIndicator.isVisible = true
        // The next button stays disabled while the request runs, which blocks repeated submits.
        binding!!.nextButton.isEnabled = false

        // Builds qid-to-text pairs in question order and skips questions whose dependsOn is unmet.
        // An available question with no stored answer makes checkNotNull throw
        // IllegalStateException.
        val answers =
            demographicsQuestionsResponse.questions.withIndex().mapNotNull { (questionIndex, _) ->
                val question = demographicsQuestionsResponse.questions[questionIndex]
                val answer = if (!this.isQuestionAvailable(questionIndex)) return@mapNotNull null else getSavedAnswer(question.qid)
                checkNotNull(answer) { "Missing answer for qid: ${question.qid} while submitting answers" }
                question.qid to answer.text
            }

        analytics.trackEvent(AnalyticsEvents.demographicsSurveySubmit)

        // The result is observed with viewLifecycleOwner, so observation stops when the view is
        // destroyed.
        surveysViewModel.answerDemographicsQuestions(answers)
            .observe(viewLifecycleOwner, FunctionObserver(5, FlowStateListener(15, this, answers)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the destroyed view can be freed; any binding!! after this point
        // throws.
        binding = null
    }
}
