package app.survey2;

/**
 * Injector type of SurveyFragment: HiltSurveyFragment casts its fragment component to it
 * before treating it as AppComponentImpl.
 */
public interface SurveyComponent {
}
