package app.survey2;

/**
 * Injector type of SurveysFragment: HiltSurveysFragment casts its fragment component to it before
 * treating it as AppComponentImpl.
 */
public interface SurveysComponent {
}
