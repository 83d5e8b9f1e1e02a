package surveyinfo

/** Navigation arguments of the SurveyInfoFragment destination, by argument name (NavigationHelper builds its Bundle from them). */
class SurveyInfoArgs(val arguments: HashMap<Any?, Any?>)
