package app.shopping;

/**
 * Injector type of ShoppingFragment: ShoppingFragmentBase casts its fragment component to it before
 * treating it as AppComponentImpl.
 */
public interface ShoppingFragment_GeneratedInjector {
}
