package app.core.util;

/**
 * Ties a state listener to the ContextHolder it acts on.
 */
public final class ForegroundListener {
    public final ContextHolder app;

    public ForegroundListener(ContextHolder context) {
        this.app = context;
    }
}
