/*
 * Empty marker type. RewardsFragmentBase casts its generated component to it before treating that
 * component as the app component.
 */
package app.home;

public interface FragmentComponent {
}
