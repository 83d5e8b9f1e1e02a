package ui.account.handlers;

/**
 * Marker of the fragment component that can inject the AccountFragment screen; the hand-written
 * fragment component implements it and the base casts to it before injecting.
 */
public interface AccountFragment_GeneratedInjector {
}
