package app.onboarding2;

/**
 * Marker of the fragment component that can inject the RegistrationStatusFragment screen; the
 * hand-written fragment component implements it and the base casts to it before injecting.
 */
public interface RegistrationStatusFragment_GeneratedInjector {
}
