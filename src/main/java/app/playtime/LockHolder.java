package app.playtime;

/**
 * Shared lock object.
 */
public abstract class LockHolder {

    /**
     * Every user must synchronize on this same instance for the lock to exclude anything.
     */
    public static final Object LOCK = new Object();
}
