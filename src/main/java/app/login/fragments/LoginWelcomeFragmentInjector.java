package app.login.fragments;

/**
 * Marker of the fragment component that can inject the LoginWelcomeFragment screen; the hand-written
 * fragment component implements it and the base casts to it before injecting.
 */
public interface LoginWelcomeFragmentInjector {
}
