package app.survey2;

/**
 * Injector type of SurveyResultFragment: HiltSurveyResultFragment casts its fragment component to it
 * before treating it as AppComponentImpl.
 */
public interface SurveyResultComponent {
}
