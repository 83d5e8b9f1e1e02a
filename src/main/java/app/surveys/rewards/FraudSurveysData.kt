/*
 * Survey data variant carrying a fraud message and numeric fraud code.
 */
package app.surveys.rewards

class FraudSurveysData(
    val fraudMessage: String,
    val fraudCode: Int,
) : SurveysData()
