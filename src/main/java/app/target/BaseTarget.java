package app.target;

/**
 * Implements onDestroy as a no-op and leaves every other Target2 callback to subclasses.
 */
abstract public class BaseTarget implements Target2 {

    @Override
    final public void onDestroy() {
        // ignored
    }
}
