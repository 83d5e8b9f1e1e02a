package J4;

/**
 * Marker of the fragment component that can inject the legal WebViewFragment; the hand-written
 * fragment component implements it and the base casts to it before injecting.
 */
public interface WebViewFragment_GeneratedInjector {
}
