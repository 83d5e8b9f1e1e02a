/*
 * Value type that pairs an optional gender with an optional birthday.
 */
package app.domain

import com.garvatec.uk.models.Gender
import app.core.BirthdayDate

data class UserDemographics(
    @JvmField val gender: Gender?,
    @JvmField val birthday: BirthdayDate?
)
