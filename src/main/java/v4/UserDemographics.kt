package v4

import app.core.BirthdayDate
import com.garvatec.uk.models.Gender

/** The user's demographics as the backend keeps them: gender (null when unknown) and birthday. */
data class UserDemographics(
    val gender: Gender?,
    val birthday: BirthdayDate,
)
