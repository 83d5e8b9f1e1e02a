/*
 * Collects a birth date through three text fields and a gender through three buttons during
 * onboarding. Each field edit goes through an InputTextWatcher into
 * DateInputController.onFieldInput, keyed by its Calendar constant, and the controller's host is a
 * ShortDemographicsFragmentHolder built around this fragment. updateBirthdayErrors marks fields as
 * invalid by those same Calendar keys. A gender choice is written to app preferences and shown as
 * the selection state of the buttons. The binding is set only in onCreateView, so the view lambdas
 * and every method that uses binding!! must run after that.
 */
package com.garvatec.uk.onboarding.ui

import analytics.trackStepWithTitle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.base.AppExtensions
import app.base.NavigationHelper
import com.garvatec.uk.R
import com.garvatec.uk.models.Gender
import app.ui.binding.ShortDemographicsBinding
import app.util.dpToPx
import java.util.Calendar
import javax.inject.Inject
import app.onboarding2.BaseOnboardingFragment
import app.onboarding2.DateInputController
import app.onboarding2.InputTextWatcher
import app.onboarding2.ShortDemographicsFragmentHolder
import app.repository.RemoteConfigKey
import app.domain.CurrentUserProvider
import app.session.core.Logger2

class ShortDemographicsFragment :
    BaseOnboardingFragment(R.layout.screen_short_demographics) {

    /**
     * Set at construction, so the value is in place before any lifecycle callback runs.
     */
    init {
        showsToolbar = false
    }

    /**
     * Stays null until onCreateView, and is never cleared here; each binding!! below throws if it
     * runs before onCreateView.
     */
    var binding: ShortDemographicsBinding? = null

    @Inject
    lateinit var currentUserUseCase: CurrentUserProvider

    // Define views for day, month, and year inputs
    private val dayMonthYearInputs = mapOf(
        Calendar.DAY_OF_MONTH to { binding!!.birthdayDay },
        Calendar.MONTH to { binding!!.birthdayMonth },
        Calendar.YEAR to { binding!!.birthdayYear }
    )

    // Define views for error layouts of day, month, and year inputs
    val errorLayouts = mapOf(
        Calendar.DAY_OF_MONTH to { binding!!.dayInputLayout },
        Calendar.MONTH to { binding!!.monthInputLayout },
        Calendar.YEAR to { binding!!.yearInputLayout }
    )

    /**
     * Built eagerly at construction, before dateCoordinator below is initialised; the lambdas read
     * dateCoordinator only when text changes, and by then it exists.
     */
    private val textWatchers = dayMonthYearInputs.mapValues { (field, _) ->
        InputTextWatcher { dateCoordinator.onFieldInput(field, it) }
    }

    // Coordinates the day, month and year inputs; accepted years lie 100 to 10 years back
    val dateCoordinator =
        Calendar.getInstance().get(Calendar.YEAR).let { year ->
            DateInputController((year - 100)..(year - 10))
        }

    // Listener for changes in date inputs
    private val dateChangeListener =
        ShortDemographicsFragmentHolder(this)

    // Restore the state of the input fields after a configuration change
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle exists only if onSaveInstanceState ran before; a missing value becomes an
        // empty string, and each value is replayed through onFieldInput so the controller rebuilds
        // its own state.
        savedInstanceState?.getBundle("date_coordinator_key")?.run {
            dateCoordinator.onFieldInput(Calendar.DAY_OF_MONTH, getString("day_value").orEmpty())
            dateCoordinator.onFieldInput(Calendar.MONTH, getString("month_value").orEmpty())
            dateCoordinator.onFieldInput(Calendar.YEAR, getString("year_value").orEmpty())
        }
    }

    // Save current state of input fields before fragment is destroyed
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The keys written here must match the ones onCreate reads back, under
        // date_coordinator_key.
        val dateFieldValues = dateCoordinator.fieldValues

        outState.putBundle(
            "date_coordinator_key",
            bundleOf(
                "day_value" to dateFieldValues[Calendar.DAY_OF_MONTH],
                "month_value" to dateFieldValues[Calendar.MONTH],
                "year_value" to dateFieldValues[Calendar.YEAR]
            )
        )
    }

    // Initialize the binding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The base class's view is discarded; the inflated binding's root is the view returned.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding1 =
            ShortDemographicsBinding.inflate(
                inflater,
                container,
                false
            )
        binding = binding1

        // The remote title falls back to the local string, and the same text goes to analytics, so
        // the tracked title matches the one shown.
        val serverTitle = remoteConfigRepository.getString(
            RemoteConfigKey.SHORT_DEMOGRAPHICS_TITLE,
            getString(R.string.short_onboarding_demographics_title)
        )
        binding1.title.text = serverTitle
        analytics.trackStepWithTitle("Short Demographics", serverTitle)
        // Restore previously selected gender, if any
        Gender.getByValue(prefs.onboardingGender)?.let { updateGenderSelection(it) }

        binding1.genderMaleBtn.setOnClickListener {
            saveGender(Gender.MALE)
        }
        binding1.genderFemaleBtn.setOnClickListener {
            saveGender(Gender.FEMALE)
        }
        binding1.genderOtherBtn.setOnClickListener {
            saveGender(Gender.OTHER)
        }

        // This button does not navigate; it only asks the coordinator to move focus.
        binding1.btnPrevious.setOnClickListener {
            dateCoordinator.advanceFocus()
        }

        return binding1.root
    }

    // Update the UI based on the selected gender
    fun updateGenderSelection(gender: Gender) {
        // Exactly one button ends up selected, and the gender error is hidden because a choice now
        // exists.
        binding!!.genderMaleBtn.isSelected = gender == Gender.MALE
        binding!!.genderFemaleBtn.isSelected = gender == Gender.FEMALE
        binding!!.genderOtherBtn.isSelected = gender == Gender.OTHER
        binding!!.genderMissingErrorMessage.isVisible = false
    }

    // Show the back button, and handle back presses, only when no user is signed in
    override fun onStart() {
        super.onStart()
        // Signed-in users get an invisible back button that still takes layout space and no
        // back-press callback; everyone else can leave by either route.
        val userSignedIn = currentUserUseCase.getCurrentUser() != null

        binding!!.back.apply {
            visibility = if (userSignedIn) View.INVISIBLE else View.VISIBLE
            setOnClickListener {
                NavigationHelper.leave(this@ShortDemographicsFragment)
            }
        }

        // Reads the visibility set just above, so this branch follows userSignedIn.
        if (binding!!.back.visibility == View.VISIBLE) {
            AppExtensions.addOnBackPressedCallback(this) {
                NavigationHelper.leave(this)
            }
        }
    }

    // Set up listeners and validators for date input fields
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned before the prefill below, so any host callbacks that onFieldInput triggers
        // reach the holder.
        dateCoordinator.host = dateChangeListener

        // Prefill the fields with the current birthday, if available
        Logger2.parseDate(
            prefs.appPrefs.getString("onboardingBirthdayKey", "")
        )?.run {
            // A part that is zero or below counts as absent and leaves its field untouched; for
            // example, day 0, month 5 and year 1990 fill only the month and year.
            if (day > 0) dateCoordinator.onFieldInput(
                Calendar.DAY_OF_MONTH,
                day.toString()
            )
            if (month > 0) dateCoordinator.onFieldInput(
                Calendar.MONTH,
                month.toString()
            )
            if (year > 0) dateCoordinator.onFieldInput(
                Calendar.YEAR,
                year.toString()
            )
        }
        // Attached after the prefill; each watcher forwards the text of its own field under the
        // matching Calendar key.
        dayMonthYearInputs.entries.forEach { (field, provider) ->
            val editText = provider.invoke()
            editText.addTextChangedListener(textWatchers[field])
        }
    }

    // Save the selected gender and notify the date coordinator
    fun saveGender(gender: Gender) {
        // apply() writes in the background, so the selection update and focus move below do not
        // wait on storage.
        prefs.appPrefs
            .edit()
            .putString("onboardingGenderKey", gender.value)
            .apply()

        updateGenderSelection(gender)
        dateCoordinator.advanceFocus()
    }

    // Update the error messages for invalid date fields
    fun updateBirthdayErrors(invalidFields: Set<Int>) {
        // Walks all three layouts, not just the invalid ones, so fields fixed since the last call
        // lose their stroke and error. For example, {Calendar.YEAR} gives the year box a 1dp
        // stroke and an error, resets day and month to 0dp, and shows the shared message.
        errorLayouts.entries.forEach { (field, provider) ->
            val isInvalid =
                invalidFields.contains(field)
            val editText = provider.invoke()

            val resolvedStrokeWidth =
                editText.context.dpToPx(if (isInvalid) 1f else 0f)

            editText.boxStrokeWidth = resolvedStrokeWidth
            editText.boxStrokeWidthFocused = resolvedStrokeWidth
            // A single space puts the layout into its error state with no visible text of its own;
            // the shared message below carries the wording.
            editText.error = if (isInvalid) " " else null
        }

        binding!!.birthdayMissingErrorMessage.isVisible = invalidFields.isNotEmpty()
    }
}
