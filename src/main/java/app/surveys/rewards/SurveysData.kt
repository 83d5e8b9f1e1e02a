package app.surveys.rewards

/** What the surveys screens show: the loaded surveys, or the fraud block that replaces them. */
sealed class SurveysData
