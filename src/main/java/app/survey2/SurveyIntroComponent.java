package app.survey2;

/**
 * Injector type of SurveyIntroFragment: HiltSurveyIntroFragment casts its fragment component to it
 * before treating it as AppComponentImpl.
 */
public interface SurveyIntroComponent {
}
