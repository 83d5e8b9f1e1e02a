/*
 * Empty interface declaring no methods, constants or nested types.
 */
package app.onboarding2;

public interface EligibilityNavigationMarker
{
}
