package app.base;

/**
 * Injector type of BaseFragment: InjectableActivityFragment casts its fragment component to it
 * before treating it as AppComponentImpl.
 */
public interface BaseFragment2 {
}
