package app.onboarding2;

/** Injector type of the migrating user's welcome: its base casts its fragment component to it. */
public interface RouterFragmentComponent {
}
