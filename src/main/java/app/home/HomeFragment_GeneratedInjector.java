package app.home;

/**
 * Injector type of HomeFragment: HomeFragmentBase casts its fragment component to it before
 * treating it as AppComponentImpl.
 */
public interface HomeFragment_GeneratedInjector {
}
